/*
 * Shared base for play bill adapters over PlayBillItemModel rows: it forwards recycling to each
 * holder's onRecycled, exposes the playing row position that subclasses compute, loads a row image
 * into a SimpleView, and maps a pay style code to a tag text.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.cyvenor.lib.tv.imageloader.AnimatableViewTarget;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.ui.base.SimpleView;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.List;

/**
 * 播单适配器基类
 *
 */

public abstract class BasePlayBillAdapter<VH extends BasePlayBillViewHolder> extends TvRecyclerAdapter<VH, PlayBillModel.PlayBillItemModel> {
    private static final String TAG = "BasePlayBillAdapter";
    /**
     * Starts at -1 until a subclass assigns a position; getPlayingPosition returns it unchanged.
     */
    protected int mPlayingPosition = -1;

    public BasePlayBillAdapter(Context context, List<PlayBillModel.PlayBillItemModel> data) {
        super(context, data);
    }

    @Override
    public void onViewRecycled(TvRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        // Gives each play bill holder the chance to release its own resources when its view is
        // recycled.
        if (holder instanceof BasePlayBillViewHolder) {
            ((BasePlayBillViewHolder) holder).onRecycled();
        }
    }

    public int getPlayingPosition(){
        return mPlayingPosition;
    }

    protected void loadImage(SimpleView target, String url) {
        // A null view or empty url leaves the target untouched, and no request is made.
        if (null != target && !StringUtils.equalsNull(url)) {
            ViewTarget<SimpleView, Drawable> viewTarget = new AnimatableViewTarget<SimpleView, Drawable>(target) {
                @Override
                protected void setResource(@Nullable Drawable resource) {
                    // A null result is ignored, so the view keeps whatever background it already
                    // had.
                    if (null != resource) {
                        view.setBackgroundImage(resource);
                    }
                }
            };
            try {
                // The requested size comes from the view's own image width and height; an
                // IllegalArgumentException from the loader is printed and the image is skipped.
                ImageLoader.get().loadImage(mContext, url, viewTarget, target.getImageWidth(), target.getImageHeight());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    // 付费类型：1 会员，2 单点，3 用券
    protected void dealSuperscript(BasePlayBillItem view,String payStyle) {
        if(view == null){
            MGLog.e(TAG, "view is null");
            return;
        }
        // Any other value, null included, sets an empty tag, so a reused view drops the tag of its
        // previous row.
        if ("1".equals(payStyle)) {
            view.setSubscript(mContext.getString(R.string.ottlive_vip));
        } else if ("2".equals(payStyle)) {
            view.setSubscript(mContext.getString(R.string.ottlive_single_point));
        } else if ("3".equals(payStyle)) {
            view.setSubscript(mContext.getString(R.string.ottlive_coupons_use));
        } else {
            view.setSubscript("");
        }
    }
}
