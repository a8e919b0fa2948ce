/*
 * Draws a brand tag: one TagTextElement holding a title and, optionally, a brand bitmap loaded
 * from a URL. Each constructor sizes the view and the element from resources. setBrandText
 * replaces the text, and setBrandImage either clears the image part or starts an asynchronous
 * Glide load. The loaded bitmap then rescales the tag to the text area height.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TagTextElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 品牌标签
 */

public class BrandView extends UnionElementView {
    private int mOriginWidth;
    private int mOriginHeight;
    private int mTextSize;    //普通模式下的文本字体大小
    private int mTextColor;
    private int mTextAreaHeight;
    private TagTextElement mTagTextElement;

    /**
     * Every constructor builds the text element, so the setters can use it.
     */
    public BrandView(Context context) {
        super(context);
        initElement(context);
    }

    public BrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initElement(context);
    }

    public BrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initElement(context);
    }

    private void initElement(Context context) {
        initSize(context);
        mTagTextElement = new TagTextElement();
        // The view itself gets the brand width and height; the text element gets the same width
        // but only the text area height.
        setLayoutParams(mOriginWidth, mOriginHeight);
        mTagTextElement.setTextColor(mTextColor);
        mTagTextElement.setTextSize(mTextSize);
        addTagTextElement();
    }

    private void initSize(Context context) {
        mOriginWidth = ElementUtil.getScaledWidthByRes(mContext, R.dimen.sdk_template_brand_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(mContext, R.dimen.sdk_template_brand_height);
        mTextSize = ElementUtil.getScaledWidthByRes(mContext, R.dimen.sdk_template_brand_text_size);
        mTextAreaHeight = ElementUtil.getScaledHeightByRes(mContext, R.dimen.sdk_template_brand_text_area_height);
        mTextColor = context.getResources().getColor(R.color.sdk_template_white);
    }

    public void setBrandText(String title) {
        mTagTextElement.setText(title);
    }

    public void setBrandImage(String url) {
        // For a URL that StringUtils.equalsNull flags, the tag shrinks to zero size with no bitmap
        // and no padding, leaving only the text.
        if (StringUtils.equalsNull(url)) {
            resetTagElement();
        } else {
            // The ViewTarget is bound to this view, and its callback hands the bitmap to the
            // private overload below.
            ViewTarget<BrandView, Bitmap> viewTarget = new ViewTarget<BrandView, Bitmap>(this) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    this.view.setBrandImage(resource);
                }
            };
            try {
                ImageLoader.get().loadImageAsBitmap(mContext, url, viewTarget, -1, -1);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    private void resetTagElement() {
        mTagTextElement.setTagWidth(0);
        mTagTextElement.setTagHeight(0);
        mTagTextElement.setInnerPadding(0);
        mTagTextElement.setTagBitmap(null);
    }

    private void setBrandImage(@NonNull Bitmap bitmap) {
        mTagTextElement.setTagRadius(0);
        mTagTextElement.setTagColor(mTextColor);
        mTagTextElement.setTagHeight(mTextAreaHeight);
        // Width keeps the bitmap's aspect ratio at the text area height: a 200x50 bitmap with a 40
        // pixel area gives 200*40/50 = 160. Multiplying first leaves integer truncation to the
        // last step.
        mTagTextElement.setTagWidth(bitmap.getWidth() * mTextAreaHeight / bitmap.getHeight());
        mTagTextElement.setTagBitmap(bitmap);
    }

    private void addTagTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mTextAreaHeight);
        mTagTextElement.setLayoutParams(builder.build());
        mTagTextElement.setLayerOrder(1);
        addElement(mTagTextElement);
    }
}
