/*
 * View holder for a settings row that leads to a sub-menu. Binding or updating copies the bean's
 * title and sub text into the row. The bean's enabled flag makes the content area clickable and
 * focusable and sets the row to full or faded alpha. Gaining focus swaps to the focus background,
 * slides the right-hand part and arrow right, enlarges the title and scales the row up. Losing
 * focus reverses these steps. Every scale animation tells the shared recycler view to refresh its
 * item decorations as soon as it starts.
 */
package com.cyvenor.setting.ui.base.viewholder;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.setting.view.viewholder.ItemFocusedBaseViewHolder;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tvos.base.utils.ViewTools;

public class SettingNextHolder extends ItemFocusedBaseViewHolder<SettingItemBean> {
    Context mContext;
    TextView textView, tv_sub_body;
    RelativeLayout item_setting_content;
    ImageView item_arrow_next;
    public LinearLayout item_setting;
    LinearLayout item_setting_right;
    /**
     * May be null; each animation callback checks it before it asks for a decoration refresh.
     */
    DeployFocusItemRecyclerView recyclerView;

    /**
     * Looks up all child views once; if the layout lacks one of these ids the field stays null and
     * the first bind or focus call on it throws.
     */
    public SettingNextHolder(Context context, View itemView, DeployFocusItemRecyclerView recyclerView) {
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

    @Override
    public void onBindView(RecyclerView sourceRecycleView, SettingItemBean title, int groupIndex, int itemIndex) {
        // The base holder's own binding runs before the row views are filled.
        super.onBindView(sourceRecycleView, title, groupIndex, itemIndex);
        textView.setText(title.getTitle());
        tv_sub_body.setText(title.getSubBody());
        // A disabled row is neither clickable nor focusable, so D-pad focus passes over it, and it
        // is drawn at 0.2 alpha; an enabled row gets both flags back and full alpha.
        if (title.isEnable()) {
            item_setting_content.setClickable(true);
            item_setting_content.setFocusable(true);
            item_setting.setAlpha(1f);
        } else {
            item_setting_content.setClickable(false);
            item_setting_content.setFocusable(false);
            item_setting.setAlpha(0.2f);
        }
    }

    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, SettingItemBean data, int groupIndex, int itemIndex) {
        // Refreshes the same views and enabled styling as onBindView but does not call the base
        // holder.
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

    @Override
    public boolean isClicked(View v, RecyclerView sourceRecycleView, SettingItemBean title, int groupIndex, int itemIndex) {
        boolean isE = false;
        // Reports the click as handled whenever a listener exists, even for a disabled row, where
        // the listener is skipped; with no listener it returns false and leaves the click to the
        // caller.
        if (title != null && title.getOnClickListener() != null) {
            if (title.isEnable()) {
                title.getOnClickListener().onClick(v);
            }
            isE = true;
        }
        return isE;
    }


    @Override
    public boolean isFocused(View view, RecyclerView sourceRecycleView, SettingItemBean title, int groupIndex, int itemIndex) {
        // Focused look: focus background, right part shifted 35 scaled pixels, arrow at 0.9 alpha
        // and 36 text size; unFocused restores 0.6 alpha and 30.
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        ViewTools.moveViewToRightAnimate(item_setting_right, PxScaleCalculator.getInstance().scaleWidth(35));
        item_arrow_next.setAlpha(0.9f);
        textView.setTextSize(36f);
        // Scales the row up; the recycler view redraws decorations once the animation starts, not
        // after it ends.
        ViewTools.scaleAnimateView(item_setting, 1.053f, 1.3f, 30, new Animator.AnimatorListener() {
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
    public boolean unFocused(View view, RecyclerView sourceRecycleView, SettingItemBean title, int groupIndex, int itemIndex) {
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        ViewTools.moveViewToLeftAnimate(item_setting_right, 0);
        item_arrow_next.setAlpha(0.6f);
        // A disabled row that loses focus is set to 0.6 alpha, not the 0.2 applied when it was
        // bound.
        if (title.isEnable()) {
            item_setting.setAlpha(1f);
        } else {
            item_setting.setAlpha(0.6f);
        }
        textView.setTextSize(30f);
        // Scales the row back to its normal size of 1.
        ViewTools.scaleAnimateView(item_setting, 1, 1, 30, new Animator.AnimatorListener() {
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
