/*
 * Shows a channel or live station label: a bold head title is punched out of a resolution-specific
 * background as transparent text, and a marquee title sits centred over it. showChannelStationView
 * and showLiveStationView store the head title, set the content text, make the view visible and
 * fade it in, while hide returns it to GONE. The head title is painted in onDraw with a CLEAR
 * transfer mode, which erases only the background because initParams sets a software layer and
 * onDraw runs before the child text is drawn.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.utils.AnimHelper;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

/**
 * <p>
 * HollowStationView shows the station title with a hollowed-out head title
 */

public class HollowStationView extends ScaleFrameLayout {

    private Context mContext;
    private PxScaleCalculator mPxScaleCalculator;

    private String mHeadTitle;
    private ScaleTextView mContentSTV;
    private PorterDuffXfermode mPorterDuffXfermode;
    private Paint mTextPaint;
    private Rect mBounds;
    /**
     * Head title size in pixels, scaled by PxScaleCalculator from mOriginTextSize, while the
     * content text is given the unscaled mOriginTextSize.
     */
    private int mTextSize;
    private int mOriginTextSize;
    private int mPadding;

    public HollowStationView(Context context) {
        super(context);
        init();
    }

    public HollowStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HollowStationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContext = getContext();
        mPxScaleCalculator = PxScaleCalculator.getInstance();
        mOriginTextSize = mContext.getResources().getDimensionPixelOffset(R.dimen.ottlive_station_text_size);
        mTextSize = mPxScaleCalculator.scaleTextSize(mOriginTextSize);
        mPadding = mPxScaleCalculator.scaleWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.ottlive_station_number_left_margin));
        // CLEAR erases whatever the head title glyphs cover, leaving a text-shaped hole in the
        // background.
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mTextPaint = new Paint();
        mBounds = new Rect();

        mContentSTV = new ScaleTextView(mContext);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mContentSTV.setLayoutParams(layoutParams);
        addView(mContentSTV);
        initMarquee();
        initParams();
    }

    private void initMarquee() {
        mContentSTV.setFocusable(true);
        // A marquee only scrolls on a single-line TextView that is focused or selected, hence the
        // focus flags; a repeat limit of -1 makes it scroll forever.
        mContentSTV.setSingleLine();
        mContentSTV.setFocusableInTouchMode(true);
        mContentSTV.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mContentSTV.setMarqueeRepeatLimit(-1);
    }

    private void initParams() {
        // A software layer gives the view its own offscreen bitmap, so the CLEAR mode in onDraw
        // erases only this view's background and does not punch through to what lies beneath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Picks a background by vertical scale: a scale of 1.0 fails the first test and passes <
        // 1.5, giving the 1080 drawable, and 2.0 or more takes the 4k one. Having a background
        // also makes this ViewGroup run onDraw.
        if (mPxScaleCalculator.getHeightScale() < 1) {
            setBackgroundResource(R.drawable.ottlive_station_carousel_bg_720);
        } else if (mPxScaleCalculator.getHeightScale() < 1.5) {
            setBackgroundResource(R.drawable.ottlive_station_carousel_bg_1080);
        } else if (mPxScaleCalculator.getHeightScale() < 2) {
            setBackgroundResource(R.drawable.ottlive_station_carousel_bg_2k);
        } else {
            setBackgroundResource(R.drawable.ottlive_station_carousel_bg_4k);
        }

        // The view sets its own layout params with bottom-right gravity, inset on the right and
        // bottom by the unscaled normal padding.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.ottlive_normal_padding);
        layoutParams.setMargins(0, 0, margin, margin);
        setLayoutParams(layoutParams);

        mContentSTV.setTextColor(Color.WHITE);
        mContentSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginTextSize);
        mContentSTV.setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    private void setHeadTitle(String headTitle) {
        this.mHeadTitle = headTitle;
        invalidate();
    }

    /**
     * show channel station view
     *
     * @param channelNumber
     * @param channelTitle
     */
    public void showChannelStationView(String channelNumber, String channelTitle) {
        // Null inputs become empty strings, so the view can still be shown without a head title.
        setHeadTitle(DataUtils.nullToEmptyStr(channelNumber));
        mContentSTV.setText(DataUtils.nullToEmptyStr(channelTitle));
        setVisibility(VISIBLE);
        AnimHelper.startAlphaInAnim(this);
    }

    /**
     * show live station view
     *
     * @param liveTitle
     */
    public void showLiveStationView(String liveTitle) {
        // The head title here is the localized live string, not a channel number.
        String liveStr = mContext.getString(R.string.ottlive_live);
        setHeadTitle(liveStr);
        mContentSTV.setText(DataUtils.nullToEmptyStr(liveTitle));
        setVisibility(VISIBLE);
        AnimHelper.startAlphaInAnim(this);
    }

    public CharSequence getText() {
        return mContentSTV.getText();
    }

    public void setText(String contentStr) {
        mContentSTV.setText(contentStr);
    }

    public void setTextColor(int color) {
        mContentSTV.setTextColor(color);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void setTitleSize(int size) {
        mTextSize = mPxScaleCalculator.scaleTextSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When StringUtils.equalsNull rejects the head title nothing is painted and the background
        // stays whole.
        if (!StringUtils.equalsNull(mHeadTitle)) {
            mTextPaint.setAntiAlias(true);
            //bold font
            mTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            //get bound for centering text
            mTextPaint.getTextBounds(mHeadTitle, 0, mHeadTitle.length(), mBounds);
            mTextPaint.setXfermode(mPorterDuffXfermode);
            // The baseline is half the glyph height plus half the view height, both by integer
            // division, which roughly centres the glyphs: a view 60 px tall with bounds 30 px tall
            // gives 15 + 30 = 45.
            canvas.drawText(mHeadTitle, mPadding, mBounds.height() / 2 + getMeasuredHeight() / 2, mTextPaint);
        }
    }

}
