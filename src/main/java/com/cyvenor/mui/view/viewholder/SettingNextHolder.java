/*
 * Binds a settings row that leads to another screen: a title, a sub-line, and a right-hand part
 * with an arrow. The enabled flag from SettingItemBean decides whether the content area takes
 * clicks and focus, and how opaque the row is. Gaining focus grows the title, slides the right
 * part out, swaps the background and starts a scale animation. That animation's start asks a
 * DeployFocusItemRecyclerView to refresh its item decoration, and losing focus reverses each step.
 */
package com.cyvenor.mui.view.viewholder;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tvos.base.utils.ViewTools;

public class SettingNextHolder extends ItemFocusedBaseViewHolder<SettingItemBean> {


    Context mContext;
    RecyclerView recyclerView;
    public LinearLayout item_setting;
    TextView textView, tv_sub_body;
    LinearLayout item_setting_right;
    ImageView item_arrow_next;
    RelativeLayout item_setting_content;

    /**
     * Looks up the row's views once. The layout must contain each of these ids, or the later calls
     * on them fail with a NullPointerException.
     */
    public SettingNextHolder(Context context, View itemView, RecyclerView recyclerView) {
        super(itemView);
        mContext = context;
        this.recyclerView = recyclerView;
        item_setting_content = (RelativeLayout) itemView.findViewById(R.id.item_setting_content);
        item_setting = (LinearLayout) itemView.findViewById(R.id.item_setting);
        textView = (TextView) itemView.findViewById(R.id.tv_title);
        item_setting_right = (LinearLayout) itemView.findViewById(R.id.item_setting_right);
        tv_sub_body = (TextView) itemView.findViewById(R.id.tv_sub_body);
        item_arrow_next = (ImageView) itemView.findViewById(R.id.item_arrow_next);

    }

    /**
     * Calls super first so the focus and click listeners are installed for this item's data. A
     * disabled item shows at 0.2 alpha, and its content area stops taking clicks and focus.
     */
    @Override
    public void onBindView(RecyclerView sourceRecycleView, SettingItemBean data, int position, int count) {
        super.onBindView(sourceRecycleView, data, position, count);
        textView.setText(data.getTitle());
        tv_sub_body.setText(data.getSubBody());
        if (data.isEnable()) {
            item_setting_content.setClickable(true);
            item_setting_content.setFocusable(true);
            item_setting.setAlpha(1f);
        } else {
            item_setting_content.setClickable(false);
            item_setting_content.setFocusable(false);
            item_setting.setAlpha(0.2f);
        }
    }

    /**
     * Same content and enable handling as onBindView but without the base call, so the listeners
     * keep the data from the last bind.
     */
    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, SettingItemBean data, int position, int count) {
        textView.setText(data.getTitle());
        tv_sub_body.setText(data.getSubBody());
        if (data.isEnable()) {
            item_setting.setAlpha(1f);
            item_setting_content.setClickable(true);
            item_setting_content.setFocusable(true);
        } else {
            item_setting.setAlpha(0.2f);
            item_setting_content.setClickable(false);
            item_setting_content.setFocusable(false);
        }
    }

    /**
     * Returns true whenever data carries a listener, even for a disabled item, but runs that
     * listener only when the item is enabled. The base click handler still fires the item-click
     * listener either way.
     */
    @Override
    public boolean isClicked(final View scrollView, final RecyclerView sourceRecycleView, SettingItemBean data, int position, int count) {
        boolean result = false;
        if (data != null && data.getOnClickListener() != null) {
            result = true;
            if (data.isEnable()) {
                data.getOnClickListener().onClick(scrollView);
            }
        }
        return result;
    }

    @Override
    public boolean isFocused(final View view, RecyclerView sourceRecycleView, SettingItemBean data, int position, int count) {
        // 焦点态 微动效
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        //向右移动
        ViewTools.moveViewToRightAnimate(item_setting_right, PxScaleCalculator.getInstance().scaleWidth(35));
        item_arrow_next.setAlpha(0.9f);
        // TextView.setTextSize takes scaled pixels, so the title goes from 30 sp to 36 sp while
        // focused.
        textView.setTextSize(36);
        //放大皮肤
        ViewTools.scaleAnimateView(item_setting, 1.053f, 1.3f, 30, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
                // The instanceof test also rules out null; any other RecyclerView type is left
                // alone.
                if (recyclerView != null && recyclerView instanceof DeployFocusItemRecyclerView) {
                    ((DeployFocusItemRecyclerView) recyclerView).updateItemDecoration();
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        return true;
    }

    @Override
    public boolean unFocused(View view, RecyclerView sourceRecycleView, SettingItemBean data, int position, int count) {
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        // 往左移动
        ViewTools.moveViewToLeftAnimate(item_setting_right, 0);
        item_arrow_next.setAlpha(0.6f);
        // Unfocused alpha is 1 for enabled items and 0.6 for disabled ones, so a disabled row
        // bound at 0.2 reads 0.6 after it loses focus.
        if (data.isEnable()) {
            item_setting.setAlpha(1f);
        } else {
            item_setting.setAlpha(0.6f);
        }
        textView.setTextSize(30);
        // Scale arguments of 1.0f return item_setting to normal size, and the start callback again
        // refreshes the decoration.
        ViewTools.scaleAnimateView(item_setting, 1.0f, 1.0f, 30, new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

                if (recyclerView != null && recyclerView instanceof DeployFocusItemRecyclerView) {
                    ((DeployFocusItemRecyclerView) recyclerView).updateItemDecoration();
                }
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        return true;
    }
}
