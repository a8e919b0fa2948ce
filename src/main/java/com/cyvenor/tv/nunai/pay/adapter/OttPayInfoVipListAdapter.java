/*
 * Binds each product of a product list bean into one row of four text views: header, name, price
 * and a crossed-out original price. Rows are inflated from one layout and rescaled by
 * PxScaleCalculator. onBindViewHolder reads the product at the row's position from the same bean
 * that getItemCount measures, so the bean is shared state and its product list must not change
 * without notifying the adapter.
 */
package com.cyvenor.tv.nunai.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.pay.R;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductListBean;

public class OttPayInfoVipListAdapter extends RecyclerView.Adapter<OttPayInfoVipListAdapter.OttPayInfoVipViewHolder> {
    private Context mContext;
    private PayCenterProductListBean mDataBean;
    /**
     * 构造器
     */
    public OttPayInfoVipListAdapter(Context context, PayCenterProductListBean mDataBean) {
        this.mContext=context;
        this.mDataBean=mDataBean;
    }
    @Override
    public OttPayInfoVipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.ott_nunai_pay_type_vip_item,parent,false);
        // Scaling happens once per inflated view, before the holder caches the children, so
        // recycled rows are not scaled again.
        PxScaleCalculator.getInstance().scaleView(view);
        OttPayInfoVipViewHolder holder=new OttPayInfoVipViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OttPayInfoVipViewHolder holder, int position) {
        // Reached only when getItemCount found a non-null product list, because a null bean or
        // list yields zero rows.
        PayCenterProductBean itemBean=mDataBean.getProducts().get(position);
        //头部
        setTvVisible(holder.tvHeader, itemBean.getHeader(), -1);
        //名字
        setTvVisible(holder.tvName, itemBean.getName(), -1);
        //价格
        setTvVisible(holder.tvPrice, itemBean.getPrice(), R.string.ott_nunai_pay_type_vip_item_price);
        //orgin价格
        setTvVisible(holder.tvOldPrice, itemBean.getPriceShow(), R.string.ott_nunai_pay_type_vip_item_old_price);

    }

    /**
     * A negative str shows the text as it is; otherwise str is a string resource whose format slot
     * receives the text, e.g. price "25" fills the price template. Empty text hides the view with
     * INVISIBLE, which keeps its space so the rows stay aligned.
     */
    private void setTvVisible(TextView textView,String text, int str){
        if (!StringUtils.equalsNull(text)){
            if(str < 0){
                textView.setText(text);
            } else {
                String str1= String.format(mContext.getResources().getString(str),text);
                textView.setText(str1);
            }
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // A null bean and a null product list both count as zero rows.
        return mDataBean==null||mDataBean.getProducts()==null?0:mDataBean.getProducts().size();
    }

    class OttPayInfoVipViewHolder extends RecyclerView.ViewHolder {
        //头布局
        ScaleTextView tvHeader;
        //名字字符  如豪华vip
        ScaleTextView tvName;
        //价格
        ScaleTextView tvPrice;
        //原价格
        ScaleTextView tvOldPrice;

        /**
         * 构造器
         */
        public OttPayInfoVipViewHolder(View itemView) {
            super(itemView);
            tvHeader=itemView.findViewById(R.id.ott_pay_type_vip_item_header_tv);
            tvName=itemView.findViewById(R.id.ott_pay_type_vip_item_name_tv);
            tvPrice=itemView.findViewById(R.id.ott_pay_type_vip_item_price_tv);
            tvOldPrice=itemView.findViewById(R.id.ott_pay_type_vip_item_old_price_tv);
            // 调用原价中间加横线
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
