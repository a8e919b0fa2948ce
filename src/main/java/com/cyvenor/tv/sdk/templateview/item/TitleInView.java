/*
 * A horizontal tile whose titles are drawn over the image: a shadow strip, a main title and a
 * subtitle. All three are anchored with the same gravity value and given their own heights and
 * bottom margins. Sizes come from resources in initSize; initElement sets the full tile size, and
 * attachElement adds the three overlays after the inherited elements. The overlays are created
 * disabled, setBackgroundImage(Drawable) enables them and clear disables them again, which ties
 * their visibility to the image being loaded.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.SourceProvider;

public class TitleInView extends BaseTagView {

    private int mOriginWidth, mOriginHeight;
    private int mTextPadding;
    private int mMainTextColor, mMainTextSize;
    private int mSubTextColor, mSubTextSize;
    /**
     * Separate bottom margins let both title strips share one gravity value yet sit at different
     * offsets.
     */
    private int mMainTextHeight, mMainTextMarginB;
    private int mSubTextHeight, mSubTextMarginB;
    private int mShadowHeight;

    private ImageElement mShadowElement;
    private TextElement mMainTextElement;
    private TextElement mSubTextElement;

    public TitleInView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);
        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_hor_item_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_hor_item_height);

        mTextPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_title_in_item_text_area_padding);
        mMainTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_in_item_main_text_area_height);
        mMainTextMarginB = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_in_item_main_text_area_margin_b);
        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_normal_text_size);
        mMainTextColor = context.getResources().getColor(R.color.sdk_template_white);

        mSubTextColor = context.getResources().getColor(R.color.sdk_template_white_60);
        mSubTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_in_item_sub_text_area_height);
        mSubTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_title_in_item_sub_text_size);
        mSubTextMarginB = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_in_item_sub_text_area_margin_b);

        mShadowHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_title_in_item_shadow_area_height);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mShadowElement = new ImageElement();
        mMainTextElement = new TextElement();
        mSubTextElement = new TextElement();

        // They stay disabled until a background drawable arrives in setBackgroundImage.
        mShadowElement.setEnable(false);
        mMainTextElement.setEnable(false);
        mSubTextElement.setEnable(false);

        mMainTextElement.setTextSize(mMainTextSize);
        mMainTextElement.setTextColor(mMainTextColor);

        mSubTextElement.setTextSize(mSubTextSize);
        mSubTextElement.setTextColor(mSubTextColor);

        mShadowElement.setPlaceDrawable(SourceProvider.getInstance()
                .provideShadowDrawable(mContext));

        // Called before attachElement, so the inherited background and stroke are built at the
        // full tile size.
        setLayoutParams(mOriginWidth, mOriginHeight);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addShadowElement();
        addMainTitleElement();
        addSubTitleElement();
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    /**
     * Any drawable passed here switches on all three overlays, after the base class has applied
     * it.
     */
    @Override
    public void setBackgroundImage(Drawable background) {
        super.setBackgroundImage(background);
        mShadowElement.setEnable(true);
        mMainTextElement.setEnable(true);
        mSubTextElement.setEnable(true);
    }

    /**
     * Overrides the base tag hook to return zero.
     */
    @Override
    protected int getBotTagMarginBottom() {
        return 0;
    }

    public void setMainTitle(String mainTitle) {
        mMainTextElement.setText(mainTitle);
    }

    public void setSubTitle(String subTitle) {
        mSubTextElement.setText(subTitle);
    }

    private void addShadowElement() {
        LayoutParams.Builder shadowLayoutBuilder = new LayoutParams.Builder();
        // The shadow spans the full width at mShadowHeight, using the same gravity value 4 as both
        // titles.
        shadowLayoutBuilder.buildLayoutWidth(-1)
                .buildLayoutHeight(mShadowHeight)
                .buildLayoutGravity(4);
        mShadowElement.setLayoutParams(shadowLayoutBuilder.build());
        mShadowElement.setLayerOrder(SimpleView.LAYOUT_ORDER_BACKGROUND + 1);
        addElement(mShadowElement);
    }

    private void addMainTitleElement() {
        LayoutParams.Builder mainTextLayoutBuilder = new LayoutParams.Builder();
        // The main title is inset from the sides by mTextPadding and raised by mMainTextMarginB.
        mainTextLayoutBuilder.buildLayoutWidth(-1)
                .buildLayoutHeight(mMainTextHeight)
                .buildLayoutGravity(4)
                .buildMarginBottom(mMainTextMarginB)
                .buildMarginLeft(mTextPadding)
                .buildPaddingRight(mTextPadding);
        mMainTextElement.setLayoutParams(mainTextLayoutBuilder.build());
        mMainTextElement.setLayerOrder(SimpleView.LAYOUT_ORDER_BACKGROUND + 2);
        addElement(mMainTextElement);
    }

    private void addSubTitleElement() {
        LayoutParams.Builder subTextLayoutBuilder = new LayoutParams.Builder();
        subTextLayoutBuilder.buildLayoutWidth(-1)
                .buildLayoutHeight(mSubTextHeight)
                .buildPaddingRight(mTextPadding)
                .buildPaddingLeft(mTextPadding)
                .buildMarginBottom(mSubTextMarginB)
                .buildLayoutGravity(4);
        mSubTextElement.setLayoutParams(subTextLayoutBuilder.build());
        mSubTextElement.setLayerOrder(SimpleView.LAYOUT_ORDER_BACKGROUND + 3);
        addElement(mSubTextElement);
    }

    /**
     * super.clear runs first, and the overlays then stay disabled until the next
     * setBackgroundImage(Drawable).
     */
    @Override
    public void clear() {
        super.clear();
        mShadowElement.setEnable(false);
        mMainTextElement.setEnable(false);
        mSubTextElement.setEnable(false);
    }
}
