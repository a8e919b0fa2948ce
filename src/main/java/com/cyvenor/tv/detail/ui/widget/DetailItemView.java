/*
 * Draws one detail-page tile as a single element view made of a background, a gradient shader
 * strip, bottom-aligned title and subtitle text, a corner tag and a stroke frame. initSize reads
 * sizes, colors and drawables, initElement creates and styles the elements, and attachElement
 * gives each its layout params and layer order, in that order. Title, subtitle, tag and shader
 * start disabled and are enabled only when content is set, and the shader stays on while either
 * text is non-empty. Focus changes swap the text colors and the background placeholder between
 * focus and normal values.
 */
package com.cyvenor.tv.detail.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.lib.utils.ElementUtil;

public class DetailItemView extends UnionElementView {

    /**
     * Layer orders from background at 0 up to stroke at 5, one distinct value per element.
     */
    private static final int LAYOUT_ORDER_BG = 0;
    private static final int LAYOUT_ORDER_SHADER = 1;
    private static final int LAYOUT_ORDER_TITLE = 2;
    private static final int LAYOUT_ORDER_SUB_TITLE = 3;
    private static final int LAYOUT_ORDER_TAG = 4;
    private static final int LAYOUT_ORDER_STROKE = 5;

    private ImageElement mBgElement;
    private TextElement mTitleElement;
    private TextElement mSubTitleElement;
    private ShapeTagElement mTagElement;
    private ImageElement mShaderElement;

    /**
     * Current tile size; setLayoutParams(int, int) overwrites both, and attachElement builds
     * several element params from them.
     */
    private int mOriginHeight;
    private int mOriginWidth;

    private int mShaderMarginBot;
    private int mShaderHeight;
    private int mTextHeight;
    private int mTitleMarginBot;
    private int mTextMarginHor;

    private int mSubTitleMarginBot;

    private int mTitleTextSize;
    private int mSubtitleTextSize;

    private StrokeElement mFocusElement;

    private int mFocusTextColor;
    private int mNormalTextColor;

    private int mTagMarginTop;
    private int mTagMarginRight;
    private int mTagPaddingHor;

    private int mTagTextSize;
    private int mTagTextColor;

    private int mStrokeWidth;
    private int mStrokeColor;

    /**
     * Let each text setter disable the shader only when the other text is empty too; both start
     * false.
     */
    private boolean mIsTitleEmpty;
    private boolean mIsSubtitleEmpty;

    /**
     * Placeholder drawables for the background element, swapped in onFocusChanged.
     */
    private ColorDrawable mNormalBg;
    private ColorDrawable mFocusBg;

    public DetailItemView(Context context) {
        super(context);
    }

    public DetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // initSize must come first, because initElement and attachElement read the sizes, colors
        // and drawables it sets.
        initSize(context);
        initElement();
        attachElement();
    }

    protected void initSize(Context context) {
        Resources res = getResources();

        mOriginHeight = ElementUtil.getScaledHeightByRes(context,R.dimen.detail_page_item_image_height);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.detail_page_item_little_width);

        mShaderHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_item_shader_height);
        mShaderMarginBot = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_item_shader_margin_bot);

        mTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_item_text_height);
        mTitleMarginBot = ElementUtil.getScaledHeightByRes(context,R.dimen.detail_item_title_margin_bot);
        mTextMarginHor = ElementUtil.getScaledWidthByRes(context,R.dimen.detail_item_title_margin_hor);
        mSubTitleMarginBot = ElementUtil.getScaledHeightByRes(context,R.dimen.detail_item_subtitle_margin_bot);
        mTitleTextSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_page_text_size_26px);
        mSubtitleTextSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_page_text_size_24px);

        mFocusTextColor = getResources().getColor(R.color.detail_item_text_focus);
        mNormalTextColor = getResources().getColor(R.color.detail_item_text_normal);

        mTagMarginTop = ElementUtil.getScaledHeightByRes(context,R.dimen.detail_item_tag_margin_top);
        mTagMarginRight = ElementUtil.getScaledHeightByRes(context,R.dimen.detail_item_tag_margin_right);
        mTagPaddingHor = ElementUtil.getScaledWidthByRes(context,R.dimen.detail_item_tag_padding_hor);
        mTagTextSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_page_text_size_24px);

        mStrokeWidth = ElementUtil.getScaledHeightByRes(context,R.dimen.detail_page_item_stroke_size);
        mTagTextColor = res.getColor(R.color.detail_item_corner_text_color);
        mStrokeColor = res.getColor(R.color.detail_item_stoke_focus_color);

        mNormalBg = new ColorDrawable(res.getColor(R.color.detail_page_item_normal));
        mFocusBg = new ColorDrawable(res.getColor(R.color.detail_page_item_bg));
    }

    protected void initElement() {
        mBgElement = new ImageElement();
        mTitleElement = new TextElement();
        mSubTitleElement = new TextElement();
        mTagElement = new ShapeTagElement();
        mShaderElement = new ImageElement();
        mFocusElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT);

        mTitleElement.setEnable(false);
        mSubTitleElement.setEnable(false);
        mTagElement.setEnable(false);
        mShaderElement.setEnable(false);

        //设置背景图片
        mBgElement.setPlaceDrawable(mNormalBg);

        //设置渐变
        mShaderElement.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_item_shader));

        //设置标题
        mTitleElement.setTextGravity(TextElement.TEXT_GRAVITY_LEFT);
        // Title uses the normal color at first; onFocusChanged switches it.
        mTitleElement.setTextColor(mNormalTextColor);
        mTitleElement.setTextSize(mTitleTextSize);
        mTitleElement.setTypeFace(FontTypeUtils.getFontBoldFace());

        //设置描述
        mSubTitleElement.setTextEllipsize(TextElement.TEXT_ELLIPSIZE_END);
        mSubTitleElement.setTextGravity(TextElement.TEXT_GRAVITY_LEFT);
        mSubTitleElement.setTextColor(mNormalTextColor);
        mSubTitleElement.setTextEllipsize(TextElement.TEXT_ELLIPSIZE_END);
        mSubTitleElement.setTextSize(mSubtitleTextSize);
        mSubTitleElement.setTypeFace(FontTypeUtils.getFontLightFace());

        //设置角标
        mTagElement.setTextColor(mTagTextColor);
        mTagElement.setTextSize(mTagTextSize);

        //设置选中框
        mFocusElement.setStrokeColor(mStrokeColor);
        mFocusElement.setStrokeWidth(mStrokeWidth);

        // Runs before attachElement, so the element params are still null and this call only sets
        // the view's params and size fields; attachElement then builds element params from those
        // sizes.
        setLayoutParams(mOriginWidth, mOriginHeight);
    }

    /**
     * 设置角标标题
     *
     * @param tagStr tagStr
     * @param color  color
     */
    public void setTopTag(String tagStr, int color) {
        // Only clear disables the tag again; setting the text has no empty case.
        mTagElement.setEnable(true);
        mTagElement.setText(tagStr);
        mTagElement.setTagColor(color);
    }

    /**
     * 设置主标题
     * @param title String
     */
    public void setTitle(String title) {
        // The shader goes off only when both texts are empty. Example: setTitle("A") enables it;
        // setSubTitle(null) then sets mIsSubtitleEmpty but keeps it on because mIsTitleEmpty is
        // false; a later setTitle(null) sees mIsSubtitleEmpty and disables it.
        if (StringUtils.equalsNull(title)) {
            mIsTitleEmpty = true;
            mTitleElement.setText("");
            mTitleElement.setEnable(false);

            if (mIsSubtitleEmpty) {
                mShaderElement.setEnable(false);
            }
        } else {
            mIsTitleEmpty = false;
            mShaderElement.setEnable(true);
            mTitleElement.setEnable(true);
            mTitleElement.setText(title);
        }
    }

    /**
     * 设置副标题
     * @param subTitle String
     */
    public void setSubTitle(String subTitle) {
        // Mirror of setTitle; since both flags start false, an empty subtitle set before any title
        // leaves the shader as it was.
        if (StringUtils.equalsNull(subTitle)) {
            mIsSubtitleEmpty = true;
            mSubTitleElement.setText("");
            mSubTitleElement.setEnable(false);

            if (mIsTitleEmpty) {
                mShaderElement.setEnable(false);
            }
        } else {
            mIsSubtitleEmpty = false;
            mShaderElement.setEnable(true);
            mSubTitleElement.setEnable(true);
            mSubTitleElement.setText(subTitle);
        }
    }

    protected void attachElement() {
        // Adding order follows the layer orders; background, shader, text and stroke params take
        // their width from the current mOriginWidth.
        addBgElement();
        addShaderElement();
        addTitleElement();
        addSubTitleElement();
        addTagElement();
        addFocusElement();
    }

    private void addBgElement() {
        LayoutParams.Builder bgBuilder = new LayoutParams.Builder();
        bgBuilder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mOriginHeight);
        mBgElement.setLayoutParams(bgBuilder.build());
        mBgElement.setLayerOrder(LAYOUT_ORDER_BG);
        addElement(mBgElement);
    }

    private void addShaderElement() {
        LayoutParams.Builder shadeBuilder = new LayoutParams.Builder();
        // Full-width strip of mShaderHeight, gravity 4, lifted by mShaderMarginBot from the edge
        // that gravity picks.
        shadeBuilder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mShaderHeight).
                buildLayoutGravity(4).buildMarginBottom(mShaderMarginBot);
        mShaderElement.setLayoutParams(shadeBuilder.build());
        mShaderElement.setLayerOrder(LAYOUT_ORDER_SHADER);
        addElement(mShaderElement);
    }

    private void addTitleElement() {
        LayoutParams.Builder titleBuilder = new LayoutParams.Builder();
        // Title and subtitle share width, height, left margin and right padding; only their bottom
        // margins differ, which places them at different heights.
        titleBuilder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mTextHeight).
                buildLayoutGravity(4).buildMarginBottom(mTitleMarginBot).
                buildMarginLeft(mTextMarginHor).buildPaddingRight(mTextMarginHor);
        mTitleElement.setLayoutParams(titleBuilder.build());
        mTitleElement.setLayerOrder(LAYOUT_ORDER_TITLE);
        addElement(mTitleElement);
    }

    private void addSubTitleElement() {
        LayoutParams.Builder subTitleBuilder = new LayoutParams.Builder();
        subTitleBuilder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mTextHeight).
                buildLayoutGravity(4).buildMarginBottom(mSubTitleMarginBot).
                buildMarginLeft(mTextMarginHor).buildPaddingRight(mTextMarginHor);
        mSubTitleElement.setLayoutParams(subTitleBuilder.build());
        mSubTitleElement.setLayerOrder(LAYOUT_ORDER_SUB_TITLE);
        addElement(mSubTitleElement);
    }

    private void addTagElement() {
        LayoutParams.Builder tagBuilder = new LayoutParams.Builder();
        // Width is passed as -2 rather than a pixel size, with horizontal padding on both sides of
        // the tag text.
        tagBuilder.buildLayoutWidth(-2).
                buildLayoutHeight(mTextHeight).buildLayoutGravity(3).
                buildMarginTop(mTagMarginTop).buildMarginRight(mTagMarginRight).
                buildPaddingLeft(mTagPaddingHor).buildPaddingRight(mTagPaddingHor);
        mTagElement.setLayoutParams(tagBuilder.build());
        mTagElement.setLayerOrder(LAYOUT_ORDER_TAG);
        addElement(mTagElement);
    }

    private void addFocusElement() {
        LayoutParams.Builder focusBuilder = new LayoutParams.Builder();
        // Stroke params are built at the attach-time size; setLayoutParams(int, int) does not
        // update them later.
        focusBuilder.buildLayoutWidth(mOriginWidth).buildLayoutHeight(mOriginHeight);
        mFocusElement.setLayoutParams(focusBuilder.build());
        mFocusElement.setLayerOrder(LAYOUT_ORDER_STROKE);
        addElement(mFocusElement);
    }

    @Override
    public void clear() {
        // Disables the content elements but leaves mIsTitleEmpty and mIsSubtitleEmpty unchanged;
        // background and stroke stay enabled.
        mTitleElement.setEnable(false);
        mSubTitleElement.setEnable(false);
        mTagElement.setEnable(false);
        mShaderElement.setEnable(false);
        super.clear();
    }

    public void setBackgroundImage(Drawable background) {
        // Sets the background element's own drawable, separate from the placeholder that
        // onFocusChanged swaps.
        mBgElement.setBackgroundDrawable(background);
    }

    /**
     * Returns the element itself, so callers can change it directly.
     */
    public ImageElement getBgElement() {
        return mBgElement;
    }

    /**
     * 设置标题文字颜色
     * @param color int
     */
    public void setTitleTextColor(int color){
        // Holds only until the next focus change, which resets the color to mFocusTextColor or
        // mNormalTextColor.
        mTitleElement.setTextColor(color);
    }

    /**
     * 设置副标题文字颜色
     * @param color int
     */
    public void setSubtitleColor(int color){
        mSubTitleElement.setTextColor(color);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // Focus swaps both text colors and the background placeholder; a drawable set through
        // setBackgroundImage is left as it is.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus){
            mTitleElement.setTextColor(mFocusTextColor);
            mSubTitleElement.setTextColor(mFocusTextColor);
            mBgElement.setPlaceDrawable(mFocusBg);
        }else {
            mTitleElement.setTextColor(mNormalTextColor);
            mSubTitleElement.setTextColor(mNormalTextColor);
            mBgElement.setPlaceDrawable(mNormalBg);
        }
    }


    /**
     * Size last given to setLayoutParams(int, int), first the dimens read in initSize.
     */
    public int getItemWidth() {
        return mOriginWidth;
    }

    public int getItemHeight() {
        return mOriginHeight;
    }

    /**
     * 重新设置大小
     * @param w width
     * @param h height
     */
    @Override
    public void setLayoutParams(int w, int h) {
        // New FrameLayout params without margins replace whatever params the view had.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        setLayoutParams(layoutParams);

        mOriginWidth = w;
        mOriginHeight = h;
        LayoutParams bgParams = mBgElement.getLayoutParams();
        // Null before attachElement has run, as during the call from initElement.
        if (bgParams != null) {
            bgParams.layoutWidth = w;
            bgParams.layoutHeight = h;
        }

        LayoutParams shaderParam = mShaderElement.getLayoutParams();
        if (shaderParam != null) {
            // The shader follows the new width and keeps its own height mShaderHeight.
            shaderParam.layoutWidth = w;
            shaderParam.layoutHeight = mShaderHeight;
        }

        // Title, subtitle, tag and stroke element params are not touched here and keep their sizes
        // from attachElement.
        invalidate();
    }
}
