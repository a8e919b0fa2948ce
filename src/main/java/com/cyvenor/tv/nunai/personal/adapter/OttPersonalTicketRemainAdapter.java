/*
 * Shows remaining tickets as focusable cards: onBindViewHolder fills a type label, prefixed get
 * and expiry dates and a source flag from each UserTicketsBean. The four label strings are read
 * once in the constructor and reused on every bind. On focus an item grows to SCALE and its texts
 * turn white; on blur it shrinks back and takes the datetime color. When used as the recycler's
 * child drawing order callback, it draws the focused child last, so the enlarged card is painted
 * over its neighbours.
 */
package com.cyvenor.tv.nunai.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsBean;

import java.util.List;

public class OttPersonalTicketRemainAdapter extends OttPersonalBaseRecyclerviewAdapter<
        OttPersonalTicketRemainAdapter.OttPersonalTicketRemainViewHolder, UserTicketsBean>
        implements RecyclerView.ChildDrawingOrderCallback {
    /**
     * Focused cards scale to 1.13 times their size; both grow and shrink animations run for
     * DURATION milliseconds.
     */
    private final float SCALE = 1.13f;
    private final int DURATION = 100;
    /**
     * Localized prefixes and type names. They are read from mContext, which the base constructor
     * supplies, so they can only be loaded after super().
     */
    private String ticketUniversal, ticketSpecial, ticketGetTime, ticketExpiredTime;

    public OttPersonalTicketRemainAdapter(OttPersonalBaseRecyclerview mBaseRecyclerView,
            List<UserTicketsBean> data) {
        super(mBaseRecyclerView, data);
        ticketUniversal = mContext.getResources().getString(R.string.ott_nunai_personal_ticket_universal);
        ticketSpecial = mContext.getResources().getString(R.string.ott_nunai_personal_ticket_special);
        ticketGetTime = mContext.getResources().getString(R.string.ott_nunai_personal_ticket_get_time);
        ticketExpiredTime = mContext.getResources().getString(R.string.ott_nunai_personal_ticket_expired_time);
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        View focusedChild = mBaseRecyclerView.getCurView();
        int focusid = mBaseRecyclerView.indexOfChild(focusedChild);
        if (focusid == -1) {
            return i;
        } else {
            return calculatChildIndex(focusid, i, childCount);
        }
    }

    /**
     * Swaps only the focused index and the last index. Example: childCount 5, focusid 1: i=1 gives
     * 4, i=4 gives 1, and 0, 2, 3 stay put, so child 1 is drawn last. When focusid is already 4,
     * every i maps to itself.
     */
    private int calculatChildIndex(int focusid, int i, int childCount) {
        int index = i;
        if (focusid == i) {
            index = childCount - 1;
        } else if (i == childCount - 1) {
            index = focusid;
        }
        return index;
    }

    @Override
    protected void onItemFocusChange(View itemView, boolean focus) {
        super.onItemFocusChange(itemView, focus);
        // Any running scale animation is cancelled first, so a quick focus move doesn't leave two
        // animations fighting over the same view.
        itemView.animate().cancel();
        // The text views are looked up on the item view itself rather than taken from a holder,
        // since this callback receives only the View.
        TextView tvType = (TextView) itemView.findViewById(R.id.ott_nunai_personal_ticket_remain_item_type_tv);
        TextView tvGetTime = (TextView) itemView.findViewById(R.id.ott_nunai_personal_ticket_remain_item_get_time_tv);
        TextView tvExpiredTime = (TextView) itemView.findViewById(R.id.ott_nunai_personal_ticket_remain_item_expired_time_tv);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.ott_nunai_personal_ticket_remain_item_tv);
        if (focus) {
            itemView.animate().cancel();
            itemView.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION).start();
            setFocusTvColor(mContext.getResources().getColor(android.R.color.white),
                    tvType, tvGetTime, tvExpiredTime, tvTitle);
            // Invalidating after gaining focus makes the recycler redraw, so
            // onGetChildDrawingOrder runs again and puts the newly focused card on top.
            mBaseRecyclerView.invalidate();
        } else {
            itemView.animate().cancel();
            itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(DURATION).start();
            setFocusTvColor(mContext.getResources().getColor(R.color.ott_nunai_personal_vip_datetime_tv_textcolor),
                    tvType, tvGetTime, tvExpiredTime, tvTitle);
        }
    }

    /**
     * Applies one color to all four text views, so focused and unfocused cards never show mixed
     * colors.
     */
    private void setFocusTvColor(int color, TextView tvType, TextView tvGetTime, TextView tvExpiredTime, TextView tvTitle) {
        tvType.setTextColor(color);
        tvGetTime.setTextColor(color);
        tvExpiredTime.setTextColor(color);
        tvTitle.setTextColor(color);
    }

    @Override
    public OttPersonalTicketRemainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but without attaching. The layout's root must
        // be a ScaleRelativeLayout, or the cast throws.
        ScaleRelativeLayout itemView = (ScaleRelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.ott_nunai_personal_ticket_remain_item, viewGroup, false);
        PxScaleCalculator.getInstance().scaleView(itemView);
        OttPersonalTicketRemainViewHolder viewHolder = new OttPersonalTicketRemainViewHolder(itemView);
        return viewHolder;
    }

    class OttPersonalTicketRemainViewHolder extends
            OttPersonalBaseRecyclerviewAdapter.BaseViewHolder {
        TextView tvTitle;
        ImageView ivFlag;
        TextView tvType;
        TextView tvGetTime;
        TextView tvExpiredTime;

        public OttPersonalTicketRemainViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.ott_nunai_personal_ticket_remain_item_tv);
            ivFlag = (ImageView) view.findViewById(R.id.ott_nunai_personal_ticket_remain_item_flag_iv);
            tvType = (TextView) view.findViewById(R.id.ott_nunai_personal_ticket_remain_item_type_tv);
            tvGetTime = (TextView) view.findViewById(R.id.ott_nunai_personal_ticket_remain_item_get_time_tv);
            tvExpiredTime = (TextView) view.findViewById(R.id.ott_nunai_personal_ticket_remain_item_expired_time_tv);
        }
    }

    /**
     * Type "1" and "2" pick the cached names; any other value, null included, sets empty text, so
     * a recycled card doesn't keep the previous ticket's type.
     */
    private void setItemType(String type, OttPersonalTicketRemainViewHolder holder) {
        if ("1".equals(type)) {
            holder.tvType.setText(ticketUniversal);
        } else if ("2".equals(type)) {
            holder.tvType.setText(ticketSpecial);
        } else {
            holder.tvType.setText("");
        }
    }

    /**
     * Each line is its label prefix followed by the part of the time value before the first space.
     * For "A B", the text is the prefix plus "A". If StringUtils.equalsNull reports the value as
     * missing, only the prefix is shown.
     */
    private void setGetAndExpiredTime(String getTime, String expireTime, OttPersonalTicketRemainViewHolder holder) {
        String getTimeText = ticketGetTime;
        String expiredTimeText = ticketExpiredTime;
        String[] times;
        if (!StringUtils.equalsNull(getTime)) {
            times = getTime.split(" ");
            if (times != null) {
                getTimeText += times[0];
            }
        }
        holder.tvGetTime.setText(getTimeText);
        if (!StringUtils.equalsNull(expireTime)) {
            times = expireTime.split(" ");
            if (times != null) {
                expiredTimeText += times[0];
            }
        }
        holder.tvExpiredTime.setText(expiredTimeText);
    }

    /**
     * Codes "1", "2" and "3" each select a flag drawable. Any other code clears the image, so a
     * recycled card loses its old flag.
     */
    private void setItemFrom(String from, OttPersonalTicketRemainViewHolder holder) {
        //（1购买 2赠送 3兑换）
        if ("1".equals(from)) {
            holder.ivFlag.setImageResource(R.drawable.ott_nunai_personal_ticket_remain_item_buy);
        } else if ("2".equals(from)) {
            holder.ivFlag.setImageResource(R.drawable.ott_nunai_personal_ticket_remain_item_send);
        } else if ("3".equals(from)) {
            holder.ivFlag.setImageResource(R.drawable.ott_nunai_personal_ticket_remain_item_change);
        } else {
            holder.ivFlag.setImageBitmap(null);
        }
    }

    @Override
    public void onBindViewHolder(OttPersonalTicketRemainViewHolder viewHolder, int position) {
        // A null bean skips all three setters, so the holder keeps whatever it showed before. A
        // position outside mListData makes get throw.
        UserTicketsBean bean = mListData.get(position);
        if (bean != null) {
            setItemType(bean.getType(), viewHolder);
            setGetAndExpiredTime(bean.getCreateTime(), bean.getExpireTime(), viewHolder);
            setItemFrom(bean.getFrom(), viewHolder);
        }
    }
}
