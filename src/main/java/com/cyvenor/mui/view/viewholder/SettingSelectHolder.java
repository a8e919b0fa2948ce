/*
 * Binds a selectable settings row: a title plus a check icon that shows only when the item's
 * status is SELECTED. The isFocused field records focus from the focus callbacks, so onUpdateView
 * can keep the focus background when status changes under a focused row. Otherwise the background
 * is the select or normal one. Focus effects match the next-screen row: a larger title, the right
 * part slid out, a brighter icon and a scale animation that refreshes a
 * DeployFocusItemRecyclerView's decoration.
 */
package com.cyvenor.mui.view.viewholder;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tvos.base.utils.ViewTools;

public class SettingSelectHolder extends ItemFocusedBaseViewHolder<SettingSelectItemBean> {

    /**
     * Set only by isFocused and unFocused and never reset on bind, so a recycled holder carries
     * the last value until its next focus change.
     */
    boolean isFocused = false;
    Context mContext;
    RecyclerView recyclerView;
    public LinearLayout item_setting;
    TextView textView;
    LinearLayout item_setting_right;
    ImageView item_icon_select;

    public SettingSelectHolder(Context context, View itemView, RecyclerView recyclerView) {
        super(itemView);
        mContext = context;
        this.recyclerView = recyclerView;
        item_setting = (LinearLayout) itemView.findViewById(R.id.item_setting);
        textView = (TextView) itemView.findViewById(R.id.tv_title);
        item_setting_right = (LinearLayout) itemView.findViewById(R.id.item_setting_right);
        item_icon_select = (ImageView) itemView.findViewById(R.id.item_icon_select);

    }

    /**
     * Picks the select or normal background from status without looking at isFocused, so rebinding
     * a focused row drops its focus background.
     */
    @Override
    public void onBindView(RecyclerView sourceRecycleView, SettingSelectItemBean data, int position, int count) {
        super.onBindView(sourceRecycleView, data, position, count);
        textView.setText(data.getTitle());
        // Only SELECTED (0) shows the icon; UNKNOWN and NORNAL both take the else branch.
        if (data.getStatus() == SettingSelectItemBean.SELECTED) {
            item_icon_select.setVisibility(View.VISIBLE);
            item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_select));
        } else {
            item_icon_select.setVisibility(View.GONE);
            item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        }
    }

    /**
     * No base call, so listeners stay from the last bind. For example, a focused row whose status
     * turns SELECTED shows the icon but keeps the focus background.
     */
    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, SettingSelectItemBean data, int position, int count) {
        textView.setText(data.getTitle());
        if (data.getStatus() == SettingSelectItemBean.SELECTED) {
            item_icon_select.setVisibility(View.VISIBLE);
            if (isFocused) {
                item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
            } else {
                item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_select));
            }
        } else {
            item_icon_select.setVisibility(View.GONE);
            if (isFocused) {
                item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
            } else {
                item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
            }

        }
    }

    /**
     * Unlike SettingNextHolder, this runs the item's listener without checking isEnable. It
     * returns true only when data and its listener exist.
     */
    @Override
    public boolean isClicked(final View scrollView, final RecyclerView sourceRecycleView, SettingSelectItemBean data, int position, int count) {
        boolean result = false;
        if (data != null && data.getOnClickListener() != null) {
            result = true;
            data.getOnClickListener().onClick(scrollView);
        }
        return result;
    }

    @Override
    public boolean isFocused(final View view, RecyclerView sourceRecycleView, SettingSelectItemBean data, int position, int count) {
        // 焦点态 微动效
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        //向右移动
        ViewTools.moveViewToRightAnimate(item_setting_right, PxScaleCalculator.getInstance().scaleWidth(35));
        item_icon_select.setAlpha(0.9f);
        // Recorded before the animation so that a later onUpdateView during focus keeps the focus
        // background.
        isFocused = true;
        textView.setTextSize(36);
        //放大皮肤
        ViewTools.scaleAnimateView(item_setting, 1.053f, 1.3f, 30, new Animator.AnimatorListener() {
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

    @Override
    public boolean unFocused(View view, RecyclerView sourceRecycleView, SettingSelectItemBean data, int position, int count) {
        // Restores the status background, select or normal, rather than a fixed normal one, so a
        // selected row keeps its highlight after focus leaves.
        if (data.getStatus() == SettingSelectItemBean.SELECTED) {
            item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_select));
        } else {
            item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        }

        // 往左移动
        ViewTools.moveViewToLeftAnimate(item_setting_right, 0);
        // Icon alpha falls from 0.9 back to 0.6, and the title from 36 sp to 30 sp.
        item_icon_select.setAlpha(0.6f);
        isFocused = false;
        textView.setTextSize(30);
        // Arguments of 1.0f bring item_setting back to normal scale.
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
