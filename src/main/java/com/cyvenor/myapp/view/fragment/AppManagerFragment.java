/*
 * Shows the installed apps in a five-column grid, with a menu mode and a cache-clear screen for
 * them. BaseFragment calls findviews, setup and request in that order, and request starts
 * AppManagerPresenter. update receives the app list, and updateStatus reacts to the presenter's
 * Normal or Menu status. AppHandler turns focus and update messages into presenter.startCache
 * calls, while upCache handles the same two codes by hiding the loading view or posting another
 * focus message. A package receiver, registered in onCreate and unregistered in onDestroy, reloads
 * the list when apps are added, replaced or removed, and dispatchKeyEvent routes remote keys
 * either to the grid or to the menu state.
 */
package com.cyvenor.myapp.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.myapp.R;
import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.model.adapter.AppAdapter;
import com.cyvenor.myapp.presenter.AppManagerContract;
import com.cyvenor.myapp.presenter.AppManagerPresenter;
import com.cyvenor.myapp.skin.ISkin;
import com.cyvenor.myapp.skin.SkinManage;
import com.cyvenor.myapp.utils.AppUtils;
import com.cyvenor.myapp.utils.LogEx;
import com.cyvenor.myapp.view.activity.InstallActivity;
import com.cyvenor.myapp.view.widget.AppMenuPopWindow;
import com.cyvenor.myapp.view.widget.AutoHeightLayoutManager;
import com.cyvenor.myapp.view.widget.MUILoadingView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppManagerFragment extends BaseFragment implements AppManagerContract.View {
    /**
     * Serves both as the request code for InstallActivity and as a message code for AppHandler and
     * upCache.
     */
    public static final int MSG_UPDATE_VIEW = 102;
    /**
     * Message code that moves focus to the first grid item and then asks the presenter for cache
     * data with this same code.
     */
    private static final int MSG_FOCUS_ITEM = 101;
    ConstraintLayout constraintLayout;
    public MUILoadingView mui_loading_all;
    public static final String UPDATE_ACTION = "com.action.update_view";
    private final String TAG = getClass().getSimpleName();
    private RecyclerView rc_app_list;
    private AppAdapter mAdpter;
    private AppManagerPresenter mPresenter;
    private Activity mActivity;
    private GridLayoutManager gridlayoutManager;
    private AppMenuPopWindow mMenuPopWindow;
    private Button one_clear_btn;
    private TextView hint_fragment_top_tv, hint_fragment_top_tv_;
    /**
     * Package names of the apps now shown, rebuilt by each update and handed to InstallActivity as
     * clear_cache_list.
     */
    private ArrayList<String> appModelList = new ArrayList<>();
    /**
     * Set when a package broadcast reloads the list; onResume then posts one focus message and
     * clears it.
     */
    private boolean isAppCountChange = false;
    private ISkin mSkin;

    public static AppManagerFragment newInstance(Bundle argument) {
        AppManagerFragment contentFragment = new AppManagerFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Registered here, the receiver lives until onDestroy, even while the fragment is stopped.
        // getActivity is already set because onCreate follows attach.
        registPackageReceiver();
        mSkin = SkinManage.getInstance().getSkin();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_app_manager;
    }

    @Override
    public void findviews() {
        rc_app_list = (RecyclerView) rootView.findViewById(R.id.rc_app_list);
        mui_loading_all = (MUILoadingView) rootView.findViewById(R.id.mui_loading_all);
        hint_fragment_top_tv = (TextView) rootView.findViewById(R.id.hint_fragment_top_tv);
        hint_fragment_top_tv_ = (TextView) rootView.findViewById(R.id.hint_fragment_top_tv_);
        one_clear_btn = (Button) rootView.findViewById(R.id.one_clear_btn);
        constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.activity_main);
        // mSkin must already be set here. That holds because onCreate runs before
        // onActivityCreated, where BaseFragment calls findviews.
        constraintLayout.setBackgroundColor(mSkin.getMainBgColor());
        View title = rootView.findViewById(R.id.app_title_back);
        title.setBackground(mSkin.getBackBgDrawable());
        TextView appTitleTv = (TextView) rootView.findViewById(R.id.app_title);
        appTitleTv.setTextColor(mSkin.getTitleTvColor());
        hint_fragment_top_tv.setTextColor(mSkin.getTitleTvColor());
        hint_fragment_top_tv_.setTextColor(mSkin.getTitleTvColor());
        one_clear_btn.setBackground(mSkin.getClearBtnDrawable());
        one_clear_btn.setTextColor(mSkin.getClearBtnColor());
        // Opens InstallActivity in mode 2 with the current package list; the result comes back to
        // onActivityResult under request code MSG_UPDATE_VIEW.
        one_clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppManagerFragment.this.getActivity(), InstallActivity.class);
                intent.putExtra("install_app", 2);
                intent.putStringArrayListExtra("clear_cache_list", appModelList);
                startActivityForResult(intent, MSG_UPDATE_VIEW);
            }
        });
        // The loading view stays visible until upCache receives MSG_FOCUS_ITEM.
        mui_loading_all.show();
        // Uses this system font file when it exists, otherwise the default typeface.
        File fontFile = new File("/system/fonts/NotoSansHans-Light.otf");
        if (fontFile.exists()) {
            one_clear_btn.setTypeface(Typeface.createFromFile(fontFile));
        } else {
            one_clear_btn.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void setup() {
        // Order matters: the adapter, pop window and handler all take the presenter, and the
        // handler also needs the grid view.
        mPresenter = new AppManagerPresenter(this, mActivity);
        mAdpter = new AppAdapter(mActivity, mPresenter);
        gridlayoutManager = new AutoHeightLayoutManager(mActivity, 5);
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridlayoutManager.setItemPrefetchEnabled(false);
        rc_app_list.setLayoutManager(gridlayoutManager);
        rc_app_list.setFocusable(false);
        rc_app_list.setAdapter(mAdpter);
        // mEventHandler is the BaseFragment field. BaseFragment.onStop drops its pending messages
        // and onDestroy sets it to null, which is why every sender here checks for null.
        mEventHandler = new AppHandler(this, mPresenter, rc_app_list);
        if (getActivity() != null) {
            mMenuPopWindow = new AppMenuPopWindow(getActivity(), mPresenter);
            // Closing the pop window by any means returns the status to Normal.
            mMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
                }
            });
        }
        mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The hint views stay null when the layout failed to inflate, because findviews is then
        // never called.
        if (null != hint_fragment_top_tv && null != hint_fragment_top_tv_) {
            hint_fragment_top_tv.setVisibility(View.VISIBLE);
            hint_fragment_top_tv_.setVisibility(View.VISIBLE);
        }
        // A package change since the last resume refocuses the grid once it is shown again.
        if (isAppCountChange && mEventHandler != null) {
            mEventHandler.sendEmptyMessage(MSG_FOCUS_ITEM);
            isAppCountChange = false;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        unRegistPackageReceiver();
        mMenuPopWindow = null;
        gridlayoutManager = null;
        super.onDestroy();
    }

    @Override
    public void request() {
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void update(List<AppModel> data) {
        // The name list is rebuilt even before the adapter exists; the focus message is posted
        // only when both the adapter and the handler exist.
        appModelList.clear();
        for (AppModel datum : data) {
            appModelList.add(datum.getPackageName());
        }
        if (mAdpter != null) {
            mAdpter.cloneList(data);
            if (mEventHandler != null) {
                mEventHandler.sendEmptyMessage(MSG_FOCUS_ITEM);
            }
        }
        LogEx.d(AppHandler.class.getSimpleName(), appModelList.size() + "");
    }


    @Override
    public void showErrorView() {

    }

    @Override
    public void updateStatus() {
        // Acts only while the grid, not the clear button, holds focus; focused_position is the
        // adapter position of the focused cell.
        if (null != rc_app_list && null != gridlayoutManager && !one_clear_btn.isFocused()) {
            int focused_position = rc_app_list.getChildAdapterPosition(gridlayoutManager.getFocusedChild());
            if (null != hint_fragment_top_tv) {
                if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) {
                    final View attchView = gridlayoutManager.getFocusedChild();
                    if (null == attchView) return;
                    if (null != mAdpter) {
                        // Status goes back to Normal before the checks, so an app skipped below
                        // still leaves menu mode, while the hint views keep their visibility
                        // because of the early return.
                        mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
                        AppModel data = mAdpter.getItem(focused_position);
                        if (data == null) {
                            return;
                        }
                        // Feedback apps and apps being upgraded get no menu; an upgrading app
                        // shows a toast instead.
                        if (AppUtils.isFeedBack(data.getPackageName())) {
                            return;
                        }
                        if (AppUpgradeManager.getInstance().isAppUpgrading(data.getPackageName())) {
                            Toast.makeText(getContext(), R.string.app_upgrade_tip, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the app menu through a deep link that carries the target
                        // package_name and this app's own package as from.
                        intent.setData(Uri.parse("mgtv://myapp/app_menu?package_name=" + data.getPackageName()
                                + "&from=" + getContext().getPackageName())
                        );
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    hint_fragment_top_tv.setVisibility(View.GONE);
                    hint_fragment_top_tv_.setVisibility(View.GONE);

                } else if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Normal) {
                    hint_fragment_top_tv.setVisibility(View.VISIBLE);
                    hint_fragment_top_tv_.setVisibility(View.VISIBLE);
                    // Back in Normal status the hints return and the pop window is closed.
                    mMenuPopWindow.dismissWindow();
                }
            }
        }
        // Menu status is dropped at once if the clear button holds focus, so no menu opens for the
        // button.
        if (one_clear_btn != null && one_clear_btn.isFocused() && mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) {
            mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
        }

    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive; the presenter and
     * the grid are held directly.
     */
    public static class AppHandler extends Handler {
        public WeakReference<AppManagerFragment> mWeakFragmentRef;
        AppManagerPresenter mPresenter;
        RecyclerView mView;

        public AppHandler(AppManagerFragment fragment, AppManagerPresenter presenter, RecyclerView view) {
            mWeakFragmentRef = new WeakReference<>(fragment);
            this.mPresenter = presenter;
            mView = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FOCUS_ITEM:
                    AppManagerFragment channelFragment = mWeakFragmentRef.get();
                    // Messages that arrive after the fragment is gone, detached or hidden are
                    // dropped without calling the presenter.
                    if (null == channelFragment || channelFragment.isDetached() || channelFragment.isHidden()) {
                        LogEx.e(AppHandler.class.getSimpleName(), "handleMessage fragment is finished!");
                        return;
                    }
                    LogEx.d(AppHandler.class.getSimpleName(), "handleMessage:" + msg.what);
                    // Focus goes to the first attached child, the top visible item; the cache
                    // request is made whether or not such a child exists.
                    if (mView != null && mView.getChildAt(0) != null) {
                        mView.getChildAt(0).requestFocus();
                        LogEx.i(AppHandler.class.getSimpleName(), "MSG WHAT:" + msg.what);
                        mPresenter.startCache(MSG_FOCUS_ITEM);
                    } else {
                        LogEx.i(AppHandler.class.getSimpleName(), "mView is null");
                        mPresenter.startCache(MSG_FOCUS_ITEM);
                    }
                    break;

                case MSG_UPDATE_VIEW:
                    mPresenter.startCache(MSG_UPDATE_VIEW);
                    LogEx.i(AppHandler.class.getSimpleName(), "clear cache");
                    break;
                // Any other code requests both kinds of cache update.
                default:
                    mPresenter.startCache(MSG_UPDATE_VIEW);
                    mPresenter.startCache(MSG_FOCUS_ITEM);
                    LogEx.i(AppHandler.class.getSimpleName(), "MSG WHAT:" + msg.what);
                    break;

            }

        }

    }

    /**
     * Returns true when the key is consumed here, false when it is left to the caller, and
     * otherwise whatever the grid returns. In Menu status the arrow keys are swallowed, so focus
     * cannot move away from the selected app.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        if (null != gridlayoutManager && null != rc_app_list) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (20 == event.getKeyCode()) {// down
                    if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) {
                        ret = true;
                    } else {
                        ret = rc_app_list.dispatchKeyEvent(event);
                    }
                } else if (19 == event.getKeyCode()) {//up
                    if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) {
                        ret = true;
                    } else {
                        ret = rc_app_list.dispatchKeyEvent(event);
                    }
                } else if (22 == event.getKeyCode()) {// right
                    if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) {
                        ret = true;
                    } else {
                        ret = rc_app_list.dispatchKeyEvent(event);
                    }
                } else if (21 == event.getKeyCode()) {// left
                    if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) {
                        ret = true;
                    } else {
                        ret = rc_app_list.dispatchKeyEvent(event);
                    }
                } else if (82 == event.getKeyCode()) {//menu
                    // Menu toggles the status. From Normal it enters Menu and returns true; from
                    // any other status it returns to Normal and returns false.
                    if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Normal) {
                        mPresenter.setCurrentStatus(AppManagerPresenter.Status.Menu);
                        return ret;
                    } else if (mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) {
                        mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
                    } else {
                        mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
                    }
                    ret = false;
                } else if (4 == event.getKeyCode()) { //back键
                    // Back on key down finishes the host activity.
                    getActivity().finish();

                    ret = false;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||//确定键
                        event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // Enter and center are not forwarded to the grid and are reported as
                    // unhandled.
                    ret = false;

                } else {

                    ret = rc_app_list.dispatchKeyEvent(event);
                }
            } else {
                // On key up, Back in Menu status only leaves the menu and is consumed; every other
                // key-up event goes to the grid.
                if (4 == event.getKeyCode() && mPresenter.getCurrentStatus() == AppManagerPresenter.Status.Menu) { //back键
                    mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
                    ret = true;
                } else {
                    ret = rc_app_list.dispatchKeyEvent(event);
                }

            }
        } else {
            // Until setup has created the grid and its layout manager, no key is handled.
            ret = false;
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install screen's result is only logged here.
        if (requestCode == MSG_UPDATE_VIEW) {
            LogEx.d(AppHandler.class.getSimpleName(), "MSG_UPDATE_VIEW");
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        mMenuPopWindow = null;
    }

    private void registPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(UPDATE_ACTION);
        // Because the filter has a data scheme, an UPDATE_ACTION intent is delivered only if it
        // carries a package: URI.
        intentFilter.addDataScheme("package");
        intentFilter.setPriority(1000);
        getActivity().registerReceiver(mPackageReceiver, intentFilter);
    }

    private void unRegistPackageReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the error is caught and printed.
            getActivity().unregisterReceiver(mPackageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REPLACED)
                    || action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                LogEx.i(TAG, "package added or removed to update apk list");
                // The reload is posted to a Handler on the main looper, so the presenter calls and
                // isAppCountChange run on the main thread.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter != null) {
                            mPresenter.setCurrentStatus(AppManagerPresenter.Status.Normal);
                            // Reloads the list, refreshes cache data with the update code, and
                            // flags onResume to refocus.
                            mPresenter.start();
                            mPresenter.startCache(MSG_UPDATE_VIEW);
                            isAppCountChange = true;
                        }

                    }
                });
            } else if (UPDATE_ACTION.equals(action)) {
                // UPDATE_ACTION only refreshes the cache data, without reloading the list.
                if (mPresenter != null) {
                    mPresenter.startCache(MSG_UPDATE_VIEW);
                }
            }
        }
    };

    @Override
    public void upCache(int msg) {
        // MSG_FOCUS_ITEM hides the loading view. MSG_UPDATE_VIEW posts a focus message, whose
        // handling then requests cache data with MSG_FOCUS_ITEM.
        switch (msg) {
            case MSG_FOCUS_ITEM:
                if (mui_loading_all.isShown()) {
                    mui_loading_all.hide();
                }
                LogEx.d(AppHandler.class.getSimpleName(), "mui_loading_all.hide");
                break;
            case MSG_UPDATE_VIEW:
                LogEx.d(AppHandler.class.getSimpleName(), "MSG_UPDATE_VIEW");
                if (mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(MSG_FOCUS_ITEM);
                }
                break;
            default:
                break;
        }

    }

}
