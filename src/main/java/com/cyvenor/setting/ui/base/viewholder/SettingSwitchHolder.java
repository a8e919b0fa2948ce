/*
 * View holder for an on/off settings row backed by SettingSwitchItemBean. Binding and updating
 * show the title, plus an open or close label and a matching switch icon taken from the bean's
 * open state. A click, or a left or right D-pad press, flips the bean's open state, redraws the
 * label and icon, and then runs the bean's listener so it sees the new state. Focus changes apply
 * the same enlarge-and-shift animation as the other row holders, and each animation refreshes the
 * recycler view's item decorations at its start.
 */
package com.cyvenor.setting.ui.base.viewholder;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.bean.SettingSwitchItemBean;
import com.cyvenor.setting.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.setting.view.viewholder.ItemFocusedBaseViewHolder;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.ViewTools;

public class SettingSwitchHolder extends ItemFocusedBaseViewHolder<SettingSwitchItemBean> {
    Context mContext;
    TextView textView, tv_sub_body;
    public LinearLayout item_setting;
    ProgressBar pb_connect;
    ImageView item_switch_icon;
    LinearLayout item_setting_right;
    /**
     * May be null; the animation callbacks check it before they refresh decorations.
     */
    DeployFocusItemRecyclerView recyclerView;

    /**
     * Looks up all six child views once; a missing id leaves its field null and the first use of
     * that view throws.
     */
    public SettingSwitchHolder(Context context, View itemView, DeployFocusItemRecyclerView recyclerView) {
        super(itemView);
        mContext = context;
        this.recyclerView = recyclerView;
        item_setting = (LinearLayout) itemView.findViewById(R.id.item_setting);
        textView = (TextView) itemView.findViewById(R.id.tv_title);
        item_setting_right = (LinearLayout) itemView.findViewById(R.id.item_setting_right);
        tv_sub_body = (TextView) itemView.findViewById(R.id.tv_sub_body);
        item_switch_icon = (ImageView) itemView.findViewById(R.id.item_switch_icon);
        pb_connect = (ProgressBar) itemView.findViewById(R.id.pb_connect);
    }

    @Override
    public void onBindView(RecyclerView sourceRecycleView, SettingSwitchItemBean title, int groupIndex, int itemIndex) {
        super.onBindView(sourceRecycleView, title, groupIndex, itemIndex);
        textView.setText(title.getTitle());
        // Open shows the open string and switch_open icon; closed shows the close string and
        // switch_colse icon. The bean's stored state drives both.
        if (title.isOpen()) {
            tv_sub_body.setText(mContext.getResources().getString(R.string.open));
            item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_open));
        } else {
            tv_sub_body.setText(mContext.getResources().getString(R.string.close));
            item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_colse));
        }
        if (title.isLoading()) {
            pb_connect.setVisibility(View.GONE);
        } else {
            pb_connect.setVisibility(View.GONE);
        }
        // 左右方向键切换开关状态
        itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up and other actions fall through to
                // return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left and right both toggle, rather than forcing off or on: an open switch
                    // turns closed on left, and a later right turns it open again.
                    if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                        // Without a listener the state is left alone and the key is not consumed,
                        // so normal D-pad focus movement proceeds.
                        if (title != null && title.getOnClickListener() != null) {
                            // Flips the open flag, the same as negating it.
                            title.setOpen(!title.isOpen() ? true : false);
                            if (title.isOpen()) {
                                tv_sub_body.setText(mContext.getResources().getString(R.string.open));
                                item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_open));
                            } else {
                                tv_sub_body.setText(mContext.getResources().getString(R.string.close));
                                item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_colse));
                            }
                            // The listener runs after the bean and views have been updated, so it
                            // reads the new isOpen value.
                            title.getOnClickListener().onClick(v);
                            return true;
                        }
                    } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                        if (title != null && title.getOnClickListener() != null) {
                            title.setOpen(!title.isOpen() ? true : false);
                            if (title.isOpen()) {
                                tv_sub_body.setText(mContext.getResources().getString(R.string.open));
                                item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_open));
                            } else {
                                tv_sub_body.setText(mContext.getResources().getString(R.string.close));
                                item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_colse));
                            }
                            title.getOnClickListener().onClick(v);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, SettingSwitchItemBean data, int groupIndex, int itemIndex) {
        textView.setText(data.getTitle());
        // Logs the bean's title, loading and open values each time the row is refreshed.
        LogEx.i("SettingSwitchHolder", "data:" + data.toString());
        if (data.isLoading()) {
            pb_connect.setVisibility(View.GONE);
        } else {
            pb_connect.setVisibility(View.GONE);
        }
        // Redraws label and icon from the current open state, so outside changes to the bean
        // appear on update.
        if (data.isOpen()) {
            tv_sub_body.setText(mContext.getResources().getString(R.string.open));
            item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_open));
        } else {
            tv_sub_body.setText(mContext.getResources().getString(R.string.close));
            item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_colse));
        }

    }

    @Override
    public boolean isClicked(View v, RecyclerView sourceRecycleView, SettingSwitchItemBean title, int groupIndex, int itemIndex) {
        boolean isE = false;
        // Flips the state and redraws the row before the listener check, so a row without a
        // listener still toggles on screen but reports the click as unhandled.
        title.setOpen(!title.isOpen() ? true : false);
        if (title.isOpen()) {
            tv_sub_body.setText(mContext.getResources().getString(R.string.open));
            item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_open));
        } else {
            tv_sub_body.setText(mContext.getResources().getString(R.string.close));
            item_switch_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.switch_colse));
        }
        // With a listener, it runs after the flip and the click is reported as handled.
        if (title != null && title.getOnClickListener() != null) {
            title.getOnClickListener().onClick(v);
            isE = true;
        }
        return isE;
    }


    @Override
    public boolean isFocused(View view, RecyclerView sourceRecycleView, SettingSwitchItemBean title, int groupIndex, int itemIndex) {
        // Focused look: focus background, right part shifted 35 scaled pixels, title at 36 text
        // size and a scale-up.
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        ViewTools.moveViewToRightAnimate(item_setting_right, PxScaleCalculator.getInstance().scaleWidth(35));
        textView.setTextSize(36f);
        ViewTools.scaleAnimateView(item_setting, 1.053f, 1.3f, 30, new Animator.AnimatorListener() {
            // The decoration refresh happens at the start of the scale, not at its end.
            @Override
            public void onAnimationStart(Animator animation) {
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
    public boolean unFocused(View view, RecyclerView sourceRecycleView, SettingSwitchItemBean title, int groupIndex, int itemIndex) {
        // Restores the normal background, position and 30 text size, then scales back to 1.
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        ViewTools.moveViewToLeftAnimate(item_setting_right, 0);
        textView.setTextSize(30f);
        ViewTools.scaleAnimateView(item_setting, 1, 1, 30, new Animator.AnimatorListener() {
            // Refreshes decorations as the scale-down starts, matching the focus path.
            @Override
            public void onAnimationStart(Animator animation) {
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

}
