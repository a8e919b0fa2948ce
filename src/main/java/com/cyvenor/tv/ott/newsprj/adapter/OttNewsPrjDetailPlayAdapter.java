/*
 * Adapter for the detail page's play list, where each item shows a NewsTopicPlayItemBean's image
 * and a caption and is drawn either small or large. changeRlAnimation records the chosen mode and
 * asks the recycler view to animate. The mode is applied in onViewAttachedToWindow, which sets the
 * item's width and height, shows or hides its top and bottom views and sets its text colour. The
 * item is then rescaled by PxScaleCalculator.
 */
package com.cyvenor.tv.ott.newsprj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPlayerFrameLayout;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjBaseRecyclerView;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjDetailPlayRecyclerView;

import java.util.List;

public class OttNewsPrjDetailPlayAdapter extends
        OttNewsPrjBaseRlvAdapter<OttNewsPrjDetailPlayAdapter.NewsDetailPlayViewHolder, NewsTopicPlayItemBean> {
    /**
     * These dimensions read mContext, which the superclass constructor has already set, because
     * field initializers run only after super() returns.
     */
    private int smallItemWidth =
            mContext.getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_relate_item_bg_width);
    private int smallItemHeight =
            mContext.getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_relate_item_bg_height);
    private int largeItemWidth =
            mContext.getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_item_bg_width);
    private int largeItemHeight =
            mContext.getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_item_bg_height);


    /**
     * Current size mode. It is false (large) until changeRlAnimation is first called, and it is
     * only read when a holder is attached.
     */
    private boolean isSmall;

    public OttNewsPrjDetailPlayAdapter(OttNewsPrjBaseRecyclerView view, List<NewsTopicPlayItemBean> list) {
        super(view, list);
    }


    @Override
    public NewsDetailPlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ott_newsprj_detail_play_item,
                parent, false);
        return new NewsDetailPlayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsDetailPlayViewHolder holder, int position) {
        NewsTopicPlayItemBean bean = mListData.get(position);
        ImageLoader.get().loadImage(mContext, bean.getImgurl2(), holder.iv);
        // The caption uses the part name, and falls back to the story text when
        // StringUtils.equalsNull reports the part name as empty.
        if (!StringUtils.equalsNull(bean.getPartName())) {
            holder.tvContent.setText(bean.getPartName());
        } else {
            holder.tvContent.setText(bean.getStory());
        }
        // The background view carries its adapter position as a tag.
        holder.vBg.setTag(position);
    }

    public void changeRlAnimation(TextView tvTopicName, TextView tvRelateTitle, boolean isSmall,
                                  OttNewsPlayerFrameLayout playView, View relateView) {
        // The mode is stored before the recycler view animates, so holders attached from then on
        // get the new size. The cast below needs this adapter to have been built with an
        // OttNewsPrjDetailPlayRecyclerView; any other base recycler view throws
        // ClassCastException.
        this.isSmall = isSmall;
        ((OttNewsPrjDetailPlayRecyclerView) mBaseRecyclerView).changeAnimation(tvTopicName, tvRelateTitle, isSmall
                , playView, relateView);

    }

    @Override
    public void onViewAttachedToWindow(NewsDetailPlayViewHolder holder) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Small mode uses the small dimensions, shows the top and bottom views and uses the 40
        // colour resource. Large mode uses the large dimensions, hides those views with GONE so
        // they take no space, and uses the 60 colour resource.
        if (isSmall) {
            lp.width = smallItemWidth;
            lp.height = smallItemHeight;
            holder.vTop.setVisibility(View.VISIBLE);
            holder.vBottom.setVisibility(View.VISIBLE);

            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.ott_newsprj_tv_textcolor_40_white));

        } else {
            lp.width = largeItemWidth;
            lp.height = largeItemHeight;
            holder.vTop.setVisibility(View.GONE);
            holder.vBottom.setVisibility(View.GONE);

            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.ott_newsprj_tv_textcolor_60_white));

        }
        // The new params are set before PxScaleCalculator scales the item, so scaling starts from
        // the chosen mode's size.
        holder.itemView.setLayoutParams(lp);
        PxScaleCalculator.getInstance().scaleView(holder.itemView);
        super.onViewAttachedToWindow(holder);
    }


    class NewsDetailPlayViewHolder extends BaseViewHolder {
        ImageView iv;
        View vBg;
        View vTop;
        View vBottom;
        TextView tvContent;

        public NewsDetailPlayViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.ott_newsprj_detail_play_item_iv);
            vBg = (View) itemView.findViewById(R.id.ott_newsprj_detail_play_item_bg);
            vTop = (View) itemView.findViewById(R.id.ott_newsprj_detail_play_item_top);
            vBottom =
                    (View) itemView.findViewById(R.id.ott_newsprj_detail_play_item_bottom_view);
            tvContent = (TextView) itemView.findViewById(R.id.ott_newsprj_detail_play_item_content_tv);

        }
    }
}
