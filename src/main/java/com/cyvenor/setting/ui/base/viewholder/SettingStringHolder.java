/*
 * View holder for a plain text settings row that shows a title and sub text from the bean. Clicks
 * go straight to the bean's listener. The row does not read the bean's enabled flag, so a disabled
 * bean still runs its listener. On focus it takes the focus background, slides its right-hand part
 * right, enlarges the title and scales up; losing focus restores the normal look. Each scale
 * animation asks the shared recycler view to refresh item decorations when it starts.
 */
package com.cyvenor.setting.ui.base.viewholder;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.setting.view.viewholder.ItemFocusedBaseViewHolder;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tvos.base.utils.ViewTools;

public class SettingStringHolder extends ItemFocusedBaseViewHolder<SettingItemBean> {
    Context mContext;
    TextView textView, tv_sub_body;
    public LinearLayout item_setting;
    LinearLayout item_setting_right;
    /**
     * May be null; the animation callbacks check it before they refresh decorations.
     */
    DeployFocusItemRecyclerView recyclerView;

    /**
     * Looks up the child views once; the layout must contain all four ids, or the first use of the
     * missing view throws.
     */
    public SettingStringHolder(Context context, View itemView, DeployFocusItemRecyclerView recyclerView) {
        super(itemView);
        mContext = context;
        this.recyclerView = recyclerView;
        item_setting = (LinearLayout) itemView.findViewById(R.id.item_setting);
        textView = (TextView) itemView.findViewById(R.id.tv_title);
        item_setting_right = (LinearLayout) itemView.findViewById(R.id.item_setting_right);
        tv_sub_body = (TextView) itemView.findViewById(R.id.tv_sub_body);
    }

    @Override
    public void onBindView(RecyclerView sourceRecycleView, SettingItemBean title, int groupIndex, int itemIndex) {
        // The base holder binds first, then the title and sub text are copied into the row.
        super.onBindView(sourceRecycleView, title, groupIndex, itemIndex);
        textView.setText(title.getTitle());
        tv_sub_body.setText(title.getSubBody());

    }

    @Override
    public void onUpdateView(RecyclerView sourceRecycleView, SettingItemBean data, int groupIndex, int itemIndex) {
        // Refreshes the text without calling the base holder's binding.
        textView.setText(data.getTitle());
        tv_sub_body.setText(data.getSubBody());
    }

    @Override
    public boolean isClicked(View v, RecyclerView sourceRecycleView, SettingItemBean title, int groupIndex, int itemIndex) {
        boolean isE = false;
        // Returns true only when the bean has a listener, after running it; a null bean or
        // listener returns false.
        if (title != null && title.getOnClickListener() != null) {
            title.getOnClickListener().onClick(v);
            isE = true;
        }
        return isE;
    }


    @Override
    public boolean isFocused(View view, RecyclerView sourceRecycleView, SettingItemBean title, int groupIndex, int itemIndex) {
        // Focused look: focus background, right part moved 35 scaled pixels right, title at 36
        // text size.
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_focus));
        ViewTools.moveViewToRightAnimate(item_setting_right, PxScaleCalculator.getInstance().scaleWidth(35));
        textView.setTextSize(36f);
        // The decoration refresh fires when the scale-up starts, so decorations update as the row
        // begins to grow.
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
        // Restores the normal background, moves the right part back to 0 and resets the title to
        // 30.
        item_setting.setBackground(mContext.getResources().getDrawable(R.drawable.shape_wifi_item_normal));
        ViewTools.moveViewToLeftAnimate(item_setting_right, 0);
        textView.setTextSize(30f);
        // Scales back to 1 and again refreshes decorations at the animation's start.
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
