/*
 * Draws a fixed-size search result tile from layered elements on top of SimpleView: a numbered tag
 * over a square shader image and a title bar with a tinted background. initSize fills the size,
 * color and drawable fields. initElement then builds and styles the three elements from those
 * fields and sizes the item, so initSize's values must be in place first. attachElement places and
 * adds the elements after the superclass's own. onFocusChanged scales the whole view to 1.26 and
 * switches the background drawable between its normal and focused forms.
 */
package com.cyvenor.tv.search.view.result;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.cyvenor.tv.base.core.AnimHelper;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.item.SimpleView;
import com.cyvenor.tv.search.R;

public class SearchItemView extends SimpleView {
    /**
     * Passed to AnimHelper as the duration of the scale-up on focus gain; the scale-down call on
     * focus loss passes no duration.
     */
    private static final int SCALE_DURATION = 200;
    private static final float SCALE_VALUE = 1.26f;

    /**
     * Layer orders given to the elements: the shader gets 3, the tag text 4 and the title 5;
     * LAYOUT_ORDER_IMAGE is declared alongside them.
     */
    private final int LAYOUT_ORDER_IMAGE = 2;
    private final int LAYOUT_ORDER_TAG_SHADER = 3;
    private final int LAYOUT_ORDER_TAG_TEXT = 4;
    private final int LAYOUT_ORDER_TITLE_TAG = 5;

    private int mTitleTextSize;
    private int mTitleTextHeight;
    private int mTitleTextColor;
    private int mTitleBgColor;
    private int mTitlePaddingHor;

    private int mTagTextSize;
    private int mTagTextHeight;
    private int mTagTextColor;

    private int mStrokeWidth;
    private int mStrokeColor;

    private int mTagTextPaddingLeft;
    private int mTagShaderSize;
    private int mOriginWidth;
    private int mOriginHeight;


    private Drawable mShaderDrawable;
    private Drawable mNormalBg;
    private Drawable mFocusBg;

    private ShapeTagElement mTitleElement;
    private TextElement mTagTextElement;
    private ImageElement mTagShaderElement;


    public SearchItemView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);

        // Horizontal sizes use getScaledWidthByRes and vertical ones use getScaledHeightByRes. The
        // stroke width is scaled as a height.
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.search_result_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.search_result_item_height);
        mStrokeWidth = ElementUtil.getScaledHeightByRes(context, R.dimen.search_result_item_stroke_size_tvos);

        // The tag shader is a square of this size, and the tag text box reuses it as its width so
        // the number fits within the shader.
        mTagShaderSize = ElementUtil.getScaledHeightByRes(context, R.dimen.search_voice_tag_shader);
        mTagTextPaddingLeft = ElementUtil.getScaledWidthByRes(context, R.dimen.search_voice_num_padding_left);
        mTitlePaddingHor = ElementUtil.getScaledWidthByRes(context, R.dimen.search_result_item_name_padding_hor);

        mTagTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.search_voice_num_text_height);
        mTitleTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.search_result_item_name_height);

        // Text sizes are scaled by width like the other horizontal sizes.
        mTagTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.search_text_size_72px);
        mTitleTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.search_result_item_name_text_size);

       Resources res = getResources();

        mTitleTextColor = res.getColor(R.color.white);
        mTitleBgColor = res.getColor(R.color.search_result_item_bg_80);
        mTagTextColor = res.getColor(R.color.white_60);
        mStrokeColor = res.getColor(R.color.voice_item_stroke_color);

        mNormalBg = res.getDrawable(R.drawable.search_voice_item_bg_normal);
        mFocusBg = res.getDrawable(R.drawable.search_voice_item_bg_focus);
        mShaderDrawable = res.getDrawable(R.mipmap.search_num_bg);

    }

    @Override
    protected void initElement() {
        super.initElement();

        mTitleElement = new ShapeTagElement();
        mTagTextElement = new TextElement();
        mTagShaderElement = new ImageElement();

        mTitleElement.setTextColor(mTitleTextColor);
        mTitleElement.setTextSize(mTitleTextSize);
        mTitleElement.setTextEllipsize(TextElement.TEXT_ELLIPSIZE_END);

        mTagTextElement.setTextColor(mTagTextColor);
        mTagTextElement.setTextSize(mTagTextSize);
        mTagTextElement.setTypeFace(FontTypeUtils.getFontLightFace());

        mTagShaderElement.setPlaceDrawable(mShaderDrawable);

        // The image area is set to the full item size, and the adapter asks the image loader for a
        // bitmap of exactly getImageWidth by getImageHeight.
        setLayoutParams(mOriginWidth, mOriginHeight);
        setImageWidth(mOriginWidth);
        setImageHeight(mOriginHeight);

        // Starts with the normal background; onFocusChanged swaps in mFocusBg and back.
        mBgElement.setPlaceDrawable(mNormalBg);

        mStrokeElement.setStrokeWidth(mStrokeWidth);
        mStrokeElement.setStrokeColor(mStrokeColor);
        // The stroke is set up with the width and color from initSize and drawn in STROKE_OUT_RECT
        // mode.
        mStrokeElement.setStrokeMode(StrokeElement.StrokeMode.STROKE_OUT_RECT);

        setFocusScale(0.0f);
    }

    /**
     * The adapter passes the 1-based position here, so the first result shows "1".
     */
    public void setTopTag(String tagStr) {
        mTagTextElement.setText(tagStr);
    }

    public void setTitle(String mainTitle) {
        mTitleElement.setText(mainTitle);
    }

    /**
     * The superclass's elements are attached first, then the shader, the tag text and the title,
     * each with its own layer order.
     */
    @Override
    protected void attachElement() {
        super.attachElement();
        addTagShaderElement();
        addTagTextElement();
        addTitleElement();
    }

    /**
     * The title bar spans the full item width with the same padding on both sides, so long names
     * are cut with the end ellipsis set in initElement.
     */
    private void addTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutHeight(mTitleTextHeight)
                .buildLayoutWidth(mOriginWidth)
                .buildLayoutGravity(4)
                .buildPaddingLeft(mTitlePaddingHor)
                .buildPaddingRight(mTitlePaddingHor);

        // The tag color fills the bar behind the centered text with the search_result_item_bg_80
        // color.
        mTitleElement.setLayoutParams(builder.build());
        mTitleElement.setTextGravity(TextElement.TEXT_GRAVITY_CENTER);
        mTitleElement.setTagColor(mTitleBgColor);
        mTitleElement.setLayerOrder(LAYOUT_ORDER_TITLE_TAG);
        addElement(mTitleElement);

    }

    /**
     * The tag text uses the same gravity value as the shader and is as wide as it, so the two
     * share one square region, with the number inset by mTagTextPaddingLeft.
     */
    private void addTagTextElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutHeight(mTagTextHeight)
                .buildLayoutWidth(mTagShaderSize)
                .buildLayoutGravity(2)
                .buildPaddingLeft(mTagTextPaddingLeft);

        mTagTextElement.setLayoutParams(builder.build());
        mTagTextElement.setLayerOrder(LAYOUT_ORDER_TAG_TEXT);
        addElement(mTagTextElement);

    }

    private void addTagShaderElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutHeight(mTagShaderSize)
               .buildLayoutWidth(mTagShaderSize)
               .buildLayoutGravity(2);

        mTagShaderElement.setLayoutParams(builder.build());
        mTagShaderElement.setLayerOrder(LAYOUT_ORDER_TAG_SHADER);
        addElement(mTagShaderElement);
    }

    /**
     * super runs first so the base view handles focus before this method starts the scale
     * animation and changes the background.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            AnimHelper.startScaleAnim(this, true, SCALE_DURATION, SCALE_VALUE);
            mBgElement.setPlaceDrawable(mFocusBg);
        } else {
            AnimHelper.startScaleAnim(this, false);
            mBgElement.setPlaceDrawable(mNormalBg);
        }
    }
}
