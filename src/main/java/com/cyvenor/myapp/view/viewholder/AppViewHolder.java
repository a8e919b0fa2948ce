/*
 * Binds one AppModel into an app tile: its name, its icon and a disabled overlay that shows only
 * when isEnableStartUp() is false. Each bind with a non-null model installs fresh click and focus
 * listeners that capture that model, so a recycled holder acts on the model from its most recent
 * non-null bind. A click leads to one of four outcomes, checked in order: a "startup disabled"
 * toast, an "upgrading" toast based on AppUpgradeManager, the feedback screen, or launching the
 * package. Focus changes restyle the tile, and they dim the name and icon to 40% alpha when the
 * app is disabled.
 */
package com.cyvenor.myapp.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.myapp.R;
import com.cyvenor.myapp.model.AppDbDataBean;
import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.presenter.AppManagerPresenter;
import com.cyvenor.myapp.utils.AppUtils;
import com.cyvenor.myapp.utils.DataManager4App;
import com.cyvenor.myapp.view.widget.FontTextView;
import com.cyvenor.tv.lib.baseview.MgtvFocusableLayout;

public class AppViewHolder extends BaseViewHolder<AppModel>{
    private String TAG = getClass().getSimpleName() + "-lxp";
    AppManagerPresenter mPresenter;

    private RelativeLayout ll_sub_item;
    private FontTextView tv_app_name;
    private ImageView iv_app_icon;
    private RelativeLayout rl_item_app_info;
    private MgtvFocusableLayout rl_item_focus;
    private RelativeLayout rlayoutLayout;
    private FontTextView tv_disable;
    private View viewBg;

    /**
     * The root item view, kept so onFindViewById can look up its child views.
     */
    private View inflate;
    /**
     * The Activity passed to the constructor, used for toasts, resources and starting the launch
     * intent.
     */
    private Context mContext;
    /**
     * Holds the latest bound model. Inside the listeners the name data means the captured final
     * parameter, which shadows this field but is the same object.
     */
    private AppModel data;

    /**
     * All child views are looked up once here, so onBindView only has to set their state.
     */
    public AppViewHolder(View itemView, Activity context, AppManagerPresenter presenter) {
        super(itemView);
        mPresenter = presenter;
        this.inflate = itemView;
        this.mContext = context;
        onFindViewById();
    }



    /**
     * The item layout must contain each of these ids, and each must be of the type it is cast to.
     */
    protected void onFindViewById() {
        rl_item_focus = (MgtvFocusableLayout) inflate.findViewById(R.id.rl_item_focus);
        tv_app_name = (FontTextView) inflate.findViewById(R.id.tv_app_name);
        iv_app_icon = (ImageView) inflate.findViewById(R.id.iv_app_icon);
        rl_item_app_info = (RelativeLayout) inflate.findViewById(R.id.rl_item_app_info);
        rlayoutLayout = (RelativeLayout) inflate.findViewById(R.id.rlayout_disable);
        viewBg = inflate.findViewById(R.id.v_disable_bg);
        tv_disable = (FontTextView) inflate.findViewById(R.id.tv_app_disable);
    }

    @Override
    public void onBindView(final AppModel data, final int position) {
        // A null model changes nothing, so the views and listeners keep whatever the previous bind
        // set.
        if(null != data){
            rl_item_focus.setVisibility(View.VISIBLE);
            rl_item_app_info.setVisibility(View.VISIBLE);
            tv_app_name.setText(data.getAppName());
            // The icon is set only when app info is present; otherwise the ImageView is not
            // touched.
            if(null != data.getAppInfo()){
                iv_app_icon.setImageDrawable(data.getIconDrawable());
            }
            this.data = data;

            if(data.isEnableStartUp()){
                rlayoutLayout.setVisibility(View.GONE);
            }else{
                rlayoutLayout.setVisibility(View.VISIBLE);
            }

            rl_item_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != data){
                        if(!data.isEnableStartUp()){
                            Toast.makeText(mContext,R.string.disable_start_up_tip,Toast.LENGTH_SHORT).show();
                        }else{
                            // This check applies only to startup-enabled apps; an app that is
                            // still upgrading gets a toast and is not launched.
                            if(AppUpgradeManager.getInstance().isAppUpgrading(data.getPackageName())){
                                Toast.makeText(mContext,R.string.app_upgrade_tip,Toast.LENGTH_SHORT).show();
                            }else{
                                // Packages accepted by AppUtils.isFeedBack open the feedback
                                // screen and skip the click record below.
                                if(AppUtils.isFeedBack(data.getPackageName())){
                                    AppUtils.jumpToFeedBack(mContext);
                                }else{
                                    //统计app启动次数
                                    AppDbDataBean dbDataBean = new AppDbDataBean(data.getPackageName());

                                    // The click is recorded before the launch attempt, so it is
                                    // counted even if starting the activity then fails.
                                    DataManager4App.getInstance(mContext).appClick(mContext,dbDataBean);
                                    // Any exception from resolving or starting the launch intent
                                    // is caught and its stack trace printed; the user sees no
                                    // message.
                                    try {
                                        Intent mIntent = null;
                                        if (data != null) {
                                            mIntent = mContext.getPackageManager().getLaunchIntentForPackage(data.getPackageName());
                                            mContext.startActivity(mIntent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            });

            rl_item_focus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The selected state lets the MARQUEE ellipsize set below scroll the name;
                    // losing focus clears it, and the name falls back to END truncation.
                    tv_app_name.setSelected(hasFocus);
                    if(hasFocus){
                        rl_item_app_info.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_focused_uninstall));
                        tv_app_name.setTextColor(mContext.getResources().getColor(R.color.C_0B0E1A));
                        tv_app_name.setLth_bold();
                        // On focus, a disabled app's name and icon drop to 40% alpha and its
                        // overlay switches to the focused drawables and bold text. An enabled app
                        // stays fully opaque.
                        if(data.isEnableStartUp()){
                            tv_app_name.setAlpha(1f);
                            iv_app_icon.setAlpha(1f);
                        }else{
                            tv_app_name.setAlpha(0.4f);
                            iv_app_icon.setAlpha(0.4f);
                            rlayoutLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_normal));
                            viewBg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_white_20));
                            tv_disable.setTextColor(mContext.getResources().getColor(R.color.C_0B0E1A));
                            tv_disable.setLth_bold();
                        }
                        tv_app_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        // bringToFront reorders the info view within its parent, so it draws above
                        // its siblings while it has focus.
                        rl_item_app_info.bringToFront();
                    }else{
                        // Losing focus restores full alpha in both states. Only the name colour
                        // still differs: white when the app is enabled and a selector colour when
                        // it is disabled.
                        iv_app_icon.setAlpha(1f);
                        tv_app_name.setAlpha(1f);
                        tv_app_name.setEllipsize(TextUtils.TruncateAt.END);
                        tv_app_name.setLth_normal();
                        rl_item_app_info.setBackground(mContext.getResources().getDrawable(R.drawable.desktop_home_app_bg));
                        if (data.isEnableStartUp()) {
                            tv_app_name.setTextColor(mContext.getResources().getColor(R.color.C_FFFFFF));
                        } else {
                            tv_app_name.setTextColor(mContext.getResources().getColor(R.color.selector_app_item_text_color_60_99));
                        }
                        // The overlay is reset to its unfocused look even for enabled apps, where
                        // the overlay is hidden.
                        rlayoutLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_black_50));
                        viewBg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_stroke_bg_232a2b));
                        tv_disable.setTextColor(mContext.getResources().getColor(R.color.C_FFFFFF));
                        tv_disable.setLth_normal();
                        rl_item_app_info.requestLayout();
                    }
                }
            });
        }
    }

    public AppManagerPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(AppManagerPresenter presenter) {
        this.mPresenter = presenter;
    }
}
