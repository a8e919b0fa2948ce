/*
 * Fills table rows for used or expired tickets from UserTicketsBean: status text, source text,
 * create and expiry dates, and the asset name. Each setter writes a placeholder string for unknown
 * or missing values, so recycled rows never keep stale text. Rows alternate between two background
 * drawables by position parity. Unlike the remaining-ticket adapter, there is no focus or
 * drawing-order handling here.
 */
package com.cyvenor.tv.nunai.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsBean;

import java.util.List;

public class OttPersonalTicketUsedAdapter extends OttPersonalBaseRecyclerviewAdapter<
        OttPersonalTicketUsedAdapter.OttPersonalTicketUsedViewHolder, UserTicketsBean> {
    private static final int ITEM_DEVIDE = 2;//奇偶行交替背景
    public OttPersonalTicketUsedAdapter(OttPersonalBaseRecyclerview mBaseRecyclerView,
            List<UserTicketsBean> data) {
        super(mBaseRecyclerView, data);
    }

    @Override
    public OttPersonalTicketUsedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated layout's root must be a ScaleLinearLayout, or the cast throws. The row is
        // attached later by the recycler, not here.
        ScaleLinearLayout itemView = (ScaleLinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.ott_nunai_personal_ticket_used_item_layout, viewGroup, false);
        PxScaleCalculator.getInstance().scaleView(itemView);
        OttPersonalTicketUsedViewHolder viewHolder = new OttPersonalTicketUsedViewHolder(
                itemView);
        return viewHolder;
    }

    class OttPersonalTicketUsedViewHolder extends
            BaseViewHolder {
        ScaleTextView tvGetMethod;
        ScaleTextView tvCreateTime;
        ScaleTextView tvExpiredTime;
        ScaleTextView tvStatus;
        ScaleTextView tvChangeMovie;

        public OttPersonalTicketUsedViewHolder(View view) {
            super(view);

            tvGetMethod = (ScaleTextView) view
                    .findViewById(R.id.ott_nunai_personal_ticked_uerd_item_getmethod_tv);
            tvCreateTime = (ScaleTextView) view
                    .findViewById(R.id.ott_nunai_personal_ticked_uerd_item_create_time_tv);
            tvExpiredTime = (ScaleTextView) view
                    .findViewById(R.id.ott_nunai_personal_ticked_uerd_item_expired_time_tv);
            tvStatus = (ScaleTextView) view
                    .findViewById(R.id.ott_nunai_personal_ticked_uerd_item_status_tv);
            tvChangeMovie = (ScaleTextView) view
                    .findViewById(R.id.ott_nunai_personal_ticked_uerd_item_change_movie_tv);
        }
    }

    /**
     * Status "1" and "2" each get their own string. Anything else shows the same placeholder that
     * is used for a missing source or asset name.
     */
    private void setItemStatus(String status, OttPersonalTicketUsedViewHolder holder) {
        if ("1".equals(status)) {//已使用
            holder.tvStatus.setText(mContext.getResources().getString(R.string.ott_nunai_personal_ticked_used_status_used));
        } else if ("2".equals(status)) {//已过期
            holder.tvStatus.setText(mContext.getResources().getString(R.string.ott_nunai_personal_ticked_used_status_expired));
        } else {
            holder.tvStatus.setText(R.string.ott_nunai_personal_ticked_used_from_null);
        }
    }

    /**
     * Shows only the part before the first space of each time value, with no label prefix. Missing
     * values give an empty string, which still overwrites old text on a recycled row.
     */
    private void setGetAndExpiredTime(String getTime, String expireTime, OttPersonalTicketUsedViewHolder holder) {
        String getTimeText = "";
        String expiredTimeText = "";
        String[] times;
        if (!StringUtils.equalsNull(getTime)) {
            times = getTime.split(" ");
            if (times != null) {
                getTimeText += times[0];
            }
        }
        holder.tvCreateTime.setText(getTimeText);
        if (!StringUtils.equalsNull(expireTime)) {
            times = expireTime.split(" ");
            if (times != null) {
                expiredTimeText += times[0];
            }
        }
        holder.tvExpiredTime.setText(expiredTimeText);
    }

    /**
     * Maps the source code to a text resource. Unknown codes, null included, fall back to the
     * shared placeholder.
     */
    private void setItemFrom(String from, OttPersonalTicketUsedViewHolder holder) {
        //（1购买 2赠送 3兑换）
        if ("1".equals(from)) {
            holder.tvGetMethod.setText(R.string.ott_nunai_personal_ticked_used_from_bug);
        } else if ("2".equals(from)) {
            holder.tvGetMethod.setText(R.string.ott_nunai_personal_ticked_used_from_send);
        } else if ("3".equals(from)) {
            holder.tvGetMethod.setText(R.string.ott_nunai_personal_ticked_used_from_exchange);
        } else {
            holder.tvGetMethod.setText(R.string.ott_nunai_personal_ticked_used_from_null);
        }
    }

    @Override
    public void onBindViewHolder(OttPersonalTicketUsedViewHolder viewHolder, int position) {
        // A null bean skips every setter, including the background, so a recycled row would keep
        // its old contents.
        UserTicketsBean bean = mListData.get(position);
        if (bean != null) {
            setItemStatus(bean.getStatus(), viewHolder);
            setGetAndExpiredTime(bean.getCreateTime(), bean.getExpireTime(), viewHolder);
            setItemFrom(bean.getFrom(), viewHolder);
            // An asset name reported missing by StringUtils.equalsNull is replaced by the
            // placeholder, so the cell is never left blank.
            String changename = bean.getAssetName();
            if (StringUtils.equalsNull(changename)) {
                viewHolder.tvChangeMovie.setText(R.string.ott_nunai_personal_ticked_used_from_null);
            } else {
                viewHolder.tvChangeMovie.setText(changename);
            }

            // Even positions (0, 2, 4, and so on) get the first background and odd positions get
            // the second. It is set on every bind because a recycled row may have been at the
            // other parity.
            if (position % ITEM_DEVIDE == 0) {
                viewHolder.itemView.setBackgroundResource(R.drawable.ott_nunai_personal_quan_first_bg);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.ott_nunai_personal_quan_second_bg);
            }
        }
    }

}
