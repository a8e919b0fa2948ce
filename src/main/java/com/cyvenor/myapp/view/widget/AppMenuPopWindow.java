/*
 * Shows a popup menu for one app with three actions: uninstall, clear cache and open details.
 * showWindow records the model, fills in the name and icon, places the popup and dims the activity
 * window to 60% alpha; dismissWindow puts the panels back to the menu layout and restores full
 * alpha. Clearing is a chain across threads. A worker thread reflectively calls
 * getPackageSizeInfo, MyDataObserver stores the size in cache and starts clearCache on the UI
 * thread, a second worker reflectively calls deleteApplicationCacheFiles, and MypackDataObserver
 * finally swaps the loading animation for the finished state. currentModel is set by showWindow
 * and read by every action and by both worker threads.
 */
package com.cyvenor.myapp.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.constraint.ConstraintLayout;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.myapp.R;
import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.presenter.AppManagerPresenter;
import com.cyvenor.myapp.skin.ISkin;
import com.cyvenor.myapp.skin.SkinManage;
import com.cyvenor.myapp.utils.DataManager4App;
import com.cyvenor.myapp.utils.LogEx;
import com.cyvenor.myapp.utils.OTAUtils;
import com.cyvenor.myapp.view.activity.AppDetailActivity;
import com.cyvenor.myapp.view.activity.InstallActivity;
import com.cyvenor.myapp.view.fragment.AppManagerFragment;

import java.lang.reflect.Method;

public class AppMenuPopWindow extends PopupWindow implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The only message that mHandler acts on; receiving it dismisses the window.
     */
    private static final int HANDLER_UPDATE_CACHE_MSG = 0xf0f1;


    private TextView tv_app_name;
    private ImageView iv_app_icon;
    private LinearLayout ll_item_show;
    private TextView tv_title_uninstall;
    private TextView tv_title_clear;
    private TextView tv_title_detail;
    private RelativeLayout rl_item_app_action_clear;
    private TextView app_tips_clear_info;
    private TextView tv_clear_disk_space;
    private ImageView mui_loading;
    private ImageView iv_clear_finish;

    private RootPopView root;
    private Activity mContext;
    private AppManagerPresenter mPresenter;
    private PackageManager mPackageManager;
    /**
     * Cache size in bytes from the latest size query. It is written on the stats callback's thread
     * and read in the runnable that callback posts to the UI thread.
     */
    private long cache = 0;

    /**
     * Set by showWindow. Each click action reads it, so the popup must be shown with a model
     * before any item is pressed.
     */
    private AppModel currentModel;

    public AppMenuPopWindow(Activity context, AppManagerPresenter presenter) {
        // The root of the inflated layout must be a RootPopView, or this cast fails.
        this.root = (RootPopView)context.getLayoutInflater().inflate(R.layout.layout_app_menu_pop,null);
        root.setPopWindow(this);
        this.mContext = context;
        this.mPresenter = presenter;
        mPackageManager = context.getPackageManager();
        initView(root);
        setContentView(root);
        // Being focusable lets the popup receive key events while it is shown.
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    /**
     * Routes clicks and focus changes on all three menu items to this class. initView is called
     * only from the constructor, so the current skin's drawables are applied once, at
     * construction.
     */
    private void initView(View root) {
        tv_app_name = (TextView) root.findViewById(R.id.tv_app_name);
        iv_app_icon = (ImageView) root.findViewById(R.id.iv_app_icon);
        ll_item_show = (LinearLayout) root.findViewById(R.id.ll_item_show);
        tv_title_uninstall = (TextView) root.findViewById(R.id.tv_title_uninstall);
        tv_title_clear = (TextView) root.findViewById(R.id.tv_title_clear);
        tv_title_detail = (TextView) root.findViewById(R.id.tv_title_detail);
        rl_item_app_action_clear = (RelativeLayout) root.findViewById(R.id.rl_item_app_action_clear);
        app_tips_clear_info = (TextView) root.findViewById(R.id.app_tips_clear_info);
        tv_clear_disk_space = (TextView) root.findViewById(R.id.tv_clear_disk_space);
        mui_loading = (ImageView) root.findViewById(R.id.mui_loading);
        iv_clear_finish = (ImageView)root.findViewById(R.id.iv_clear_finish);
        tv_title_uninstall.setOnClickListener(this);
        tv_title_clear.setOnClickListener(this);
        tv_title_detail.setOnClickListener(this);

        tv_title_uninstall.setOnFocusChangeListener(this);
        tv_title_clear.setOnFocusChangeListener(this);
        tv_title_detail.setOnFocusChangeListener(this);
        // The selected state lets the name scroll as a marquee without holding focus, if its
        // layout gives it one.
        tv_app_name.setSelected(true);

        ISkin skin = SkinManage.getInstance().getSkin();
        ConstraintLayout constrantLayout = (ConstraintLayout)root.findViewById(R.id.pop_content);
        constrantLayout.setBackground(skin.getPopWindowDrawable());

        View subView = root.findViewById(R.id.v_item_content);
        subView.setBackground(skin.getPopSubViewDrawable());

        tv_title_uninstall.setBackground(skin.getPopItemDrawable());
        tv_title_clear.setBackground(skin.getPopItemDrawable());
        tv_title_detail.setBackground(skin.getPopItemDrawable());
    }

    public void showWindow(View v, AppModel data) {
        // A null anchor or model returns without showing anything and leaves currentModel
        // unchanged.
        if (v == null || data == null) return;
        tv_title_uninstall.requestFocus();
        currentModel = data;
        tv_app_name.setText(data.getAppName());
        // The icon is looked up by package name only when app info exists; otherwise the previous
        // icon stays.
        if (null != data.getAppInfo()) {
            iv_app_icon.setImageDrawable(DataManager4App.getIconFromPackageName(data.getPackageName(),mContext));
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        WindowManager manager = mContext.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // The x offset is the screen width minus size_400px, measured from the anchor's left edge.
        // For example, on a 1920-pixel-wide screen where the dimension resolves to 400 pixels, the
        // popup sits 1520 pixels to the right of the anchor.
        int width = outMetrics.widthPixels;
        int width2 = width - mContext.getResources().getDimensionPixelOffset(R.dimen.size_400px);
        showAsDropDown(v, width2, 0);

        // Dimming the whole activity window to 60% alpha sets the background apart while the popup
        // is open; dismissWindow sets the alpha back to 1.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.6f;
        mContext.getWindow().setAttributes(params);

    }

    public void dismissWindow() {
        // Resets the clear panel to its starting state (menu visible, spinner shown, finish icon
        // and size hidden, tip back to clear_cacheing), so the next showWindow opens on the menu.
        ll_item_show.setVisibility(View.VISIBLE);
        rl_item_app_action_clear.setVisibility(View.GONE);
        mui_loading.setVisibility(View.VISIBLE);
        app_tips_clear_info.setText(mContext.getResources().getString(R.string.clear_cacheing));
        iv_clear_finish.setVisibility(View.GONE);
        tv_clear_disk_space.setVisibility(View.GONE);

        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_uninstall) {
            // System apps are not uninstalled from here; instead they open InstallActivity with
            // install_app set to 1.
            if(DataManager4App.isSystemApp(currentModel.getAppInfo())){
                Intent intent = new Intent(mContext, InstallActivity.class);
                intent.putExtra("install_app",1);
                mContext.startActivity(intent);
            }else{
                if (currentModel != null){
                    DataManager4App.UninstalPackageName(mContext,currentModel.getPackageName());
                }
            }
        } else if (id == R.id.tv_title_clear) {
            // The spinner starts and the menu is swapped for the clear panel before scanning
            // begins, so progress is visible while the worker threads run.
            OTAUtils.startAnimation(mui_loading);
            ll_item_show.setVisibility(View.GONE);
            rl_item_app_action_clear.setVisibility(View.VISIBLE);
            scanCache();
        } else if (id == R.id.tv_title_detail) {
            Intent intent = new Intent(mContext, AppDetailActivity.class);
            intent.putExtra("package_name" , currentModel.getPackageName());
            intent.putExtra("app_name" , currentModel.getAppName());
            mContext.startActivity(intent);
        }
    }

    /**
     * Looks up getPackageSizeInfo by name through reflection and runs it off the UI thread. It
     * returns after the first successful invoke; if an invoke throws, the next one is tried.
     */
    private void scanCache() {
        new Thread() {
            @Override
            public void run() {
                Method[] methods = PackageManager.class.getMethods();
                for (Method method : methods) {
                    if ("getPackageSizeInfo".equals(method.getName())) {
                        try {
                            // currentModel is read on the worker thread at the moment invoke runs,
                            // so it is the model current at that time that gets scanned.
                            method.invoke(mPackageManager, currentModel.getPackageName(), new MyDataObserver());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * The stats callback may arrive off the UI thread, so all view work is posted with
     * runOnUiThread. The succeeded flag is ignored, and cacheSize is stored either way.
     */
    private class MyDataObserver extends IPackageStatsObserver.Stub {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            cache = pStats.cacheSize;
            LogEx.d("AppMenuPopWindow","cache:"+cache);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This inner runOnUiThread runs at once because the outer runnable is already
                    // on the UI thread, so the two together act as a single post.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing starts before the size text is set, so the text shows the
                            // size measured before the clear; the finished state appears later,
                            // from MypackDataObserver.
                            clearCache();
                            tv_clear_disk_space.setText(String.format(mContext.getResources().getString(R.string.clear_disk_space),
                                    Formatter.formatFileSize(mContext, cache)));
                            new AppManagerFragment.AppHandler(null, mPresenter, null).sendEmptyMessage(102);
                        }
                    });
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case HANDLER_UPDATE_CACHE_MSG:
                    dismissWindow();
                    break;
            }
        }
    };

    /**
     * The UI moves to the finished state whether or not succeeded is true; the outcome is only
     * logged.
     */
    private class MypackDataObserver extends IPackageDataObserver.Stub {

        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
            LogEx.d("AppMenuPopWindow", "当前清理的包名:" + packageName);
            if (succeeded) {
                LogEx.d("AppMenuPopWindow", "清理成功！");
            } else {
                LogEx.d("AppMenuPopWindow", "清理失败！");
            }
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops the spinner that onClick started with OTAUtils.startAnimation, before
                    // hiding it.
                    mui_loading.clearAnimation();
                    mui_loading.setVisibility(View.GONE);
                    iv_clear_finish.setVisibility(View.VISIBLE);
                    app_tips_clear_info.setText(mContext.getResources().getString(R.string.cleared));
                    tv_clear_disk_space.setVisibility(View.VISIBLE);
                }
            });


        }
    }

    /**
     * Uses the same reflective lookup as scanCache, here for deleteApplicationCacheFiles: the
     * first invoke that does not throw ends the loop. If none succeeds, no observer is called and
     * the panel keeps showing the loading state.
     */
    private void clearCache() {
        new Thread() {
            @Override
            public void run() {
                Method[] methods = PackageManager.class.getMethods();
                for (Method method : methods) {
                    if ("deleteApplicationCacheFiles".equals(method.getName())) {
                        try {
                            method.invoke(mPackageManager, currentModel.getPackageName(), new MypackDataObserver());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.tv_title_uninstall) {
            // A focused item grows from size_26px to size_30px, applied as raw pixels.
            tv_title_uninstall.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasFocus?(float) mContext.getResources().getDimensionPixelSize(R.dimen.size_30px)
                    : mContext.getResources().getDimensionPixelSize(R.dimen.size_26px));
        } else if (id == R.id.tv_title_clear) {
            tv_title_clear.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasFocus?(float) mContext.getResources().getDimensionPixelSize(R.dimen.size_30px)
                    : mContext.getResources().getDimensionPixelSize(R.dimen.size_26px));
        } else if (id == R.id.tv_title_detail) {
            tv_title_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasFocus?(float) mContext.getResources().getDimensionPixelSize(R.dimen.size_30px)
                    : mContext.getResources().getDimensionPixelSize(R.dimen.size_26px));
        }
    }
}
