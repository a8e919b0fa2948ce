/*
 * A player overlay that inflates one control layout and restyles it for three display sizes: full,
 * middle and small. Construction caches scaled pixel sizes first, then inflates the layout and
 * looks up its child views. The three set*ModeParams methods then rewrite layout params, colors,
 * text sizes, visibilities and the seek bar drawable from those cached numbers. Playback callbacks
 * drive the contents: onVideoPrepared sets the bar's range, setSeekProgress moves it and a
 * floating time label, and onSeekUp hides seek feedback. onVideoFirstFrameShow undoes the black
 * background that hideControlViewWhenScroll sets.
 */
package com.cyvenor.tv.ott.newsprj.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.DeviceUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.sdk.desktop.view.SmallPlayLoadView;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;

public class OttNewsPlayFloatView extends ScaleRelativeLayout {

    private static final String TAG = "OttNewsPlayFloatView";

    private SmallPlayLoadView smallPlayIcon;
    private ImageView fastIcon;
    private ImageView ivPauseIcon;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvSeekTime;
    private SeekBar skProgress;
    private TextView tvCurTime;
    private View vProgressView;
    private View vInfoView;
    private TextView tvPlayerLengthTime;
    private View shadeView;
    private View vLayoutBar;
    /**
     * Both drawables are loaded on first use and then reused. setSmallAndMiddleProgressDrawable
     * compares the bar's current drawable to smallSeekBarDrawable by identity, so that instance
     * must be the one passed to the bar.
     */
    private Drawable smallSeekBarDrawable;
    private Drawable fullSeekBarDrawable;
    /**
     * The play window sizes and margins below are scaled in initDimens and are only read back
     * through the getters. They let a caller size the player container to match each mode.
     */
    private int smallPlayWidth;
    private int smallPlayHeight;
    private int smallPlayLeftMargin;
    private int smallPlayTopMargin;
    private int middlePlayLeftMargin;
    private int middlePlayTopMargin;
    private int middlePlayWidth;
    private int middlePlayHeight;
    private int fullPlayWidth;
    private int fullPlayHeight;
    /**
     * Holds the last resource id loaded into fastIcon. It starts at 0, so the first call with any
     * nonzero id always loads.
     */
    private int curStatusId;

    public int getMiddlePlayLeftMargin() {
        return middlePlayLeftMargin;
    }

    public int getSmallPlayLeftMargin() {
        return smallPlayLeftMargin;
    }

    public int getMiddlePlayTopMargin() {
        return middlePlayTopMargin;
    }

    public int getSmallPlayTopMargin() {
        return smallPlayTopMargin;
    }

    public int getMiddlePlayWidth() {
        return middlePlayWidth;
    }

    public int getSmallPlayWidth() {
        return smallPlayWidth;
    }

    public int getFullPlayWidth() {
        return fullPlayWidth;
    }

    public int getMiddlePlayHeight() {
        return middlePlayHeight;
    }

    public int getSmallPlayHeight() {
        return smallPlayHeight;
    }

    public int getFullPlayHeight() {
        return fullPlayHeight;
    }

    /**
     * These public fields are filled in initDimens and read again on every mode switch. A value
     * written from outside therefore takes effect at the next set*ModeParams call.
     */
    public int fullSeekBarTopMargin;
    public int middleSeekBarTopMargin;
    /**
     * The text sizes are unscaled pixel offsets. They are passed to TextView.setTextSize(float),
     * which reads its argument in scaled-pixel units.
     */
    private int middleTimeTextSize;
    private int fullTimeTextSize;
    public int smallSeekBarWidth;
    public int smallSeekBarLeftMargin;
    public int fullBarMarginBottom;
    public int fullCurTimeLeftMargin;
    public int fullSeekBarWidth;
    public int fullSeekBarHeight;
    public int fullSeekBarLeftMargin;
    public int middleCurTimeLeftMargin;
    public int middleSeekBarWidth;
    public int middleSeekBarHeight;
    public int middleSeekBarLeftMargin;

    /**
     * Reads each dimension resource and scales it through PxScaleCalculator, using scaleWidth for
     * widths and left margins and scaleHeight for heights and top or bottom margins. It must run
     * before any mode method uses these fields; initAttr calls it first.
     */
    private void initDimens() {

        fullSeekBarTopMargin = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_full_margin_top));
        middleSeekBarTopMargin = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_middle_margin_top));
        middleTimeTextSize = getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_seek_tv_middle_textsize);
        fullTimeTextSize = getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_seek_tv_textsize);
        smallSeekBarWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_seekbar_width));
        smallSeekBarLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_seekbar_margin_left));

        smallPlayWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_width));
        smallPlayHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_height));
        smallPlayLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_left_margin));
        smallPlayTopMargin = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_top_margin));

        middlePlayLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_margin_left));
        middlePlayTopMargin = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_margin_top));

        fullPlayWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_full_width));
        fullPlayHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_full_height));
        middlePlayWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_width));
        middlePlayHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_height));

        fullBarMarginBottom = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_bar_layout_full_margin_bottom));
        fullCurTimeLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_seek_tv_full_margin_left));
        fullSeekBarWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_full_width));
        fullSeekBarHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_full_height));
        fullSeekBarLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_full_margin_left));

        middleCurTimeLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_seek_tv_middle_margin_left));
        middleSeekBarWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_middle_width));
        middleSeekBarHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_middle_height));
        middleSeekBarLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_full_control_cur_progress_seekbar_middle_margin_left));

    }

    /**
     * Each constructor runs initAttr after super, so the dimensions and child views are ready
     * before the view is returned.
     */
    public OttNewsPlayFloatView(Context context) {
        super(context);
        initAttr(context);
    }

    public OttNewsPlayFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context);
    }

    public OttNewsPlayFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context);
    }

    /**
     * Order matters: dimensions first, then inflate with this as the root, then look up children.
     * initControlView would find no children before the inflate.
     */
    private void initAttr(Context context) {
        initDimens();
        LayoutInflater.from(context).inflate(R.layout.ott_newsprj_full_control_layout, this);
        initControlView();
    }

    /**
     * Caches every child the other methods touch. Each later method assumes these lookups
     * succeeded, so the layout must contain all these ids.
     */
    private void initControlView() {
        vProgressView = findViewById(R.id.ott_newsprj_full_control_progress_view);
        vInfoView = findViewById(R.id.ott_newsprj_full_control_info_view);
        fastIcon = (ImageView) findViewById(R.id.ott_newsprj_full_control_fast_icon);
        shadeView = findViewById(R.id.ott_newsprj_full_control_shade_view);
        tvSeekTime = (TextView) findViewById(R.id.ott_newsprj_seek_time_tv);
        // Gives the floating seek label placeholder text before any progress arrives.
        tvSeekTime.setText("00:00:00");
        smallPlayIcon = (SmallPlayLoadView) findViewById(R.id.ott_newsprj_full_control_small_play_icon);
        vLayoutBar = findViewById(R.id.ott_newsprj_full_control_bar_layout);
        tvTitle = (TextView) findViewById(R.id.ott_newsprj_full_control_title_tv);
        tvTime = (TextView) findViewById(R.id.ott_newsprj_full_control_time_tv);
        skProgress = (SeekBar) findViewById(R.id.ott_newsprj_full_control_cur_progress_seekbar);
        ivPauseIcon = (ImageView) findViewById(R.id.ott_newsprj_full_control_status_iv);
        tvCurTime = (TextView) findViewById(R.id.ott_newsprj_full_control_cur_seek_tv);
        tvPlayerLengthTime = (TextView) findViewById(R.id.ott_newsprj_full_control_length_tv);
        // The pause icon starts hidden; the mode methods and the playback callbacks decide later
        // when it shows.
        ivPauseIcon.setVisibility(GONE);
    }

    /**
     * The visibility setters take View.VISIBLE, INVISIBLE or GONE and pass the value through to
     * one child.
     */
    public void setIvPauseIconVisible(int visible) {
        ivPauseIcon.setVisibility(visible);
    }

    public void setInfoViewVisible(int visible) {
        vInfoView.setVisibility(visible);
    }

    public void setProgressViewVisible(int visible) {
        vProgressView.setVisibility(visible);
    }

    public void setShadeViewVisible(int visible) {
        shadeView.setVisibility(visible);
    }

    public void setPlayIconVisible(int visible) {
        smallPlayIcon.setVisibility(visible);
    }

    public void setPlayTitle(String title) {
        tvTitle.setText(title);
    }

    public void setActualTime(String actualTime) {
        tvTime.setText(actualTime);
    }

    /**
     * Changes only the bar width. The bar's height and margins keep whatever the last mode set.
     */
    public void setSeekBarMiddleWidth() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) skProgress.getLayoutParams();
        lp.width = middleSeekBarWidth;
        skProgress.setLayoutParams(lp);
    }

    /**
     * Paints the whole overlay black and hides the control bar. INVISIBLE keeps the bar's space,
     * and onVideoFirstFrameShow restores both changes.
     */
    public void hideControlViewWhenScroll() {
        setBackgroundColor(Color.BLACK);
        vLayoutBar.setVisibility(INVISIBLE);
    }

    /**
     * 设置为全屏情况下的参数
     * @param isAdShow 广告是否显示
     * @param isPause 是否暂停
     */
    public void setFullModeParams(boolean isAdShow,boolean isPause){

        shadeView.setBackgroundColor(getResources().getColor(R.color.ott_newsprj_bg_color_30_black));

        // With an ad showing, the shade and info views are hidden but keep their space. Otherwise
        // both are shown.
        if (isAdShow){
            shadeView.setVisibility(INVISIBLE);
            vInfoView.setVisibility(INVISIBLE);
        }else {
            shadeView.setVisibility(VISIBLE);
            vInfoView.setVisibility(VISIBLE);
        }
        tvPlayerLengthTime.setTextColor(Color.WHITE);

        // The full-mode drawable is loaded once and reused on later switches to full mode.
        if (null == fullSeekBarDrawable) {
            fullSeekBarDrawable = getResources().getDrawable(R.drawable.ott_newsprj_player_seek_bar_style);
        }

        skProgress.setProgressDrawable(fullSeekBarDrawable);

        // A color of 0 makes the bar background fully transparent. The bottom margin lifts the bar
        // by fullBarMarginBottom, and middle mode resets that margin to 0.
        vLayoutBar.setBackgroundColor(0);
        RelativeLayout.LayoutParams lpBarFull = (RelativeLayout.LayoutParams) vLayoutBar.getLayoutParams();
        lpBarFull.bottomMargin = fullBarMarginBottom;
        vLayoutBar.setLayoutParams(lpBarFull);

        RelativeLayout.LayoutParams lpCurTimeFull = (RelativeLayout.LayoutParams) tvCurTime.getLayoutParams();
        lpCurTimeFull.leftMargin = fullCurTimeLeftMargin;
        tvCurTime.setLayoutParams(lpCurTimeFull);
        tvCurTime.setTextSize(fullTimeTextSize);

        //seekbar
        RelativeLayout.LayoutParams lpSeekBarFull = (RelativeLayout.LayoutParams) skProgress.getLayoutParams();
        lpSeekBarFull.width = fullSeekBarWidth;
        lpSeekBarFull.height = fullSeekBarHeight;
        lpSeekBarFull.leftMargin = fullSeekBarLeftMargin;
        lpSeekBarFull.topMargin = fullSeekBarTopMargin;
        skProgress.setLayoutParams(lpSeekBarFull);

        RelativeLayout.LayoutParams lpPlayerLengthTimeFull = (RelativeLayout.LayoutParams) tvPlayerLengthTime.getLayoutParams();
        // The total-time label uses the seek bar's left margin as its own left margin.
        lpPlayerLengthTimeFull.leftMargin = fullSeekBarLeftMargin;
        tvPlayerLengthTime.setLayoutParams(lpPlayerLengthTimeFull);
        tvPlayerLengthTime.setTextSize(fullTimeTextSize);

        // This only ever turns the icon on. When isPause is false, the icon keeps whatever
        // visibility it had before.
        if (isPause){
            ivPauseIcon.setVisibility(VISIBLE);
        }

        // The title is shown here. Middle mode, and setSmallAndMiddleProgressDrawable whenever it
        // swaps drawables, hide it again.
        tvTitle.setVisibility(VISIBLE);
        setAlpha(1.0f);
    }
    /**
     * 设置为中型情况下的参数
     * @param isPause 是否暂停
     */
    public void setMiddleModeParams(boolean isPause){
        shadeView.setBackgroundColor(getResources().getColor(R.color.ott_newsprj_bg_color_30_black));
        // The total-time label is colored from a color resource here, where full mode uses plain
        // white.
        tvPlayerLengthTime.setTextColor(getResources().getColor(R.color.ott_newsprj_tv_textcolor_60_white));
        vInfoView.setVisibility(INVISIBLE);
        vLayoutBar.setBackgroundColor(getResources().getColor(R.color.ott_newsprj_bg_color_60_black));

        RelativeLayout.LayoutParams lpBar = (RelativeLayout.LayoutParams) vLayoutBar.getLayoutParams();
        // Clears the bottom margin that full mode applies.
        lpBar.bottomMargin = 0;
        vLayoutBar.setLayoutParams(lpBar);

        RelativeLayout.LayoutParams lpCurTime = (RelativeLayout.LayoutParams) tvCurTime.getLayoutParams();
        lpCurTime.leftMargin = middleCurTimeLeftMargin;
        tvCurTime.setLayoutParams(lpCurTime);
        tvCurTime.setTextSize(middleTimeTextSize);
        // The time labels are shown again because small mode sets both to GONE.
        tvCurTime.setVisibility(View.VISIBLE);
        tvPlayerLengthTime.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lpSeekBar = (RelativeLayout.LayoutParams) skProgress.getLayoutParams();
        lpSeekBar.width = middleSeekBarWidth;
        lpSeekBar.height = middleSeekBarHeight;
        lpSeekBar.leftMargin = middleSeekBarLeftMargin;
        lpSeekBar.topMargin = middleSeekBarTopMargin;
        skProgress.setLayoutParams(lpSeekBar);

        RelativeLayout.LayoutParams lpPlayerLengthTime = (RelativeLayout.LayoutParams) tvPlayerLengthTime.getLayoutParams();
        lpPlayerLengthTime.leftMargin = middleSeekBarLeftMargin;
        tvPlayerLengthTime.setLayoutParams(lpPlayerLengthTime);
        tvPlayerLengthTime.setTextSize(middleTimeTextSize);

        // Switches to the shared small/middle drawable; it is set only if the bar is not already
        // using it.
        setSmallAndMiddleProgressDrawable();
        smallPlayIcon.setVisibility(GONE);

        // When paused, the pause icon and the shade both show. When playing, the shade becomes
        // GONE and the icon INVISIBLE.
        if (isPause){
            ivPauseIcon.setVisibility(VISIBLE);
            shadeView.setVisibility(VISIBLE);
        }else {
            ivPauseIcon.setVisibility(INVISIBLE);
            shadeView.setVisibility(GONE);
        }

        tvTitle.setVisibility(INVISIBLE);
        setAlpha(1.0f);
    }

    /**
     * 小型和中型的进度条样式
     */
    private void setSmallAndMiddleProgressDrawable() {
        // Swaps the drawable only when it has not been loaded yet or the bar holds a different
        // one. Calling this twice in the same mode does nothing the second time, and the title is
        // hidden only when a swap happens.
        if (smallSeekBarDrawable==null||skProgress.getProgressDrawable()!=smallSeekBarDrawable) {
            if (smallSeekBarDrawable==null) {
                smallSeekBarDrawable = getResources().getDrawable(R.drawable.ott_newsprj_player_seek_bar_middle_style);
            }
            tvTitle.setVisibility(INVISIBLE);
            skProgress.setProgressDrawable(smallSeekBarDrawable);
        }
    }

    /**
     * 设置小型模式的参数
     */
    public void setSmallModeParams(){
        // Small mode tints the shade with a different color resource than the other two modes, and
        // always shows the shade.
        shadeView.setBackgroundColor(getResources().getColor(R.color.ott_newsprj_bg_color_70_black));
        ivPauseIcon.setVisibility(INVISIBLE);
        shadeView.setVisibility(VISIBLE);
        vInfoView.setVisibility(INVISIBLE);
        // Both time labels become GONE, so they take no space; middle mode shows them again.
        tvCurTime.setVisibility(GONE);
        tvPlayerLengthTime.setVisibility(GONE);

        // Only the bar width and left margin change. Height and top margin keep the values from
        // the previous full or middle mode.
        RelativeLayout.LayoutParams lpSeekBarSmall = (RelativeLayout.LayoutParams) skProgress.getLayoutParams();
        lpSeekBarSmall.width = smallSeekBarWidth;
        lpSeekBarSmall.leftMargin = smallSeekBarLeftMargin;
        skProgress.setLayoutParams(lpSeekBarSmall);

        setSmallAndMiddleProgressDrawable();

        setAlpha(1.0f);
    }

    public int getProgress() {
        return skProgress.getProgress();
    }

    /**
     * The same value feeds both the formatted time text and the bar progress. Progress therefore
     * has to use the same unit as the duration given to onVideoPrepared. The floating label is
     * updated only while it is actually on screen, meaning it and all its ancestors are visible.
     */
    public void setSeekProgress(int seekToTime) {
        tvCurTime.setText(PlayerUtil.formatTime(seekToTime));
        if (tvSeekTime.isShown()) {
            tvSeekTime.setText(tvCurTime.getText());
            setSeekTimeParams();
        }
        skProgress.setProgress(seekToTime);
    }

    /**
     * Centers the floating label over the point on the bar that matches the current progress.
     * Positions come from the views' last measured widths and left edges, which are 0 before the
     * first layout.
     */
    private void setSeekTimeParams() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvSeekTime.getLayoutParams();
        // A max of 0 means onVideoPrepared has not set a range yet. The label is then pushed to
        // the screen width, outside the visible width.
        if (skProgress.getMax() == 0) {
            lp.leftMargin = DeviceUtils.getScreenWidth();
            tvSeekTime.setLayoutParams(lp);
        } else {
            float percent = 1f * skProgress.getProgress() / skProgress.getMax();
            // Example: a bar with left 100 and width 800, progress 30 of max 120 (percent 0.25),
            // and an 80-pixel label gives -40 + 200 + 100 = 260. The half-width is integer-divided
            // before the float math.
            int left = (int) (-tvSeekTime.getWidth() / 2 + skProgress.getWidth() * percent + skProgress.getLeft());
            lp.leftMargin = left;
            tvSeekTime.setLayoutParams(lp);
        }
    }

    /**
     * Copies the current time text and positions the label before making it visible.
     */
    public void setSeekTimeShow() {
        tvSeekTime.setText(tvCurTime.getText());
        setSeekTimeParams();
        tvSeekTime.setVisibility(VISIBLE);
    }

    /**
     * The image is reloaded through ImageLoader only when the resource changes. The icon is made
     * visible on every call, even when the id repeats.
     */
    public void setStatusIv(int resId){
        if (resId != curStatusId) {
            curStatusId = resId;
            ImageLoader.get().loadImage(getContext(),resId ,fastIcon);
        }
        fastIcon.setVisibility(VISIBLE);
    }

    /**
     * Ends seek feedback: the caller decides the pause icon's visibility, the fast icon is removed
     * and the floating label hidden.
     */
    public void onSeekUp(int pauseVisible){
        ivPauseIcon.setVisibility(pauseVisible);
        fastIcon.setVisibility(GONE);
        tvSeekTime.setVisibility(INVISIBLE);
    }

    /**
     * Resets progress to zero, sets the bar max to the duration, formats the duration for the
     * total-time label and shows the progress area.
     */
    public void onVideoPrepared(int duration){
        tvCurTime.setText("00:00:00");
        skProgress.setMax(duration);
        skProgress.setProgress(0);
        tvPlayerLengthTime.setText(PlayerUtil.formatTime(duration));
        vProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the black background from hideControlViewWhenScroll, restores full opacity, removes
     * the pause icon and shows the control bar again.
     */
    public void onVideoFirstFrameShow(){
        setBackgroundColor(Color.TRANSPARENT);
        setAlpha(1.0f);

        ivPauseIcon.setVisibility(GONE);

        vLayoutBar.setVisibility(View.VISIBLE);
    }
}
