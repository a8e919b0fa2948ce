/*
 * Renders one Wi-Fi access point bean as a row in a focus-driven RecyclerView, showing its name,
 * status text, lock icon, signal icon, and a connecting spinner or connected marker. onBindView
 * and onUpdateView draw the row the same way: reset every indicator to dimmed defaults, choose the
 * background and indicators from the point's DetailedState, then let a focused row override the
 * background. isFocused and unFocused set the shared isFocused flag, swap background, alpha and
 * text size, and start scale animations whose start hook asks the parent list to refresh its item
 * decorations. Click and long click are passed to listeners carried by the bean.
 */
package com.cyvenor.setting.ui.network.view;

import android.animation.Animator;
import android.content.Context;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.network.bean.WifiAccessPointBean;
import com.cyvenor.setting.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.setting.view.viewholder.ItemFocusedBaseViewHolder;
import com.cyvenor.tvos.base.utils.ViewTools;

public class SettingWifiItemHolder extends ItemFocusedBaseViewHolder<WifiAccessPointBean> {

    private final String TAG = getClass().getSimpleName();

    TextView nameTv;
    TextView connectStateTv;
    ImageView intensityIv;
    ImageView keyStateIv;
    ImageView arrowIv;
    ProgressBar pb_connect;
    TextView wifi_connect_icon;
    Context mContext;

    RelativeLayout item_content;
    /**
     * Shared between the focus callbacks and the two render methods, so a row that is rebound
     * while it has focus keeps its focus background.
     */
    private boolean isFocused = false;
    /**
     * May be null; both animation listeners check it before calling updateItemDecoration.
     */
    DeployFocusItemRecyclerView recyclerView;
    RelativeLayout item_setting_content;
    RelativeLayout item_right_content;

    /**
     * Looks up every child view once; each id must exist in the inflated layout, because
     * findViewById returns null otherwise and the render methods call these views without checks.
     */
    public SettingWifiItemHolder(Context context, View itemView,DeployFocusItemRecyclerView recyclerView) {
        super(itemView);
        mContext = context;
        this.recyclerView=recyclerView;
        item_setting_content=itemView.findViewById(R.id.item_setting_content);
        wifi_connect_icon = itemView.findViewById(R.id.wifi_connect_icon);
        nameTv = itemView.findViewById(R.id.wifi_name);
        connectStateTv = itemView.findViewById(R.id.wifi_connect_state);
        intensityIv = itemView.findViewById(R.id.wifi_intensity);
        keyStateIv = itemView.findViewById(R.id.wifi_keyState);
        arrowIv = itemView.findViewById(R.id.wifi_arrow);
        pb_connect = itemView.findViewById(R.id.pb_connect);
        item_content = itemView.findViewById(R.id.item_content);
        item_right_content= itemView.findViewById(R.id.item_right_content);
    }

    @Override
    public void onBindView(RecyclerView sourceRecycleView, WifiAccessPointBean wifiBean, int position, int size) {
        super.onBindView(sourceRecycleView, wifiBean, position, size);
        nameTv.setText(wifiBean.getTitle());
        // Placeholder icon, replaced at the end of the method by the drawable that getIntensity
        // picks from the point's level.
        intensityIv.setImageResource(R.drawable.wifi_intensity_3_normal);
        connectStateTv.setVisibility(View.VISIBLE);
        connectStateTv.setText(wifiBean.getSubBody());
        // A security value of 0 hides the lock icon; any other value shows it.
        if(wifiBean.getPoint().getSecurity()==0){
            keyStateIv.setVisibility(View.GONE);
        } else {
            keyStateIv.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so every bind first resets the indicators and the 0.6 alpha;
        // without this, a row that earlier showed a connected point would keep its connected icon
        // and bright icons.
        wifi_connect_icon.setVisibility(View.INVISIBLE);
        pb_connect.setVisibility(View.GONE);
        arrowIv.setAlpha(0.6f);
        keyStateIv.setAlpha(0.6f);
        intensityIv.setAlpha(0.6f);
        NetworkInfo.DetailedState state = wifiBean.getPoint().getDetailedState();
        // CONNECTING, AUTHENTICATING and OBTAINING_IPADDR are drawn the same way: spinner shown,
        // connected icon hidden, normal background.
        if (NetworkInfo.DetailedState.CONNECTING == state) {
            pb_connect.setVisibility(View.VISIBLE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.AUTHENTICATING == state) {
            pb_connect.setVisibility(View.VISIBLE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.OBTAINING_IPADDR == state) {
            pb_connect.setVisibility(View.VISIBLE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.CONNECTED == state) {
            pb_connect.setVisibility(View.INVISIBLE);
            wifi_connect_icon.setVisibility(View.VISIBLE);
            if (isFocused) {
                item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
            } else {
                item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_select));
            }
            arrowIv.setAlpha(0.9f);
            keyStateIv.setAlpha(0.9f);
            intensityIv.setAlpha(0.9f);
        } else if (NetworkInfo.DetailedState.DISCONNECTED == state) {
            pb_connect.setVisibility(View.GONE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.DISCONNECTING == state) {
            pb_connect.setVisibility(View.GONE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else {
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        }
        // Runs after the state checks for every state, so a focused row shows the focus background
        // whether or not its point is connected.
        if(isFocused){
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        }
        int intensity = getIntensity(wifiBean.getPoint().getLevel());
        intensityIv.setImageResource(intensity);
    }

    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, WifiAccessPointBean data, int position, int size) {
        nameTv.setText(data.getTitle());
        intensityIv.setImageResource(R.drawable.wifi_intensity_3_normal);
        connectStateTv.setVisibility(View.VISIBLE);
        connectStateTv.setText(data.getSubBody());
        // Same lock rule as binding: security 0 hides the icon.
        if(data.getPoint().getSecurity()==0){
            keyStateIv.setVisibility(View.GONE);
        } else {
            keyStateIv.setVisibility(View.VISIBLE);
        }
        // Same reset as in onBindView, needed for the same recycled-row reason.
        wifi_connect_icon.setVisibility(View.INVISIBLE);
        pb_connect.setVisibility(View.GONE);
        arrowIv.setAlpha(0.6f);
        keyStateIv.setAlpha(0.6f);
        intensityIv.setAlpha(0.6f);
        NetworkInfo.DetailedState state = data.getPoint().getDetailedState();
        if (NetworkInfo.DetailedState.CONNECTING == state) {
            pb_connect.setVisibility(View.VISIBLE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.AUTHENTICATING == state) {
            pb_connect.setVisibility(View.VISIBLE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.OBTAINING_IPADDR == state) {
            pb_connect.setVisibility(View.VISIBLE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.CONNECTED == state) {
            // Same connected styling as onBindView; here the background is set before the
            // indicators, which gives the same result.
            if (isFocused) {
                item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
            } else {
                item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_select));
            }
            pb_connect.setVisibility(View.INVISIBLE);
            wifi_connect_icon.setVisibility(View.VISIBLE);
            arrowIv.setAlpha(0.9f);
            keyStateIv.setAlpha(0.9f);
            intensityIv.setAlpha(0.9f);
        } else if (NetworkInfo.DetailedState.DISCONNECTED == state) {
            pb_connect.setVisibility(View.GONE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else if (NetworkInfo.DetailedState.DISCONNECTING == state) {
            pb_connect.setVisibility(View.GONE);
            wifi_connect_icon.setVisibility(View.INVISIBLE);
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        } else {
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        }
        // Focus override applied last, as in onBindView.
        if(isFocused){
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        }
        int intensity = getIntensity(data.getPoint().getLevel());
        intensityIv.setImageResource(intensity);

    }

    @Override
    public boolean isClicked(View v, RecyclerView sourceRecycleView, WifiAccessPointBean title, int position, int size) {
        // Returns true only when the bean and its click listener are both non-null; the listener
        // receives the clicked view v.
        boolean result = false;
        if (title != null && title.getOnClickListener() != null) {
            title.getOnClickListener().onClick(v);
            result = true;
        }
        return result;
    }

    @Override
    public boolean isLongClicked(View v, RecyclerView sourceRecycleView, WifiAccessPointBean data, int position, int size) {
        boolean result = false;
        // With no long-click listener on the bean, or a null bean, the superclass result is
        // returned instead.
        if (data != null && data.getOnLongClickListener() != null) {
            data.getOnLongClickListener().onLongClick(v);
            result = true;
        } else {
            result = super.isLongClicked(v, sourceRecycleView, data, position, size);
        }
        return result;
    }

    /**
     * Ignores its arguments and moves focus to the inner content layout.
     */
    public void updateFocused(RecyclerView sourceRecycleView, WifiAccessPointBean data, int position, int size) {
        item_setting_content.requestFocus();
    }

    @Override
    public boolean isFocused(View view, RecyclerView sourceRecycleView, WifiAccessPointBean title, int position, int size) {
        // Marks the row focused so later binds keep the focus background, then brightens the icons
        // and enlarges the name from 30 px (set in unFocused) to 36 px.
        isFocused = true;
        item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        arrowIv.setAlpha(0.9f);
        keyStateIv.setAlpha(0.9f);
        intensityIv.setAlpha(0.9f);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,36);
        // ViewTools receives different values for the connected icon (1.053, 1.053) and for the
        // row content (1.053, 1.3); unFocused sends 1f for all of them.
        ViewTools.scaleAnimateView(wifi_connect_icon, 1.053f, 1.053f, 30);
        ViewTools.scaleAnimateView(item_content, 1.053f, 1.3f, 30, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Asks the list to redraw its item decorations as the animation starts.
                if (recyclerView != null) {
                    recyclerView.updateItemDecoration();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return true;
    }

    @Override
    public boolean unFocused(View view, RecyclerView sourceRecycleView, WifiAccessPointBean title, int position, int size) {
        // Clears the flag before choosing the background, so the next bind of this row stops
        // forcing the focus background.
        isFocused = false;
        // title is dereferenced without a null check, so this callback needs a non-null bean;
        // connected rows return to the select background and all others to the normal one.
        if(NetworkInfo.DetailedState.CONNECTED ==title.getPoint().getDetailedState()){
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_select));
        } else {
            item_content.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        }
        // Name text size goes back to 30 px, matching the 36 px set in isFocused.
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,30);
        arrowIv.setAlpha(0.6f);
        keyStateIv.setAlpha(0.6f);
        intensityIv.setAlpha(0.6f);
        ViewTools.scaleAnimateView(wifi_connect_icon, 1f, 1f, 30);
        ViewTools.scaleAnimateView(item_content, 1f, 1f, 30, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Same decoration refresh as on focus.
                if (recyclerView != null) {
                    recyclerView.updateItemDecoration();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return true;
    }

    /**
     * Maps levels 0 to 3 to their signal drawables; any other level, for example 4 or -1, falls
     * back to the level-3 drawable.
     */
    private int getIntensity(int intensity) {
        int imageRes = R.drawable.wifi_intensity_3_normal;
        switch (intensity) {
            case 3:
                imageRes = R.drawable.wifi_intensity_3_normal;
                break;
            case 2:
                imageRes = R.drawable.wifi_intensity_2_normal;
                break;
            case 1:
                imageRes = R.drawable.wifi_intensity_1_normal;
                break;
            case 0:
                imageRes = R.drawable.wifi_intensity_0_normal;
                break;
            default:
                imageRes = R.drawable.wifi_intensity_3_normal;
        }
        return imageRes;
    }
}
