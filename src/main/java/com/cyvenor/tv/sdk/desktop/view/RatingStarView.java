/*
 * Draws a row of five rating stars followed by the numeric score, all inside one line of height
 * lineHeight. init loads and scales every size, color and star drawable once; setStarScore stores
 * the raw score string; draw parses it, chooses full, half or empty for each star, then draws the
 * score text after the stars. Nothing is drawn beyond the base view when the score is missing, not
 * numeric, or outside (0, 10].
 */
package com.cyvenor.tv.sdk.desktop.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 明星评分控件
 */
public class RatingStarView extends ScaleView {

    // 明星的数量
    private static final int NUM_STARS = 5;
    private Drawable selectedStar;
    private Drawable halfSelectedStar;
    private Drawable unSelectedStar;
    /**
     * Star size and gap, run through PxScaleCalculator so they follow the screen scale. Each star
     * is then placed by translating the canvas.
     */
    private int rateWidth;
    private int rateHeight;
    private int rateStarBetweenSpace;
    private int mScoreTextMarginLeftRight;
    private int mScoreTextColor;
    private int mScoreTextSize;
    /**
     * Width of the space given to the score text. draw widens it when the measured text is larger,
     * and it never shrinks back.
     */
    private int mScoreWidth;
    private TextPaint mTextPaint;
    // 外部高度
    private int lineHeight;

    /**
     * Raw score text, parsed again on every draw. It is not checked when set.
     */
    private String mStarScore;

    public RatingStarView(Context context) {
        super(context);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        Resources rs = context.getResources();
        PxScaleCalculator cal = PxScaleCalculator.getInstance();
        // Each dimension is read in pixels and then scaled. The star height and lineHeight set the
        // vertical centering used in draw.
        lineHeight = cal.scaleHeight(rs.getDimensionPixelSize(R.dimen.sdk_template_detail_score_line_height));
        rateHeight = cal.scaleHeight(rs.getDimensionPixelSize(R.dimen.sdk_templateview_rating_star_height));
        rateWidth = cal.scaleWidth(rs.getDimensionPixelSize(R.dimen.sdk_templateview_rating_star_width));
        rateStarBetweenSpace = cal.scaleWidth(rs.getDimensionPixelSize(R.dimen.sdk_templateview_rating_star_between_space));

        //评分占用宽度
        mScoreWidth = cal.scaleWidth(rs.getDimensionPixelSize(R.dimen.sdk_template_detail_score_text_width));
        //评分字体大小
        mScoreTextSize = cal.scaleTextSize(rs.getDimensionPixelSize(R.dimen.sdk_templateview_score_text_size));
        //评分Margin
        mScoreTextMarginLeftRight = cal.scaleWidth(rs.getDimensionPixelSize(R.dimen.sdk_template_detail_score_text_margin_left_right));
        //评分字体颜色
        mScoreTextColor = rs.getColor(R.color.sdk_templateview_detail_score_text_color);

        selectedStar = rs.getDrawable(R.drawable.sdk_templateview_star_full);
        halfSelectedStar = rs.getDrawable(R.drawable.sdk_templateview_star_half);
        unSelectedStar = rs.getDrawable(R.drawable.sdk_templateview_star_empty);

        // All three drawables share bounds anchored at (0, 0), so draw positions a star only by
        // translating the canvas before drawing it.
        selectedStar.setBounds(0, 0, rateWidth, rateHeight);
        halfSelectedStar.setBounds(0, 0, rateWidth, rateHeight);
        unSelectedStar.setBounds(0, 0, rateWidth, rateHeight);
    }

    public void setStarScore(String score) {
        mStarScore = score;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float score = 0;
        if (StringUtils.isDouble(mStarScore)) {
            float temp = Float.valueOf(mStarScore);
            // Values at or below 0, above 10, or not numeric all become 0, which skips the rest of
            // drawing.
            score = temp > 0 && temp <= 10 ? temp : 0;

        }
        int consumeWidth = 0;
        //有评分才显示后面的项
        if (score != 0) {
            //星星数量为四舍五入后评分的一半
            float progress = Math.round(score) / 2.0f;
            int offsetHeight = (lineHeight - rateHeight) / 2;
            for (int i = 0; i < NUM_STARS; i++) {
                canvas.save();
                canvas.translate(consumeWidth, offsetHeight);
                // Star i is full when progress is at least i + 1, and half when progress lies
                // strictly between i and i + 1.
                if (progress - 1 >= i) {
                    selectedStar.draw(canvas);
                } else if (progress - 1 > i - 1) {
                    halfSelectedStar.draw(canvas);
                } else {
                    unSelectedStar.draw(canvas);
                }
                consumeWidth += rateWidth + rateStarBetweenSpace;
                canvas.restore();
            }
            // consumeWidth already includes one gap after the fifth star, so the margin is added
            // on top of it.
            consumeWidth += mScoreTextMarginLeftRight;
            mTextPaint.setColor(mScoreTextColor);
            mTextPaint.setTextSize(mScoreTextSize);
            mTextPaint.setTypeface(FontTypeUtils.getFontBoldFace());
            // The text is the parsed float, so "8" is shown as "8.0".
            int realScoreWidth = (int) mTextPaint.measureText(String.valueOf(score));
            if (realScoreWidth > mScoreWidth) {
                mScoreWidth = realScoreWidth;
            }
            drawText(canvas, mTextPaint, String.valueOf(score), mScoreWidth, lineHeight,
                consumeWidth, (lineHeight - mScoreTextSize) / 2);
        }
    }

    private void drawText(Canvas canvas, TextPaint textPaint, CharSequence text, int width, int height, int startLeft, int startTop) {
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        float availableTitleWidth = width;
        // Centers the text's font box between startTop and lineHeight. For example, with
        // lineHeight 40, text size 20 (startTop 10), fm.top -19 and fm.bottom 5: 15 + 10 - 12 + 19
        // gives a baseline of 32.
        int baseline = (lineHeight - startTop) / 2 + startTop - (fm.bottom - fm.top) / 2 - fm.top;
        // Text wider than the given width is cut at the end with an ellipsis.
        String title = TextUtils.ellipsize(text, textPaint, availableTitleWidth, TextUtils.TruncateAt.END).toString();
        canvas.drawText(title, startLeft, baseline, textPaint);
    }
}
