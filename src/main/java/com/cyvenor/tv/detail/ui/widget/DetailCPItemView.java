/*
 * Draws one CP button as a single element view, layering a play-tips element (title and subtitle),
 * a CP icon image and a corner tag image. The view is the interpolator of its own ValueAnimator,
 * so each frame's getInterpolation call sets the view's width between the normal and focused
 * widths and passes the same fraction to the tips element. onFocusIn runs the animator forward and
 * starts the tips marquee, onFocusOut cancels and reverses it and stops the marquee, and
 * onSelected sets a fixed resting look. When flagged as the more item, the icon swaps between a
 * normal and a focused drawable on these transitions.
 */
package com.cyvenor.tv.detail.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.lib.utils.ElementUtil;

public class DetailCPItemView extends UnionElementView implements Interpolator {

    /**
     * Relative layer orders passed to setLayerOrder; the tips element gets the lowest value of the
     * three.
     */
    private static final int LAYOUT_ORDER_CP_ICON = 4;
    private static final int LAYOUT_ORDER_CP_PLAY_TIPS = 1;
    private static final int LAYOUT_ORDER_TAG = 5;

    private static final int ANIMATOR_DURATION = 200;
    /**
     * Tips animate fraction for the selected but unfocused state, between the 0 of a fully
     * reversed animation and the 1 of full focus.
     */
    private static final float ON_SELECTED_FRACTION = 0.92f;

    private ImageElement mTagElement;
    private ImageElement mCpIconElement;
    private CpPlayTipsElement mCpPlayTipsElement;

    private int mItemHeight;
    /**
     * Focused and resting widths; getInterpolation blends linearly between them.
     */
    private int mFocusItemWidth;
    private int mOriginItemWidth;
    /**
     * Right margin that setLayoutParams(int, int) puts on the view's own MarginLayoutParams.
     */
    private int mItemDecoration;
    private int mCpIconSize ;
    private int mTagSize;
    private int mCpIconMarginRight;
    private int mCpIconMarginTop;

    /**
     * Read only on selection and focus changes, where it swaps the icon drawable.
     */
    private boolean mIsMoreItem;
    private Drawable mMoreDrawableFocus;
    private Drawable mMoreDrawableNormal;
    /**
     * No update listener is added, so the per-frame work happens only in getInterpolation.
     */
    private ValueAnimator mAnimator;

    public DetailCPItemView(Context context) {
        super(context);
    }

    public DetailCPItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailCPItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mAnimator = ValueAnimator.ofFloat(1.0f).setDuration(ANIMATOR_DURATION);
        // ValueAnimator passes the elapsed fraction to its interpolator on every frame, so this
        // makes getInterpolation the frame callback.
        mAnimator.setInterpolator(this);
        setFocusable(true);

        // initSize must run before initElement, because initElement's setLayoutParams call reads
        // mOriginItemWidth, mItemHeight and mItemDecoration.
        initSize(context);
        initElement();
        attachElement();
    }

    protected void initSize(Context context){
        mItemHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_button_height);
        mItemDecoration = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_cp_view_decoration);
        mOriginItemWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.detail_button_width);
        mFocusItemWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.detail_button_focus_width);

        mCpIconMarginRight = ElementUtil.getScaledWidthByRes(context, R.dimen.detail_button_cp_icon_margin_right);
        mCpIconMarginTop = ElementUtil.getScaledWidthByRes(context, R.dimen.detail_button_cp_icon_margin_top);

        mCpIconSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_cp_icon_size);
        mTagSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_pay_icon_size);
        mMoreDrawableNormal = getResources().getDrawable(R.drawable.detail_btn_all_cp_normal);
        mMoreDrawableFocus = getResources().getDrawable(R.drawable.detail_btn_all_cp_focus);
    }

    protected void initElement() {
        mTagElement = new ImageElement();
        mCpIconElement = new ImageElement();
        mCpPlayTipsElement = new CpPlayTipsElement();
        setLayoutParams(this.mOriginItemWidth, this.mItemHeight);
    }

    private void attachElement() {
        mCpPlayTipsElement.initial();
        mCpPlayTipsElement.setEnable(true);
        mCpPlayTipsElement.setLayerOrder(LAYOUT_ORDER_CP_PLAY_TIPS);
        addElement(mCpPlayTipsElement);

        addCpIconElement();
        addTagElement();
    }

    /**
     * 设置角标
     * @param drawable drawable
     */
    public void setPayIcon(Drawable drawable){
        mTagElement.setBackgroundDrawable(drawable);
    }

    /**
     * 设置CP的图片
     * @param icon drawable
     */
    public void setCpIcon(Drawable icon) {
        mCpIconElement.setBackgroundDrawable(icon);
    }

    /**
     *设置标题
     * @param title String
     */
    public void setTitle(String title) {
        // A title that StringUtils.equalsNull treats as empty is ignored, so the previous title
        // stays, unlike setSubTitle, which clears the text.
        if (!StringUtils.equalsNull(title)) {
            mCpPlayTipsElement.setTitle(title);
        }
    }

    /**
     * 设置描述文字
     * @param subTitle String
     */
    public void setSubTitle(String subTitle){
        if(StringUtils.equalsNull(subTitle)){
            mCpPlayTipsElement.setSubTitle("");
        }else {
            mCpPlayTipsElement.setSubTitle(subTitle);
        }
    }

    /**
     * 是否展示全部按钮
     * @param isMoreItem boolean
     */
    public void setIsMoreItem(boolean isMoreItem){
        // The flag takes effect on the icon only at the next onSelected, onFocusIn or onFocusOut
        // call.
        this.mIsMoreItem = isMoreItem;
        //全部按钮不需要显示"代播标志"
        mCpPlayTipsElement.setHidePlayIcon(isMoreItem);
    }

    private void addCpIconElement(){
        LayoutParams.Builder cpParamsBuilder = new LayoutParams.Builder();
        // Square icon of mCpIconSize, offset by the right and top margins.
        cpParamsBuilder.buildLayoutWidth(mCpIconSize).buildLayoutHeight(mCpIconSize).buildLayoutGravity(3)
                .buildMarginRight(mCpIconMarginRight).buildMarginTop(mCpIconMarginTop);
        mCpIconElement.setLayoutParams(cpParamsBuilder.build());
        mCpIconElement.setLayerOrder(LAYOUT_ORDER_CP_ICON);
        addElement(mCpIconElement);
    }

    private void addTagElement() {
        LayoutParams.Builder tagParamsBuilder = new LayoutParams.Builder();
        tagParamsBuilder.buildLayoutWidth(mTagSize).buildLayoutHeight(mTagSize).buildLayoutGravity(3);
        mTagElement.setLayoutParams(tagParamsBuilder.build());
        mTagElement.setLayerOrder(LAYOUT_ORDER_TAG);
        addElement(mTagElement);
    }

    @Override
    public void setLayoutParams(int width, int height) {
        // Builds new params on each call, replacing earlier ones; the right margin is always
        // mItemDecoration.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        layoutParams.rightMargin = mItemDecoration;
        setLayoutParams(layoutParams);
    }

    @Override
    public float getInterpolation(float fraction) {
        // With origin width 200, focus width 260 and fraction 0.5 the width is 200 + 60 * 0.5 =
        // 230. The fraction is returned unchanged, so the animation timing stays linear.
        float width = mOriginItemWidth + (mFocusItemWidth - mOriginItemWidth) * fraction;
        resizeElements((int)width, mItemHeight);

        mCpPlayTipsElement.setAnimateFraction(fraction);
        mCpPlayTipsElement.setBgFraction(fraction);
        return fraction;
    }

    /**
     * 初始状态
     */
    public void onSelected(){
        // Resting look: tips at the fixed partial fraction with no background fill; the view width
        // is not changed here.
        mCpPlayTipsElement.setAnimateFraction(ON_SELECTED_FRACTION);
        mCpPlayTipsElement.setBgFraction(0.0f);
        if(mIsMoreItem){
            mCpIconElement.setBackgroundDrawable(mMoreDrawableNormal);
        }

        mCpPlayTipsElement.stopMarquee();
        mCpPlayTipsElement.invalidate();
    }

    /**
     * 获得焦点
     * @param animated boolean
     */
    public void onFocusIn(boolean animated) {
        if (animated) {
            // A running animation is cancelled first, so start() begins a fresh forward run.
            if (mAnimator.isRunning()) {
                mAnimator.cancel();
            }
            mAnimator.start();
        } else {
            // Only the tips fractions jump to 1 here; the view width is not changed by this
            // branch.
            mCpPlayTipsElement.setAnimateFraction(1.0f);
            mCpPlayTipsElement.setBgFraction(1.0f);
        }

        mCpPlayTipsElement.startMarquee();
        if(mIsMoreItem){
            mCpIconElement.setBackgroundDrawable(mMoreDrawableFocus);
        }

        mCpPlayTipsElement.invalidate();
    }

    /**
     * 失去焦点
     */
    public void onFocusOut() {
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // reverse() plays the fractions back toward 0, so getInterpolation shrinks the view toward
        // the origin width.
        mAnimator.reverse();
        mCpPlayTipsElement.stopMarquee();

        if(mIsMoreItem){
            mCpIconElement.setBackgroundDrawable(mMoreDrawableNormal);
        }
    }

    private void resizeElements(int width, int height) {
        // Edits the existing params in place, which keeps the right margin, and passes them to the
        // View overload rather than the int one.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width ;
        layoutParams.height = height ;
        setLayoutParams(layoutParams);
        // Avoids requesting another layout while a layout pass for this view is already running.
        if (!ViewCompat.isInLayout(this)) {
            requestLayout();
        }
    }

    @Override
    public void clear() {
        // Only the tag and tips are disabled; the icon element stays enabled.
        mTagElement.setEnable(false);
        mCpPlayTipsElement.setEnable(false);
        super.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the marquee on detach, as onFocusOut and onSelected do.
        mCpPlayTipsElement.stopMarquee();
    }
}
