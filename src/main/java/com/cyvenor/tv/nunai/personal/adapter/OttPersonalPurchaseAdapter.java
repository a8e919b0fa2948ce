/*
 * Binds purchase order records into list rows showing the order id, type, product name, formatted
 * price and pay time. Rows alternate between two backgrounds to form stripes. Focus handling is
 * the base class default, which only records the focused row.
 */
package com.cyvenor.tv.nunai.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserOrderItemBean;

import java.util.List;

/**
 * 购买记录 adapter
 * 
 */
public class OttPersonalPurchaseAdapter extends
        OttPersonalBaseRecyclerviewAdapter<OttPersonalPurchaseAdapter.OttPersonalPurchaseViewHolder, UserOrderItemBean> {
    /**
     * Format pattern loaded once and applied to each price with String.format. Its conversion must
     * match the price's type, or formatting throws IllegalFormatException.
     */
    private String itemSymbol;
    /**
     * Divisor used for striping: even rows take one background and odd rows take the other.
     */
    private static final int ITEM_DEVIDE = 2;

    class OttPersonalPurchaseViewHolder extends BaseViewHolder {
        ScaleTextView tvOrderId;
        ScaleTextView tvOrderType;
        ScaleTextView tvOrderName;
        ScaleTextView tvOrderMoney;
        ScaleTextView tvPayDate;

        public OttPersonalPurchaseViewHolder(View itemView) {
            super(itemView);
            tvOrderId = (ScaleTextView) itemView
                    .findViewById(R.id.ott_nunai_personal_purchase_item_order_id_tv);
            tvOrderType = (ScaleTextView) itemView
                    .findViewById(R.id.ott_nunai_personal_purchase_item_order_type_tv);
            tvOrderName = (ScaleTextView) itemView
                    .findViewById(R.id.ott_nunai_personal_purchase_item_order_name_tv);
            tvOrderMoney = (ScaleTextView) itemView
                    .findViewById(R.id.ott_nunai_personal_purchase_item_money_tv);
            tvPayDate = (ScaleTextView) itemView
                    .findViewById(R.id.ott_nunai_personal_purchase_item_pay_day_tv);
        }
    }

    public OttPersonalPurchaseAdapter(OttPersonalBaseRecyclerview mBaseRecyclerView,
            List<UserOrderItemBean> mListData) {
        super(mBaseRecyclerView, mListData);
        itemSymbol = mContext.getResources()
                .getString(R.string.ott_nunai_personal_purchase_item_symbol);
    }

    @Override
    public OttPersonalPurchaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The cast requires the item layout's root to be a ScaleLinearLayout.
        ScaleLinearLayout v = (ScaleLinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.ott_nunai_personal_purchase_item_layout, viewGroup, false);
        PxScaleCalculator.getInstance().scaleView(v);
        OttPersonalPurchaseViewHolder viewHolder = new OttPersonalPurchaseViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OttPersonalPurchaseViewHolder viewHolder, int i) {
        UserOrderItemBean bean = mListData.get(i);
        if (bean != null) {
            viewHolder.tvOrderId.setText(bean.getOrderUuid());
            viewHolder.tvOrderType.setText(bean.getType());
            viewHolder.tvOrderName.setText(bean.getpName());
            viewHolder.tvOrderMoney.setText(String.format(itemSymbol, bean.getPrice()));
            viewHolder.tvPayDate.setText(bean.getPayTime());
            // For example, rows 0, 2 and 4 get the second_line background and rows 1 and 3 get
            // third_line. The background is set on every bind because a recycled view keeps
            // whatever background it had before.
            if (i % ITEM_DEVIDE == 0) {
                viewHolder.itemView
                        .setBackgroundResource(R.drawable.ott_nunai_personal_second_line_background);
            } else {
                viewHolder.itemView
                        .setBackgroundResource(R.drawable.ott_nunai_personal_third_line_background);
            }
        }
    }
}
