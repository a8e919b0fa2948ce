/*
 * Renders a detail panel from a DataDetailBean: setData stores the bean, puts its title, rating,
 * provider icon, HTML description, awards, shortened story and extra info into child views, hides
 * or clears those whose field is empty or invalid, and restarts a 250 ms fade-in of the text
 * views. When the bean names an effect image, it is loaded into the image block behind gradient
 * scrims tinted with the bean's background colour or the shared default colour, and the last
 * colour's gradients are cached. setSkinType swaps colours per skin, and reset clears the header,
 * title and description between uses.
 */
package com.cyvenor.tv.sdk.desktop.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.adapter.config.AdapterUtils;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.sdk.desktop.bean.DataDetailBean;
import com.cyvenor.tv.sdk.desktop.view.factory.ISkinUI;
import com.cyvenor.tv.sdk.desktop.view.factory.SkinUIFatory;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 详情布局VIEW
 */

public class DataDetailView extends ScaleRelativeLayout {
    private ScaleRelativeLayout mDetailContentLayout;
    private ImageView mTopIcon;
    private TextView mTopTip;
    private TextView mTitle;
    private RatingStarView mScoreLayout;
    private ImageView mCpIcon;
    private TextView mDetailText;
    private ImageView mDetailImage;
    private TextView mDetailAwards;
    private TextView mDetailStory;
    private ImageView mDetailImageBg;
    private ImageView mDetailImageBg2;
    private ImageView mDetailImageBg3;
    private RelativeLayout mDetailImgLayout;
    /**
     * Fades the description, awards, story, extra info and rating from 0 to 1 in alpha; it is
     * restarted on every setData.
     */
    private ValueAnimator animationIn;

    private HtmlTagHandler mHtmlTagHandler;
    private TextView mHistoryInfo;

    /**
     * Static, so shared by every instance: each constructor reloads both from resources, and
     * setSkinType overwrites the default colour for all instances.
     */
    private static String STORY_POINTS;
    private static int DEFAULT_BG_COLOR;

    /**
     * Awards text made only of an empty pair of curly quotes counts as no awards.
     */
    private static final String DEFAULT_AWARDS_EMPTY = "“”";
    /**
     * The story is cut to fit about two and three-quarter lines of the introduce width; see
     * getStoryLimitLineString.
     */
    private static final float STORY_MAX_LINE = 2.75f;
    private static final int DURATION_ANIM_IN = 250;
    private static final int DEFAULT_GRADIENT_NUM = 4;

    private DataDetailBean mDetailBean = new DataDetailBean();

    /**
     * Each constructor inflates the layout first because initConstants attaches the animator
     * listener and tag handler to child views found in initUI.
     */
    public DataDetailView(Context context) {
        super(context);
        initUI();
        initConstants();
    }

    public DataDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
        initConstants();
    }

    public DataDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
        initConstants();
    }

    private void initConstants() {
        STORY_POINTS = getResources().getString(R.string.sdk_templateview_detail_story_points);
        DEFAULT_BG_COLOR = getResources().getColor(R.color.sdk_templeteview_detail_default_bg);
        // ofFloat(1f) gives a single-value animator; only its animated fraction, running from 0 to
        // 1 over 250 ms, is used for the alpha.
        animationIn = ValueAnimator.ofFloat(1f).setDuration(DURATION_ANIM_IN);
        animationIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                mDetailText.setAlpha(v);
                mDetailAwards.setAlpha(v);
                mDetailStory.setAlpha(v);
                mHistoryInfo.setAlpha(v);
                mScoreLayout.setAlpha(v);
            }
        });

        // One handler is reused for every HTML parse, so setData resets it before each call.
        mHtmlTagHandler = new HtmlTagHandler();
        mHtmlTagHandler.setContentView(mDetailText);
    }

    private void initUI() {
        // With a null root, the layout file's root layout attributes are not turned into layout
        // params; addView then attaches the root with this view group's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sdk_templateview_data_detail,
                null, false);
        addView(view);
        mDetailContentLayout = (ScaleRelativeLayout) findViewById(R.id.sdk_templateview_detail_layout);
        mDetailImage = (ImageView) findViewById(R.id.sdk_templateview_detail_image);
        mDetailImageBg = (ImageView) findViewById(R.id.sdk_templateview_detail_image_bg);
        mDetailImageBg2 = (ImageView) findViewById(R.id.sdk_templateview_detail_image_bg_2);
        mDetailImageBg3 = (ImageView) findViewById(R.id.sdk_templateview_detail_image_bg_3);
        mDetailImgLayout = (RelativeLayout) findViewById(R.id.detail_img_layout);
        mTopIcon = (ImageView) findViewById(R.id.sdk_templateview_detail_head_icon);
        mTopTip = (TextView) findViewById(R.id.sdk_templateview_detail_head_txt);
        mTitle = (TextView) findViewById(R.id.sdk_templateview_name);
        mScoreLayout = (RatingStarView) findViewById(R.id.sdk_templateview_score_layout);
        mCpIcon = (ImageView) findViewById(R.id.sdk_templateview_cp_icon);
        mDetailText = (TextView) findViewById(R.id.sdk_templateview_detail_html_txt);
        mDetailStory = (TextView) findViewById(R.id.sdk_templateview_detail_story);
        mDetailAwards = (TextView) findViewById(R.id.sdk_templateview_detail_awards);
        mHistoryInfo = (TextView) findViewById(R.id.history_info);
        // 设置字体
        mTitle.setTypeface(FontTypeUtils.getFontBoldFace());
        mDetailText.setTypeface(FontTypeUtils.getFontLightFace());
        mDetailStory.setTypeface(FontTypeUtils.getFontLightFace());
    }

    /**
     * Loads colours for the skin type from SkinUIFatory, makes its default background the new
     * shared default and applies it to this view; the content layout keeps the colour setData gave
     * it until setData runs again.
     */
    public void setSkinType(int skinType) {
        ISkinUI skinUI = SkinUIFatory.initSKinUI(skinType);
        DEFAULT_BG_COLOR = getResources().getColor(skinUI.getDefaultBg());
        setBackgroundColor(DEFAULT_BG_COLOR);
        mTopTip.setTextColor(skinUI.getHeadTextColor());
        mTitle.setTextColor(skinUI.getTitleTextColor());
        mDetailStory.setTextColor(skinUI.getStoryTextColor());
        mDetailAwards.setTextColor(skinUI.getAwardsTextColor());
    }

    /**
     * Ignores null; otherwise keeps the bean for later scrim updates and refreshes every section,
     * hiding score, awards, story, extra info and the image block when their field is empty or
     * invalid.
     */
    public void setData(DataDetailBean detailBean) {
        if(detailBean == null) {
            return;
        }
        mDetailBean = detailBean;
        if (StringUtils.isColorString(mDetailBean.getDetailBgColor())) {
            mDetailContentLayout.setBackgroundColor(Color.parseColor(mDetailBean.getDetailBgColor()));
        } else {
            mDetailContentLayout.setBackgroundColor(DEFAULT_BG_COLOR);
        }

        updateTopUI();

        if (StringUtils.equalsNull(mDetailBean.getTitle())) {
            mTitle.setText("");
        } else if (mTitle.getText() != null && !mDetailBean.getTitle().equals(mTitle.getText().toString())) {
            // Set only when the new title differs from the shown text, so a repeated title leaves
            // the view untouched.
            mTitle.setText(mDetailBean.getTitle());
        }
        String scoreStr = mDetailBean.getScore();
        if (StringUtils.isDouble(scoreStr)) {
            mScoreLayout.setStarScore(scoreStr);
            mScoreLayout.setVisibility(View.VISIBLE);
        } else {
            mScoreLayout.setVisibility(View.GONE);
        }
        // The provider icon is shown only when AdapterUtils.isNunaiOS returns true; an empty
        // cpImage then clears the icon while keeping it visible.
        if (AdapterUtils.isNunaiOS()) {
            mCpIcon.setVisibility(View.VISIBLE);
            if (StringUtils.equalsNull(mDetailBean.getCpImage())) {
                mCpIcon.setImageResource(0);
            } else {
                ImageLoader.get().loadImageNoThumbWithCrossFade(getContext(), mDetailBean.getCpImage(), mCpIcon);
            }
        } else {
            mCpIcon.setVisibility(View.GONE);
        }
        // Cancelling first restarts the fade from transparent on each setData, even when a
        // previous fade is midway.
        if(animationIn.isRunning()) {
            animationIn.cancel();
        }
        animationIn.start();

        if (StringUtils.equalsNull(mDetailBean.getDetail())) {
            mDetailText.setText("");
        } else {
            //增加HTML支持
            mHtmlTagHandler.reset();
            mDetailText.setText(Html.fromHtml(mDetailBean.getDetail(), null, mHtmlTagHandler));
        }

        if (StringUtils.equalsNull(mDetailBean.getAwards()) || DEFAULT_AWARDS_EMPTY.equals(mDetailBean.getAwards())) {
            mDetailAwards.setText("");
            mDetailAwards.setVisibility(GONE);
        } else {
            mDetailAwards.setVisibility(VISIBLE);
            mDetailAwards.setText(mDetailBean.getAwards());
        }

        if (StringUtils.equalsNull(mDetailBean.getStory())) {
            mDetailStory.setText("");
            mDetailStory.setVisibility(GONE);
        } else {
            mDetailStory.setVisibility(VISIBLE);
            // Truncation compares the text's measured single-line width with the scaled introduce
            // width, not with the view's real line breaks.
            String story = getStoryLimitLineString(mDetailStory, mDetailBean.getStory(), STORY_MAX_LINE);
            mDetailStory.setText(story);
        }

        CharSequence extraText = mDetailBean.getExtraInfo();
        if (extraText == null || StringUtils.equalsNull(extraText.toString())) {
            mHistoryInfo.setVisibility(GONE);
        } else {
            mHistoryInfo.setText(extraText);
            mHistoryInfo.setVisibility(VISIBLE);
        }

        updateDetailImage();
    }

    /**
     * Shows a caller-supplied bitmap as the large image and tints its scrims with bgColor; unlike
     * setData, it leaves the stored bean unchanged.
     */
    public void setDetailBitmap(Bitmap bitmap, String bgColor) {
        if (mDetailImage != null) {
            ImageLoader.get().loadImageWithCrossFade(getContext(), bitmap, mDetailImage);
            mDetailImgLayout.setVisibility(VISIBLE);
            setDetailBgDrawable(bgColor);
        }
    }

    public void setDetailDrawable(Drawable drawable, String bgColor) {
        if (mDetailImage != null) {
            ImageLoader.get().loadImageWithCrossFade(getContext(), drawable, mDetailImage);
            mDetailImgLayout.setVisibility(VISIBLE);
            setDetailBgDrawable(bgColor);
        }
    }

    /**
     * Zero or negative heights are ignored, keeping the current minimum.
     */
    public void setMinHeight(int height) {
        if (height > 0) {
            setMinimumHeight(height);
        }
    }

    private ImageLoadListener<Drawable> mImageLoadListener = new ImageLoadListener<Drawable>() {
        @Override
        public void onResult(Drawable drawable) {
            if(drawable != null) {
                mDetailImage.setImageDrawable(drawable);
                setDetailBgDrawable(mDetailBean.getDetailBgColor());
            }
        }
    };

    /**
     * Example: measured width 1600 px against a scaled width of 400 px gives ratio 4, above 2.75,
     * so a 40-character story keeps (int)(40 / 4 * 2.75) = 27 characters plus STORY_POINTS; at a
     * ratio of 2.75 or below the text is returned whole. Returns null for empty input and the
     * source unchanged when no paint is available.
     */
    private String getStoryLimitLineString(TextView tv, String source, float maxLine) {
        String temp;
        if (StringUtils.equalsNull(source)) {
            return null;
        }
        if (tv != null && tv.getPaint() != null) {
            float w = tv.getPaint().measureText(source);
            float maxWidth = PxScaleCalculator.getInstance()
                    .scaleWidth(getResources().getDimensionPixelSize(R.dimen.sdk_templateview_introduce_width));
            if (w / maxWidth > maxLine) {
                // 超出行数则计算能容纳的字数
                int charNum = (int) (source.length() / (w / maxWidth) * maxLine);
                temp = source.substring(0, charNum) + STORY_POINTS;
            } else {
                temp = source;
            }
            return temp;
        }
        return source;
    }

    /**
     * A non-empty detailImageEffect is loaded as a high-quality image with a tinted scrim;
     * otherwise the block is hidden and the image and all three scrim backgrounds are cleared.
     */
    private void updateDetailImage() {
        if (!StringUtils.equalsNull(mDetailBean.getDetailImageEffect())) {
            mDetailImgLayout.setVisibility(VISIBLE);
            ImageLoader.get().loadHighQualityImageWithCrossFade(getContext(), mDetailBean.getDetailImageEffect(), mDetailImage);
            setDetailBgDrawable(mDetailBean.getDetailBgColor());
        } else {
            mDetailImgLayout.setVisibility(GONE);
            mDetailImage.setImageResource(0);
            mDetailImageBg.setBackgroundResource(0);
            mDetailImageBg2.setBackgroundResource(0);
            mDetailImageBg3.setBackgroundResource(0);
        }
    }

    // 最后颜色
    private int mLastColor;
    // 缓存最后一次渐变
    private Drawable mLastCenterDrawable, mLastBottomDrawable;

    /**
     * Invalid or missing colour strings fall back to the shared default colour. When the colour
     * matches the previous call, the cached gradients are reused instead of built again; the
     * centre gradient backs the first two scrim views and the bottom gradient the third.
     */
    private void setDetailBgDrawable(String color) {
        int colorInt = DEFAULT_BG_COLOR;
        if (StringUtils.isColorString(color)) {
            colorInt = Color.parseColor(color);
        }
        Drawable drawableScrim;
        Drawable drawableBottomScrim;
        if (colorInt == mLastColor) {
            drawableScrim = mLastCenterDrawable;
            drawableBottomScrim = mLastBottomDrawable;
        } else {
            drawableScrim = ScrimUtil
                    .makeCubicGradientScrimDrawable(colorInt, DEFAULT_GRADIENT_NUM, Gravity.CENTER);
            drawableBottomScrim = ScrimUtil
                    .makeCubicGradientScrimDrawable(colorInt, DEFAULT_GRADIENT_NUM, Gravity.BOTTOM);
        }
        mDetailImageBg.setBackgroundDrawable(drawableScrim);
        mDetailImageBg2.setBackgroundDrawable(drawableScrim);
        mDetailImageBg3.setBackgroundDrawable(drawableBottomScrim);

        mLastColor = colorInt;
        mLastCenterDrawable = drawableScrim;
        mLastBottomDrawable = drawableBottomScrim;
    }

    private String color2String(int color) {
        int R = (color & 0x00FF0000) >> 16;
        int G = (color & 0x0000FF00) >> 8;
        //为什么是0x000000FF，因为java里的int是32位的。
        // 我们不需要用到高的24位,所以去0x000000FF，也就是11111111
        int B = (color & 0x000000FF);

        String sR = Integer.toHexString(R);
        if (sR.length() < 2) {
            sR = "0" + sR;
        }

        String sG = Integer.toHexString(G);
        if (sG.length() < 2) {
            sG = "0" + sG;
        }

        String sB = Integer.toHexString(B);
        if (sB.length() < 2) {
            sB = "0" + sB;
        }

        return "#" + sR + sG + sB;
    }

    /**
     * Clears the top icon, tip, title, provider icon and detail text and makes the image block
     * invisible while keeping its space; score, awards, story and extra info are left as they are.
     */
    public void reset() {
        if (mTopIcon != null) {
            mTopIcon.setImageResource(0);
            mTopIcon.setVisibility(GONE);
        }
        if (mTopTip != null) {
            mTopTip.setText("");
        }
        if (mTitle != null) {
            mTitle.setText("");
        }

        if (mCpIcon != null) {
            mCpIcon.setImageResource(0);
        }

        if (mDetailText != null) {
            mDetailText.setText("");
        }

        if(mDetailImgLayout != null) {
            mDetailImgLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * An icon id of 0 hides the top icon; an empty tip clears the text but keeps the view visible.
     */
    private void updateTopUI() {
        if (mTopIcon != null) {
            if (mDetailBean.getTopIconResId() == 0) {
                mTopIcon.setVisibility(GONE);
            } else {
                mTopIcon.setVisibility(VISIBLE);
                mTopIcon.setImageResource(mDetailBean.getTopIconResId());
            }
        }
        if (mTopTip != null) {
            if (StringUtils.equalsNull(mDetailBean.getTopTip())) {
                mTopTip.setText("");
            } else {
                mTopTip.setText(mDetailBean.getTopTip());
            }
        }
    }
}
