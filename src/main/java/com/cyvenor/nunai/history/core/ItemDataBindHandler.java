/*
 * Binds one history item to its card view in the vertical recycler. Card width, height, stroke
 * width and focus colour are read from resources once and scaled by PxScaleCalculator. On the
 * first bind of a view, an image element and an outer stroke element are built and kept in a
 * holder stored as a view tag, and later binds reuse them. Each bind picks the horizontal image,
 * or the vertical one when the horizontal URL is absent, and loads it at card size. The image
 * element is shown only once a drawable arrives, and recycling clears the view's load.
 */
package com.cyvenor.nunai.history.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.cyvenor.lib.tv.imageloader.AnimatableViewTarget;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.nunai.history.R;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

/**
 * Des: ItemView 数据绑定回调
 */

public class ItemDataBindHandler implements VerticalRecyclerView.OnItemDataBindHandler<UnionHistoryBean> {

    private final int mCommonItemWidth;
    private final int mCommonItemHeight;
    private final int mStrokeWidth;
    private final int mStrokeColor;


    /**
     * Sizes are converted to pixels and rescaled once here, so every bind reuses the same numbers;
     * the stroke width is scaled by height, like the item height.
     */
    public ItemDataBindHandler() {
        Resources res = ContextProvider.getApplicationContext().getResources();
        PxScaleCalculator pxCalculator = PxScaleCalculator.getInstance();
        mCommonItemWidth = pxCalculator.scaleWidth
                (res.getDimensionPixelOffset(R.dimen.ott_nunai_history_item_width));

        mCommonItemHeight = pxCalculator.scaleHeight
                (res.getDimensionPixelOffset(R.dimen.ott_nunai_history_item_height));

        mStrokeWidth = pxCalculator.scaleHeight
                (res.getDimensionPixelOffset(R.dimen.ott_nunai_history_item_stroke_size));

        mStrokeColor = res.getColor(R.color.ott_nunai_history_item_focus_color);
    }

    @Override
    public void onDataBind(View itemView, UnionHistoryBean data, int viewType) {
        // A null item returns early, leaving whatever the view showed before.
        if (data == null) {
            return;
        }

        UnionElementView imageView = (UnionElementView) itemView.findViewById(R.id.image);
        final HistoryElementHolder tmpHold;
        // The tag keeps the elements with the view, so a reused view does not get a second image
        // and stroke added.
        if (imageView.getTag(R.id.ott_nunai_history_item_tag) == null) {
            tmpHold = new HistoryElementHolder();
            tmpHold.mImageElement = new ImageElement();

            // -1: 宽高撑满父布局
            LayoutParams.Builder layoutParamsBuilder = new LayoutParams.Builder();
            layoutParamsBuilder.buildLayoutWidth(-1)
                    .buildLayoutHeight(-1);

            tmpHold.mImageElement.setLayoutParams(layoutParamsBuilder.build());
            // Separate layer orders, 1 for the image and 2 for the stroke, fix how the two
            // elements stack.
            tmpHold.mImageElement.setLayerOrder(1);

            // The stroke uses the scaled card size instead of fill-parent, and STROKE_OUT_RECT
            // draws it around that rectangle.
            tmpHold.mStrokeElement = createStrokeElement(mCommonItemWidth, mCommonItemHeight, mStrokeWidth, mStrokeColor);
            tmpHold.mStrokeElement.setLayerOrder(2);

            imageView.addElement(tmpHold.mImageElement);
            imageView.addElement(tmpHold.mStrokeElement);

            imageView.setTag(R.id.ott_nunai_history_item_tag, tmpHold);
        } else {
            tmpHold = (HistoryElementHolder) imageView.getTag(R.id.ott_nunai_history_item_tag);
        }

        String imageUrl = data.getImageH();
        // If StringUtils.equalsNull treats the horizontal URL as absent, the vertical URL is used
        // instead, and that one may be absent too.
        if (StringUtils.equalsNull(imageUrl)) {
            imageUrl = data.getImageV();
        }

        // The element stays disabled until the new drawable arrives, so a reused view does not
        // display the previous item's picture in the meantime.
        tmpHold.mImageElement.setEnable(false);

        ViewTarget<View, Drawable> viewTarget = new AnimatableViewTarget<View, Drawable>(itemView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                // A null drawable leaves the element disabled.
                if (resource != null) {
                    tmpHold.mImageElement.setEnable(true);
                    tmpHold.mImageElement.setDrawable(resource);
                }
            }
        };
        // The loader is asked for an image at card size; an IllegalArgumentException is only
        // printed, which leaves the element disabled.
        try {
            ImageLoader.get().loadImage(itemView.getContext(), imageUrl, viewTarget,
                    mCommonItemWidth, mCommonItemHeight);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    private StrokeElement createStrokeElement(int width, int height, int strokeWith, int strokeColor) {
        StrokeElement strokeElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT);
        strokeElement.setStrokeWidth(strokeWith);
        strokeElement.setStrokeColor(strokeColor);
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.layoutWidth = width;
        layoutParams.layoutHeight = height;
        strokeElement.setLayoutParams(layoutParams);
        return strokeElement;
    }

    @Override
    public void onViewRecycled(View view) {
        // Clears the image load tied to this view, so a recycled view does not later receive its
        // old item's image.
        ImageLoader.get().clear(view.getContext(), view);
    }

    /**
     * Holds one view's two elements and is kept in that view's tag under
     * ott_nunai_history_item_tag.
     */
    private static class HistoryElementHolder {
        ImageElement mImageElement;
        StrokeElement mStrokeElement;
    }
}
