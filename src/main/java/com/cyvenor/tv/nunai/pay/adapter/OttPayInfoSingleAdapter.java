/*
 * Shows a product's information as key and value rows in a RecyclerView. Each side of a row is a
 * list of text segments, each with its own colour code, joined into one styled string with a
 * colour span per segment. Colour codes are decimal integers holding RGB and are drawn fully
 * opaque. A missing or unparsable code falls back to white.
 */
package com.cyvenor.tv.nunai.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.pay.R;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterShowInfoItemBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterShowInfoListBean;

import java.util.List;

public class OttPayInfoSingleAdapter extends RecyclerView.Adapter<OttPayInfoSingleAdapter
        .OttPayInfoSingleViewHolder> {

    private Context mContext;

    private PayCenterProductBean mDataBean;

    public OttPayInfoSingleAdapter(Context context, PayCenterProductBean bean) {
        mContext = context;
        mDataBean = bean;
    }

    @Override
    public OttPayInfoSingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.ott_nunai_pay_type_single_item, parent, false);
        PxScaleCalculator.getInstance().scaleView(v);
        OttPayInfoSingleViewHolder viewHolder = new OttPayInfoSingleViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OttPayInfoSingleViewHolder holder, int position) {
        // Position indexes the product's show-info list; getItemCount returns zero for a null bean
        // or list, so binding only happens when the list exists.
        PayCenterShowInfoListBean itemBean = (PayCenterShowInfoListBean) mDataBean.getShowInfo().get(position);
        holder.tvKey.setText(getItemString(itemBean.getKey()));
        holder.tvValue.setText(getItemString(itemBean.getValue()));
    }

    /**
     * A null or empty list yields an empty builder, which clears the row text. An empty segment
     * becomes "", so it adds a zero-length span and no text.
     */
    private SpannableStringBuilder getItemString(List<PayCenterShowInfoItemBean> list) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String value = list.get(i).getN();
                int color = getTextColor(list.get(i).getC());
                if (StringUtils.equalsNull(value)) {
                    value = "";
                }
                // Start offset of this segment, so its colour span begins at the text appended
                // next.
                int first = spanBuilder.length();
                spanBuilder.append(value);
                spanBuilder.setSpan(new ForegroundColorSpan(color), first, spanBuilder
                        .length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spanBuilder;
    }

    /**
     * Parses the code as a decimal integer and keeps its low 24 bits as RGB with alpha 255.
     * Example: "16711680" is 0xFF0000, giving red 255, green 0, blue 0, an opaque red. A value
     * such as "#FF0000" fails to parse and falls back to white.
     */
    private int getTextColor(String color) {
        if (!StringUtils.equalsNull(color)) {
            try {
                int mColor = Integer.parseInt(color);
                int red = (mColor & 0xFF0000) >> 16;
                int green = (mColor & 0x00FF00) >> 8;
                int blue = (mColor & 0x0000FF);
                return Color.argb(255, red, green, blue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Color.WHITE;
    }


    @Override
    public int getItemCount() {
        return mDataBean != null && mDataBean.getShowInfo() != null ? mDataBean.getShowInfo()
                .size() : 0;
    }

    class OttPayInfoSingleViewHolder extends RecyclerView.ViewHolder {
        ScaleTextView tvKey;

        ScaleTextView tvValue;

        public OttPayInfoSingleViewHolder(View itemView) {
            super(itemView);
            tvKey = (ScaleTextView) itemView.findViewById(R.id.ott_pay_key_tv);
            tvValue = (ScaleTextView) itemView.findViewById(R.id.ott_pay_value_tv);
        }
    }
}
