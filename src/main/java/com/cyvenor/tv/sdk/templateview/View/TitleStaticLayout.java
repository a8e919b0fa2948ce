/*
 * Draws a string as a capped number of lines and ends the last shown line with an ellipsis.
 * setText clears the old state, and the next layout pass does the work: onLayout builds a
 * StaticLayout from the view width, then measureHeightState slices it into MGLineText entries that
 * hold each line's text, offsets and baseline. onDraw only paints those entries, so nothing
 * appears until a layout pass has run after the text was set. Once the layout exists, onMeasure
 * reports its size. setMaxLine re-slices the existing layout without rebuilding it.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.lib.utils.ElementUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色标题，title太长需要显示成2行使用
 *
 */
public class TitleStaticLayout extends ScaleView {
    private static final int DEFAULT_PADDING_WIDTH = PxScaleCalculator.getInstance().scaleWidth(30);
    private static final int DEFAULT_PADDING_RIGHT = PxScaleCalculator.getInstance().scaleWidth(10);
    /**
     * Null until the first layout pass that has text, and null again after each setText. onLayout
     * treats null as the cue to rebuild.
     */
    private StaticLayout mLayout = null;
    private TextPaint mTextPaint;
    private String mText;
    private int mTextSize;
    private int mBottomPadding = 0;

    /**
     * Line cap used when slicing, where -1 means no cap. measureHeightState overwrites it with the
     * number of lines it actually keeps.
     */
    private int mMaxLine = 1;
    private int mTextColor;
    /**
     * Lines ready to draw. measureHeightState rebuilds this list and setText clears it.
     */
    private List<MGLineText> mLineTexts = new ArrayList<MGLineText>();

    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    public TitleStaticLayout(Context context) {
        super(context);
        // Set on the canvas in onDraw to turn on anti-aliasing and bitmap filtering.
        mPaintFlagsDrawFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mTextPaint = ElementUtil.generateTextPaint();
        initView();
    }

    public TitleStaticLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintFlagsDrawFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mTextPaint = ElementUtil.generateTextPaint();
        initView();
    }

    public TitleStaticLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaintFlagsDrawFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mTextPaint = ElementUtil.generateTextPaint();
        initView();
    }

    /**
     * 初始化自定义View，主要是一些属性
     */
    private void initView() {
        // reset() drops every setting that generateTextPaint applied. Only anti-aliasing and
        // dither are on until a size and a color are set.
        mTextPaint.reset();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
    }

    /**
     * 获取最大行数
     *
     * @return 最大行数
     */
    public int getMaxLine() {
        return mMaxLine;
    }

    /**
     * 设置最大行数，
     *
     * @param mMaxLine 最大行数
     */
    public void setMaxLine(int mMaxLine) {
        // Re-slices the current layout with the new cap and redraws. It neither rebuilds the
        // layout nor requests a new measure, so the view keeps its size. measureHeightState may
        // lower the cap to the layout's line count.
        this.mMaxLine = mMaxLine;
        measureHeightState();
        invalidate();
    }

    /**
     * 设置文字大小
     *
     * @param size 文字大小
     */
    public void setTextSize(int size) {
        // Only the paint changes. No redraw or re-slicing is requested, so line breaks stay as
        // they were computed with the earlier size until the layout is rebuilt.
        if (size != mTextSize) {
            mTextSize = size;
            mTextPaint.setTextSize(mTextSize);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color 文字颜色
     */
    public void setTextColor(int color) {
        // The paint is read at every draw, so the new color shows on the next redraw.
        if (color != mTextColor) {
            mTextColor = color;
            mTextPaint.setColor(color);
        }
    }

    /**
     * 获取文字
     *
     * @return 文字
     */
    public String getText() {
        return this.mText;
    }

    /**
     * 设置文字内容
     *
     * @param text 文字内容
     */
    public void setText(String text) {
        // Null or identical text is ignored. Otherwise the sliced lines and the layout are
        // cleared, and the next layout pass builds and slices them for the new text.
        if (null != text && !text.equals(mText)) {
            this.mLineTexts.clear();
            mText = text;
            mLayout = null;
            requestLayout();
            invalidate();
        }
    }

    private void buildLayout() {
        if (!StringUtils.equalsNull(mText)) {
            // Wraps to the view width less DEFAULT_PADDING_RIGHT, with normal line spacing. If the
            // text is reported absent, the layout stays null and each later layout pass tries
            // again.
            mLayout = new StaticLayout(mText, mTextPaint, getWidth() - DEFAULT_PADDING_RIGHT,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.save();
        // Lifts every line by mBottomPadding; restore() below undoes the shift.
        canvas.translate(0, -mBottomPadding);
        for (int i = 0; i < mLineTexts.size(); i++) {
            MGLineText lineText = mLineTexts.get(i);
            if (lineText == null || StringUtils.equalsNull(lineText.getText())) {
                continue;
            }
            // Each line starts at the left padding, and its stored baseline already includes the
            // top padding.
            canvas.drawText(lineText.getText(), getPaddingLeft(), lineText.getBaseLine(),
                    mTextPaint);
        }
        canvas.restore();
    }

    /**
     * 设置底部padding
     *
     * @param padding padding值
     */
    public void setBottomPadding(int padding) {
        mBottomPadding = padding;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The layout is built and sliced only on a layout pass in which it is null: the first one,
        // or the first after setText.
        if (mLayout == null) {
            buildLayout();
            measureHeightState();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLayout != null) {
            // Once the layout is built, its width and full height set the size, whatever the
            // parent offers. The height counts every wrapped line, not only those under the cap.
            setMeasuredDimension(mLayout.getWidth(), mLayout.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private synchronized void measureHeightState() {
        // Before the first layout pass, or without text, there is nothing to slice and the old
        // entries are kept.
        if (mLayout == null || StringUtils.equalsNull(mText)) {
            return;
        }
        mLineTexts.clear();
        int hasLine = mLayout.getLineCount();
        if (mMaxLine != -1 && mMaxLine <= hasLine) {
            hasLine = mMaxLine;
        }
        mMaxLine = hasLine;
        for (int i = 0; i < mMaxLine; i++) {
            int lineStart = mLayout.getLineStart(i);
            int lineEnd = mLayout.getLineEnd(i);
            MGLineText lineText = new MGLineText();
            lineText.setStartIndex(lineStart);
            // The end index is stored inclusive, one before the layout's exclusive end.
            lineText.setEndIndex(lineEnd - 1);
            int textLength = mText.length();
            // A line that falls outside the text bounds is left out of the list.
            if (lineStart < 0 || lineEnd > textLength) {
                continue;
            }
            // The last kept line is ellipsized to the view width less DEFAULT_PADDING_WIDTH, which
            // is tighter than the width the layout wrapped to, so the ellipsis fits. A null result
            // drops that line.
            if (i == mMaxLine - 1) {
                CharSequence ellipsisStr = TextUtils
                        .ellipsize(mText.substring(lineStart, lineEnd), mTextPaint,
                                getWidth() - DEFAULT_PADDING_WIDTH, TextUtils.TruncateAt.END);
                if (null == ellipsisStr) {
                    continue;
                }
                lineText.setText(ellipsisStr.toString());
            } else {
                lineText.setText(mText.substring(lineStart, lineEnd));
            }
            lineText.setTopOffset(mLayout.getLineTop(i));
            lineText.setBottomOffset(mLayout.getLineBottom(i));
            // Baseline in view coordinates: the layout baseline plus the top padding, used as is
            // by onDraw.
            lineText.setBaseLine(mLayout.getLineBaseline(i) + getPaddingTop());
            lineText.setWidth(mLayout.getLineWidth(i));
            lineText.setHeight(lineText.getBottomOffset() - lineText.getTopOffset());
            mLineTexts.add(lineText);
        }
    }
}
