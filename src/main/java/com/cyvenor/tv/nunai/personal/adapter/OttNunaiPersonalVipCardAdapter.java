/*
 * Adapter for the horizontal list of card provider names. A focused item grows to ANI_SCALE, turns
 * white, shows its divider and reports its position to the activity, while the previously current
 * item shrinks back and dims. It shares the current view and position with the activity through
 * the recycler's setCurView and setCurrentPos, and both sides read and write them. All restyling
 * is skipped while the recycler blocks descendants, which is how the activity moves focus out of
 * the list without the items reacting.
 */
package com.cyvenor.tv.nunai.personal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsItemBean;

import java.util.List;

/**
 * 常规 vip卡列表adapter
 * 
 */
public class OttNunaiPersonalVipCardAdapter
        extends
        OttPersonalBaseRecyclerviewAdapter<OttNunaiPersonalVipCardAdapter.OttNunaiPersonalVipCardViewHolder, UniCardsItemBean> {
    /**
     * Public so that the activity animates items with the same duration and scale as this adapter.
     */
    public static final int ANI_DURATION = 100;
    public static final float ANI_SCALE = 1.2f;
    private IFocusItemChange focusItemChange;
    /**
     * Loaded once in the constructor. These are the same colour resources the activity uses for a
     * dim name and a focus divider.
     */
    private int colorCpName;
    private int colorDevide;

    /**
     * Only caches the name view. The base holder makes the item focusable and attaches the shared
     * focus listener.
     */
    class OttNunaiPersonalVipCardViewHolder extends OttPersonalBaseRecyclerviewAdapter.BaseViewHolder {
        private TextView tvCpName;

        public OttNunaiPersonalVipCardViewHolder(View itemView) {
            super(itemView);
            tvCpName = (TextView) itemView
                    .findViewById(R.id.ott_nunai_personal_vipcard_cp_item_cpname_tv);
        }
    }

    public OttNunaiPersonalVipCardAdapter(OttPersonalBaseRecyclerview mBaseRecyclerView,
            List<UniCardsItemBean> mListData, IFocusItemChange focusItemChange) {
        super(mBaseRecyclerView, mListData);
        this.focusItemChange = focusItemChange;
        colorCpName = mContext.getResources().getColor(R.color.sdk_templateview_white_60);
        colorDevide = mContext.getResources()
                .getColor(R.color.ott_nunai_personal_cardbind_suc_btn_focuscolor);
    }

    @Override
    public OttNunaiPersonalVipCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ott_nunai_personal_vip_card_cp_item,
                viewGroup, false);
        // Resizes the inflated item for the current screen before it is shown.
        PxScaleCalculator.getInstance().scaleView(v);
        return new OttNunaiPersonalVipCardViewHolder(v);
    }

    @Override
    protected void onItemFocusChange(View view, boolean hasFocus) {
        if (mBaseRecyclerView.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
            TextView tvCpName = (TextView) view
                    .findViewById(R.id.ott_nunai_personal_vipcard_cp_item_cpname_tv);
            View vDevide = view.findViewById(R.id.ott_nunai_personal_vipcard_cp_item_devide);
            // This also runs when focus is lost, which stops a grow animation still in progress.
            view.animate().cancel();
            if (hasFocus) {
                view.animate().scaleX(ANI_SCALE).scaleY(ANI_SCALE).setDuration(ANI_DURATION)
                        .start(); // 有焦点，焦点变大，
                tvCpName.setTextColor(Color.WHITE);
                vDevide.setVisibility(View.VISIBLE);
                // The position comes from the tag set in onBindViewHolder, so a recycled view
                // reports the position it was last bound to.
                int pos = (Integer) tvCpName.getTag();
                // The callback fires only when focus lands on a different item than the current
                // one. Refocusing the current item, as the activity's onFocusChange does,
                // therefore does not turn the pager again.
                if (focusItemChange != null && view != mBaseRecyclerView.getCurView()) {
                    focusItemChange.onItemHasFocus(pos);
                }

                // 取消上个焦点
                View lastFocusView = mBaseRecyclerView.getCurView();
                // Restores the previous item to scale 1 with a dim name and a hidden divider. The
                // divider is reset to the focus colour so it shows correctly the next time it
                // appears.
                if (lastFocusView != null && lastFocusView != view) {
                    TextView tvCpNameLast = (TextView) lastFocusView
                            .findViewById(R.id.ott_nunai_personal_vipcard_cp_item_cpname_tv);
                    View vDevideLast = lastFocusView
                            .findViewById(R.id.ott_nunai_personal_vipcard_cp_item_devide);
                    lastFocusView.animate().scaleX(1f).scaleY(1f).setDuration(ANI_DURATION).start(); // 恢复原大小
                    tvCpNameLast.setTextColor(colorCpName);
                    vDevideLast.setBackgroundColor(colorDevide);
                    vDevideLast.setVisibility(View.GONE);
                }
                // The new item is recorded only after the comparisons above, which need the
                // previous current view.
                mBaseRecyclerView.setCurrentPos(pos);
                mBaseRecyclerView.setCurView(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(OttNunaiPersonalVipCardViewHolder viewHolder, int i) {
        UniCardsItemBean bean = mListData.get(i);
        if (bean != null) {
            viewHolder.tvCpName.setText(bean.getServiceName());
            // This tag is where onItemFocusChange gets the item's position.
            viewHolder.tvCpName.setTag(Integer.valueOf(i));
        }
    }

    /** cp列表项获得焦点的回调 **/
    public interface IFocusItemChange {
        void onItemHasFocus(int pos);
    }
}
