/*
 * Shows a short-video tile with a shadow image filling the whole tile and one ellipsized line of
 * white text. initSize reads the scaled sizes, initElement creates both elements and sets the tile
 * size, and attachElement adds the shadow at layer 1 and then the text at layer 2. Each step
 * relies on fields filled by the step before. setTitle only replaces the text.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.SourceProvider;

public class ShortVideoContentView extends SimpleView {
    private int             mOriginWidth;
    private int             mOriginHeight;
    private int             mTextSize;
    private int             mTextColor;
    private int             mPadding;
    private int             mMarginBottom;
    private int             mTextHeight;

    private ImageElement    mShadowElement;
    private TextElement     mTextElement;

    public ShortVideoContentView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_video_clips_topic_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_video_clips_topic_height);

        mTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_video_clips_sub_text_size);
        // The text area is exactly one text size tall, so no extra line height is reserved.
        mTextHeight =mTextSize;
        mTextColor = context.getResources().getColor(R.color.sdk_template_white);

        mPadding = ElementUtil.getScaledWidthByRes(context,R.dimen.sdk_template_video_clips_content_padding);
        // Bottom margin of the text line, scaled with the width helper like the padding.
        mMarginBottom = ElementUtil.getScaledWidthByRes(context,R.dimen.sdk_template_video_clips_content_margin_b);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mTextElement = new TextElement();
        mShadowElement = new ImageElement();

        mTextElement.setTextSize(mTextSize);
        mTextElement.setTextColor(mTextColor);
        mTextElement.setTextEllipsize(1);

        mShadowElement.setPlaceDrawable(SourceProvider.getInstance().provideShadowDrawable(mContext));
        // Only the tile size is set here; unlike the other tiles, no image width or height is set.
        setLayoutParams(mOriginWidth, mOriginHeight);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addShadowElement();
        addTextElement();
    }

    private void addShadowElement(){
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // Both dimensions are -1, unlike the text element, which uses mOriginWidth and
        // mTextHeight.
        builder.buildLayoutWidth(-1).buildLayoutHeight(-1);
        mShadowElement.setLayoutParams(builder.build());
        mShadowElement.setLayerOrder(1);
        addElement(mShadowElement);
    }

    private void addTextElement(){
        LayoutParams.Builder builder=new LayoutParams.Builder();
        // Gravity 4 plus mMarginBottom positions the line. Equal left and right padding mPadding
        // narrow the space the ellipsized text can use.
        builder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mTextHeight)
                .buildLayoutGravity(4)
                .buildPaddingLeft(mPadding).buildPaddingRight(mPadding)
                .buildMarginBottom(mMarginBottom);
        mTextElement.setLayoutParams(builder.build());
        mTextElement.setLayerOrder(2);
        addElement(mTextElement);
    }

    /**
     * Sets the one text line; the layout is left unchanged.
     */
    public void setTitle(String subTitle){
        mTextElement.setText(subTitle);
    }
}
