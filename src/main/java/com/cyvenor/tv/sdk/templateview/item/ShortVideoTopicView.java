/*
 * Draws a topic tile for short videos: a shadow layer, a main title of at most two lines and a
 * subtitle strip, all on top of the inherited background. Sizes and colours are read in initSize,
 * then initElement builds and styles the elements, then attachElement places them; the base
 * constructor runs these three in that order. Titles are set later through setMainTitle and
 * setSubTitle. Every draw moves the subtitle's top margin to follow the current height of the main
 * title.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Canvas;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.MultiLineTextElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.SourceProvider;

public class ShortVideoTopicView extends SimpleView{
    /**
     * 主标题行数
     */
    private final int MAX_LINES = 2;
    private int mOriginWidth, mOriginHeight;
    private int mMainTextSize, mMainTextColor;
    private int mSubTextHeight, mSubTextSize, mSubTextColor;
    private int mPadding;
    private MultiLineTextElement mMainTextElement;
    private TextElement mSubTextElement;
    private ImageElement mShadowElement;

    public ShortVideoTopicView(Context context) {
        super(context);
    }

    /**
     * Runs from the SimpleView constructor before initElement, so each size and colour must be
     * assigned here and not in a field initializer or the constructor body.
     */
    @Override
    protected void initSize(Context context) {
        super.initSize(context);

        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_video_clips_topic_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_video_clips_topic_height);
        mPadding = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_video_clips_topic_normal_padding);

        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_video_clips_main_text_size);
        mMainTextColor = context.getResources().getColor(R.color.sdk_template_white);

        mSubTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_video_clips_sub_text_size);
        // The subtitle strip is exactly as tall as its text size, so a 24 px size gives a 24 px
        // strip.
        mSubTextHeight = mSubTextSize;
        mSubTextColor = context.getResources().getColor(R.color.sdk_template_white_60);
    }

    @Override
    protected void initElement() {
        super.initElement();
        mMainTextElement = new MultiLineTextElement();
        mSubTextElement = new TextElement();
        mShadowElement = new ImageElement();

        mMainTextElement.setTextSize(mMainTextSize);
        mMainTextElement.setTextColor(mMainTextColor);
        mMainTextElement.setMaxLines(MAX_LINES);
        mMainTextElement.setTextGravity(1);

        mSubTextElement.setTextSize(mSubTextSize);
        mSubTextElement.setTextColor(mSubTextColor);
        mSubTextElement.setTextEllipsize(1);
        mSubTextElement.setTextGravity(1);

        mShadowElement.setPlaceDrawable(SourceProvider.getInstance()
                .provideShadowDrawable(mContext));

        // Setting the tile size before attachElement also stores it as the image size, so the
        // inherited background and stroke are built at the full tile dimensions.
        setLayoutParams(mOriginWidth, mOriginHeight);
    }

    @Override
    protected void attachElement() {
        super.attachElement();
        addShadowElement();
        addMainTextElement();
        addSubTextElement();
    }

    private void addShadowElement() {
        LayoutParams.Builder shadowLayoutBuilder = new LayoutParams.Builder();
        shadowLayoutBuilder.buildLayoutWidth(-1)
                .buildLayoutHeight(-1);
        mShadowElement.setLayoutParams(shadowLayoutBuilder.build());
        // The layer orders background + 1, + 2 and + 3 put the shadow, main title and subtitle in
        // that sequence after the background.
        mShadowElement.setLayerOrder(SimpleView.LAYOUT_ORDER_BACKGROUND + 1);
        addElement(mShadowElement);
    }

    private void addMainTextElement() {
        LayoutParams.Builder mainTextLayoutBuilder = new LayoutParams.Builder();
        mainTextLayoutBuilder.buildLayoutWidth(-2)
                .buildLayoutHeight(-2)
                .buildLayoutGravity(1)
                .buildPaddingLeft(mPadding)
                .buildPaddingRight(mPadding);
        mMainTextElement.setLayoutParams(mainTextLayoutBuilder.build());
        mMainTextElement.setLayerOrder(SimpleView.LAYOUT_ORDER_BACKGROUND + 2);
        addElement(mMainTextElement);
    }

    private void addSubTextElement() {
        LayoutParams.Builder subTextLayoutBuilder = new LayoutParams.Builder();
        subTextLayoutBuilder.buildLayoutWidth(-1)
                .buildLayoutHeight(mSubTextHeight)
                .buildPaddingLeft(mPadding)
                .buildPaddingRight(mPadding);
        mSubTextElement.setLayoutParams(subTextLayoutBuilder.build());
        mSubTextElement.setLayerOrder(SimpleView.LAYOUT_ORDER_BACKGROUND + 3);
        addElement(mSubTextElement);
    }

    public void setMainTitle(String mainTitle) {
        mMainTextElement.setText(mainTitle);
        // Re-applies the two-line limit each time the text changes.
        mMainTextElement.setMaxLines(MAX_LINES);
    }

    public void setSubTitle(String subTitle) {
        mSubTextElement.setText(subTitle);
    }

    @Override
    public void draw(Canvas canvas) {
        // The margin is updated before super.draw, so this frame lays out the subtitle against the
        // main title's current height.
        reCalculateSubTitleParams();
        super.draw(canvas);
    }

    private void reCalculateSubTitleParams() {
        LayoutParams mSubLayoutParams = mSubTextElement.getLayoutParams();
        if (mSubLayoutParams != null) {
            // Half the view height plus half the title height. With a 200 px view and a 60 px
            // title this gives 100 + 30 = 130, the lower edge a 60 px block would have if centred
            // vertically. Without layout params, the previous margin stays.
            mSubLayoutParams.marginTop = getMeasuredHeight() / 2 + mMainTextElement.getHeight() / 2;
        }
    }
}
