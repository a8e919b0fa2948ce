/*
 * A horizontal list for the play detail screen that switches between a small and a large item
 * layout with one timed animation. changeAnimation first applies the instant changes for the
 * target mode, then starts three reused ObjectAnimators together: topic title move and scale,
 * related title move and related list move. The set's interpolator also resizes the item spacing,
 * padding, item sizes and the player frame on every frame from the progress value. Focus changes
 * zoom items and report the position through IItemRlViewCallBack. Key handling stops DPAD left and
 * right at the two ends of the list. isAnimateRunning and mCurrentPos are shared between these
 * paths.
 */
package com.cyvenor.tv.ott.newsprj.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.report.OttNewsReportUtil;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjItemDecoration;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjUtil;

public class OttNewsPrjDetailPlayRecyclerView extends OttNewsPrjBaseRecyclerView {

    /**
     * SCALE_ITEM is the zoom of a focused item and SCALE_ITEM_NORMAL its resting size. DURATION,
     * in milliseconds, is used by both the mode animation and the focus zoom.
     */
    public static final float SCALE_ITEM_NORMAL = 1.0f;
    public static final float SCALE_ITEM = 1.2f;
    public static final int DURATION = 130;
    /**
     * Topic title scale in small mode; in large mode the title ends at 1.0.
     */
    private static final float SCALTE_TOPIC_NAME = 0.625f;
    // 标题位移
    private int topicNameTranx;
    private int topicNameTrany;
    // relate标题位移
    private int relateNameTrany;
    // 列表RecyclerView 下边位移
    private int relateViewTrany;
    // RecyclerView PaddingLeft PaddingRight
    private int largePaddingLeft;
    private int largePaddingRight;
    private int smallPaddingLeft;
    private int smallPaddingRight;
    // RecyclerView Space
    private int largeSpace;
    private int smallSpace;
    // small Item 宽高
    private int itemSmallWidth;
    private int itemSmallHeight;
    // large Item宽高
    private int itemLargeWidth;
    private int itemLargeHeight;
    // 播放器本身的位置宽高
    private int smallPlayWidth;
    private int smallPlayHeight;
    private int smallPlayLeftMargin;
    private int smallPlayTopMargin;
    private int middlePlayLeftMargin;
    private int middlePlayTopMargin;
    private int middlePlayWidth;
    private int middlePlayHeight;
    private int largeRlViewMarginTop;
    private int smallRlViewMarginTop;
    // 标题动画
    private ObjectAnimator aniTopicName;
    // relate标题动画
    private ObjectAnimator aniRelateName;
    // relate列表动画
    private ObjectAnimator aniRelateView;
    // 可视部分的3个view的动画
    private AnimatorSet aniSet;
    // 标题动画属性
    private PropertyValuesHolder holderTopicTranx;
    private PropertyValuesHolder holderTopicTrany;
    private PropertyValuesHolder holderTopicScalex;
    private PropertyValuesHolder holderTopicScaley;
    // 上一个获得焦点的位置
    private int lastFocus = -1;
    // 动画是否正在执行
    private boolean isAnimateRunning;
    /**
     * Kept in a field so onFinish can remove the same listener instance.
     */
    private RecyclerView.OnScrollListener onScrollListener;
    private IItemRlViewCallBack itemRlViewCallBack;
    // 是否继续向上分发KeyEvent
    private boolean isDispatch;
    // 放外层用于修改
    private OttNewsPrjItemDecoration decoration;

    public OttNewsPrjDetailPlayRecyclerView(Context context) {
        super(context);
        initAttr(context);
    }

    public OttNewsPrjDetailPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context);
    }

    public OttNewsPrjDetailPlayRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context);
    }

    public void setLastFocus(int lastFocus){
        this.lastFocus = lastFocus;
    }

    public int getLastFocus(){
        return lastFocus;
    }

    public boolean isAnimateRunning(){
        return isAnimateRunning;
    }

    public void setItemRlViewCallBack(IItemRlViewCallBack itemRlViewCallBack){
        this.itemRlViewCallBack = itemRlViewCallBack;
    }

    /**
     * Every size is a dimension resource passed through PxScaleCalculator, widths and horizontal
     * offsets with scaleWidth and heights and vertical offsets with scaleHeight. All values are
     * fixed here and only read later, so they must be set before changeAnimation runs.
     */
    private void initAttr(final Context context){
        topicNameTranx = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_topicname_tranx));
        topicNameTrany = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_topicname_trany));
        relateNameTrany = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_relatename_trany));
        relateViewTrany = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_relateview_trany));
        largeSpace = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_rlview_large_space));
        smallSpace = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_activity_relate_space));
        itemSmallWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_relate_item_bg_width));
        itemSmallHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_relate_item_bg_height));
        itemLargeWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_item_bg_width));
        itemLargeHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_item_bg_height));
        largePaddingRight = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_rlview_padding_left));
        smallPaddingRight = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_rlview_large_padding_right));
        largePaddingLeft = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_rlview_padding_left));
        smallPaddingLeft = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_relate_rlview_padding_left_ani));
        // 播放器Parent的位置大小
        smallPlayWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_width));
        smallPlayHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_height));
        smallPlayLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_left_margin));
        smallPlayTopMargin = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_small_top_margin));
        middlePlayLeftMargin = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_margin_left));
        middlePlayTopMargin = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_margin_top));
        middlePlayWidth = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_width));
        middlePlayHeight = PxScaleCalculator.getInstance().scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_player_parent_fl_middle_height));
        // The decoration starts with the large gap, and the animation interpolator later changes
        // its space on the same instance.
        decoration = new OttNewsPrjItemDecoration(largeSpace, false);
        addItemDecoration(decoration);
        // Image loads are paused while the list scrolls and resumed when it settles. onScroll is
        // reported only while the list holds focus and no mode animation is running, so the
        // scrolling caused by the resize does not reach the callback.
        onScrollListener = new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动时恢复图片加载，滚动时暂停图片加载
                if(newState == SCROLL_STATE_IDLE){
                    ImageLoader.get().resumeRequest(context);
                    if(itemRlViewCallBack != null){
                        itemRlViewCallBack.onScrollIdle();
                    }
                } else {
                    if(hasFocus() && !isAnimateRunning && itemRlViewCallBack != null){
                        itemRlViewCallBack.onScroll();
                    }
                    ImageLoader.get().pauseRequest(context);
                }
            }
        };
        addOnScrollListener(onScrollListener);
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    public void onFinish(){
        if(onScrollListener != null){
            removeOnScrollListener(onScrollListener);
            onScrollListener = null;
        }
    }

    /**
     * Instant changes made before the animation starts. For large mode the left padding is set at
     * once because setPaddingAnimation only animates the right padding in that direction. Small
     * mode shows the player's top black area and hides its pause icon.
     */
    private void setAniBeforBehavior(boolean isSmall, OttNewsPlayerFrameLayout playView, TextView tvTopicName){
        // ---------------------动画前行为
        if(!isSmall){
            // 左右间隙
            setPadding(largePaddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            playView.setSeekBarMiddleWidth();
            playView.setSmallPlayIconVisible(View.GONE);
            tvTopicName.setTextColor(getResources().getColor(R.color.ott_newsprj_tv_title_color));
        } else {
            playView.setTopBlackVisible(View.VISIBLE);
            // 设置暂停图标隐藏
            playView.setIvPauseIconVisible(View.INVISIBLE);
            tvTopicName.setTextColor(getResources().getColor(R.color.ott_newsprj_tv_title_small_color));
        }
    }

    /**
     * Runs on the currently attached children only, and expects each one to contain the top view,
     * the bottom view and the content TextView. Large mode hides both top and bottom views. In
     * small mode the bottom views come back only when setPlayAniEnd calls setItemBottomInfo.
     */
    private void setAniPlayRlViewBeforeBehavior(boolean isSmall){
        int count = getChildCount();
        for(int i = 0; i < count; i++){
            View vChild = getChildAt(i);
            View vTop = vChild.findViewById(R.id.ott_newsprj_detail_play_item_top);
            View vBottom = vChild.findViewById(R.id.ott_newsprj_detail_play_item_bottom_view);
            TextView tvContent = (TextView) vChild.findViewById(R.id.ott_newsprj_detail_play_item_content_tv);
            if(isSmall){
                vTop.setVisibility(View.VISIBLE);
                tvContent.setTextColor(getResources().getColor(R.color.ott_newsprj_tv_textcolor_40_white));
            } else {
                vBottom.setVisibility(GONE);
                vTop.setVisibility(GONE);
                tvContent.setTextColor(getResources().getColor(R.color.ott_newsprj_tv_textcolor_60_white));
            }

        }
    }

    /**
     * Resizes every attached child between the small and large item sizes for the given progress,
     * using calculationValue.
     */
    private void setPlayItemParams(boolean isSmall, float input){
        int count = getChildCount();
        for(int i = 0; i < count; i++){
            View vChild = getChildAt(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) vChild.getLayoutParams();
            p.width = calculationValue(isSmall, itemSmallWidth, itemLargeWidth, input);
            p.height = calculationValue(isSmall, itemSmallHeight, itemLargeHeight, input);
            vChild.setLayoutParams(p);
        }
    }

    /**
     * 进行可视三个的View动画
     */
    public void changeAnimation(final TextView tvTopicName, TextView tvRlTitle, final boolean isSmall,
                                final OttNewsPlayerFrameLayout playView, View relateView) {
        // end() jumps a running set to its final values and fires its end listener. That restores
        // the old focus alpha and mode, so it runs before the new set is prepared, and the new set
        // then reuses the same animators.
        if(aniSet != null){
            aniSet.end();
            aniSet = null;
        }
        // Set for the length of the animation and read by the scroll listener and
        // isAnimateRunning(). Image loading is paused here and resumed in both end and cancel.
        isAnimateRunning = true;
        ImageLoader.get().pauseRequest(getContext());
        // Captured in a local so the end listener restores the alpha of the view that was hidden,
        // even if mCurView changes meanwhile.
        final View focusView = mCurView;
        // The focused item is hidden during the resize only while the player is on screen.
        if(playView.isShown()){
            if(focusView != null){
                focusView.setAlpha(0.0f);
            }
        }
        setAniBeforBehavior(isSmall, playView, tvTopicName);
        setAniPlayRlViewBeforeBehavior(isSmall);
        aniSet = new AnimatorSet();

        // tvTopicName动画
        setTopicNameAnimation(tvTopicName, isSmall);
        // These two calls and setTopicNameAnimation must run before playTogether, which reads the
        // three animator fields.
        setRelateTitilBottomMargin(tvRlTitle, isSmall);
        setRelateViewTopMargin(relateView, isSmall);
        aniSet.setDuration(DURATION);
        // When the animation ends: restore the hidden item, scroll back to the focused position
        // after the items changed size, notify the callback, and resume image loads.
        aniSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(focusView != null && focusView.getAlpha() < 1.0f){
                    focusView.setAlpha(1.0f);
                }
                scrollToPosition(mCurrentPos);
                if(itemRlViewCallBack != null){
                    itemRlViewCallBack.onChangeAnimateEnd(isSmall);
                }
                ImageLoader.get().resumeRequest(getContext());
                isAnimateRunning = false;
                // If the player was not shown, the per-frame update never ran and the mode is
                // applied here. If the player was shown, the frame at input 1.0 normally already
                // applied it, and isNeedChangeMode avoids repeating that.
                if(!playView.isShown() || isNeedChangeMode(isSmall, playView)){
                    setPlayAniEnd(isSmall, playView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // The cancel path only resumes images and clears the running flag.
                ImageLoader.get().resumeRequest(getContext());
                isAnimateRunning = false;
            }
        });
        // AnimatorSet passes this interpolator to its child animators, so the layout work below
        // runs with each child's progress and can repeat within one frame. For a given input it
        // sets the same values each time. The linear curve is kept, so input is also the returned
        // fraction.
        aniSet.setInterpolator(new LinearInterpolator() {

            @Override
            public float getInterpolation(float input) {
                // The item gap moves from largeSpace to smallSpace in small mode and the other way
                // otherwise. invalidateItemDecorations then makes the new gap take effect.
                decoration.setSpace(calculationValue(isSmall, smallSpace, largeSpace, input));
                setPaddingAnimation(isSmall, input);
                invalidateItemDecorations();
                setPlayItemParams(isSmall, input);
                if(playView.isShown()){
                    setPlayViewAnimation(playView, isSmall, input);
                }
                return super.getInterpolation(input);
            }
        });

        // All three animators share the set's duration and interpolator, so the title moves stay
        // in step with the per-frame resizing.
        aniSet.playTogether(aniRelateName, aniRelateView, aniTopicName);
        aniSet.start();
    }

    /**
     * True when the player is not yet in the target mode: SMALL_MODE for small and MIDDLE_MODE for
     * large.
     */
    private boolean isNeedChangeMode(boolean isSmall, OttNewsPlayerFrameLayout playView) {
        return (isSmall && playView.getPlayMode() != OttNewsPrjUtil.SMALL_MODE) ||
                (!isSmall && playView.getPlayMode() != OttNewsPrjUtil.MIDDLE_MODE);
    }

    // 动画结束时或者 没有动画的时候设置播放器模式
    private void setPlayAniEnd(boolean isSmall, OttNewsPlayerFrameLayout playView) {
        // Small mode also shows the small play icon and the item bottom views hidden before the
        // animation.
        if(isSmall){
            playView.setSmallPlayIconVisible(View.VISIBLE);
            playView.changePlayMode(OttNewsPrjUtil.SMALL_MODE);
            // 底部信息View
            setItemBottomInfo();
        } else {
            playView.changePlayMode(OttNewsPrjUtil.MIDDLE_MODE);
        }
    }

    // 标题的位移缩放动画
    private void setTopicNameAnimation(TextView tvTopicName, boolean isSmall) {
        // The holders get (end, start), so the animation runs from the end values to the start
        // values. With isSmall false, the title moves from topicNameTranx/topicNameTrany to 0 and
        // scales from 0.625 to 1.0. With isSmall true, it moves from 0 to the offsets and scales
        // from 1.0 to 0.625. The pivot X of 0 keeps the left edge in place while scaling.
        int startTranx = 0, endTranx = topicNameTranx;
        int startTrany = 0, endTrany = topicNameTrany;
        float startScale = SCALE_ITEM_NORMAL, endScale = SCALTE_TOPIC_NAME;
        tvTopicName.setPivotX(0.0f);
        if(isSmall){
            startTranx = topicNameTranx;
            endTranx = 0;
            startTrany = topicNameTrany;
            endTrany = 0;
            startScale = SCALTE_TOPIC_NAME;
            endScale = SCALE_ITEM_NORMAL;
        }
        // Holders and the animator are created on the first call and only get new values
        // afterwards. They stay bound to the TextView from the first call.
        if(holderTopicTranx == null){
            holderTopicTranx = PropertyValuesHolder.ofFloat("translationX", endTranx, startTranx);
        } else {
            holderTopicTranx.setFloatValues(endTranx, startTranx);
        }
        if(holderTopicTrany == null){
            holderTopicTrany = PropertyValuesHolder.ofFloat("translationY", endTrany, startTrany);
        } else {
            holderTopicTrany.setFloatValues(endTrany, startTrany);
        }

        if(holderTopicScalex == null){
            holderTopicScalex = PropertyValuesHolder.ofFloat("scaleX", endScale, startScale);
        } else {
            holderTopicScalex.setFloatValues(endScale, startScale);
        }

        if(holderTopicScaley == null){
            holderTopicScaley = PropertyValuesHolder.ofFloat("scaleY", endScale, startScale);
        } else {
            holderTopicScaley.setFloatValues(endScale, startScale);
        }
        if(aniTopicName == null){
            aniTopicName = ObjectAnimator.ofPropertyValuesHolder(tvTopicName, holderTopicTranx, holderTopicTrany,
                    holderTopicScalex, holderTopicScaley);
        } else {
            aniTopicName.setValues(holderTopicTranx, holderTopicTrany, holderTopicScalex, holderTopicScaley);
        }
    }


    /**
     * Shows the bottom view of every attached child, and expects each child to contain one.
     */
    private void setItemBottomInfo(){
        int count = getChildCount();
        for(int i = 0; i < count; i++){
            View vChild = getChildAt(i);
            View vItemBottom = vChild.findViewById(R.id.ott_newsprj_detail_play_item_bottom_view);
            vItemBottom.setVisibility(VISIBLE);
        }
    }

    // relate 的title的下边动画位移
    private void setRelateTitilBottomMargin(final TextView tvRlTitle , final boolean isSmall){
        // Same reversed order as the title: in large mode the related title moves from
        // relateNameTrany to 0, and in small mode from 0 to relateNameTrany. The animator stays
        // bound to the first TextView passed.
        int startTrany = 0, endTrany = relateNameTrany;
        if(isSmall){
            startTrany = relateNameTrany;
            endTrany = 0;
        }
        if(aniRelateName == null){
            aniRelateName = ObjectAnimator.ofFloat(tvRlTitle, "translationY", endTrany, startTrany);
        }else {
            aniRelateName.setFloatValues(endTrany, startTrany);
        }
    }

    // relate列表的位移动画
    private void setRelateViewTopMargin(View relateView, final boolean isSmall){
        // The related list follows the same pattern with relateViewTrany: it ends at 0 in large
        // mode and at relateViewTrany in small mode.
        int startTrany = 0, endTrany = relateViewTrany;
        if(isSmall){
            startTrany = relateViewTrany;
            endTrany = 0;
        }
        if(aniRelateView == null){
            aniRelateView = ObjectAnimator.ofFloat(relateView, "translationY", endTrany, startTrany);
        } else {
            aniRelateView.setFloatValues(endTrany, startTrany);
        }
    }

    /**
     * Small mode moves the left padding from largePaddingLeft to smallPaddingLeft and the right
     * padding from largePaddingRight to smallPaddingRight. Large mode moves only the right padding
     * from small back to large. Example: with large 60, small 20 and input 0.5, the small-mode
     * left padding is 60 - 40 * 0.5 = 40.
     */
    private void setPaddingAnimation(boolean isSmall, float input){
        if(isSmall){
            setPadding((int)(largePaddingLeft - (largePaddingLeft - smallPaddingLeft) * input), getPaddingTop(),
                    (int) (largePaddingRight + (smallPaddingRight - largePaddingRight) * input),
                    getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(),
                    (int) (smallPaddingRight + (largePaddingRight - smallPaddingRight) * input),
                    getPaddingBottom());
        }
    }

    /**
     * Between frames the player frame uses EXACT_MODE with interpolated size and margins, from
     * middle to small in small mode and from small to middle otherwise. At input 1.0 the final
     * mode is applied instead of new bounds.
     */
    private void setPlayViewAnimation(OttNewsPlayerFrameLayout playView, boolean isSmall, float input) {
        // 添加播放器view的过度
        if(input == 1.0f){
            // 动画结束
            setPlayAniEnd(isSmall, playView);
        }
        else{
            // 动画过渡中
            RelativeLayout.LayoutParams lpPlay = (RelativeLayout.LayoutParams) playView.getLayoutParams();
            lpPlay.width = calculationValue(isSmall, smallPlayWidth, middlePlayWidth, input);
            lpPlay.height = calculationValue(isSmall, smallPlayHeight, middlePlayHeight, input);
            lpPlay.leftMargin = calculationValue(isSmall, smallPlayLeftMargin, middlePlayLeftMargin, input);
            lpPlay.topMargin = calculationValue(isSmall, smallPlayTopMargin, middlePlayTopMargin, input);
            playView.setLayoutParams(lpPlay);
            // 中间播放模式
            playView.changePlayMode(OttNewsPrjUtil.EXACT_MODE);
        }
    }

    /**
     *
     * @param isSmall 是否是小屏模式
     * @param small  小尺寸值
     * @param large  大尺寸值
     * @param input  0~1 动画进度；小屏模式时从large过渡到small，否则从small过渡到large
     */
    private float calculationFloatValue(boolean isSmall, float small, float large, float input) {
        return isSmall ? large - (large - small) * input : small + (large - small) * input;
    }

    /**
     * In small mode the value runs from endValue to startValue, and otherwise from startValue to
     * endValue, truncated to int. Example: start 100, end 200, input 0.25 gives 175 in small mode
     * and 125 otherwise.
     */
    private int calculationValue(boolean isSmall, int startValue, int endValue, float input){
        return isSmall ? (int)(endValue - (endValue - startValue) * input) : (int)(startValue + (endValue - startValue) * input);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onIgnoreKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onBaseFocusChange(View v, boolean hasFocus) {
        super.onBaseFocusChange(v, hasFocus);
        // The item's background view carries its adapter position as an Integer tag. The adapter
        // must set this tag, or the cast fails.
        View vBg = v.findViewById(R.id.ott_newsprj_detail_play_item_bg);
        int position = (Integer) vBg.getTag();
        // Focus gain records the position, notifies the callback, zooms the item to 1.2 and shows
        // its background. Focus loss stores the position in lastFocus, zooms back to 1.0 and hides
        // the background.
        if (hasFocus) {
            setCurrentPos(position);
            if(itemRlViewCallBack != null){
                itemRlViewCallBack.onItemSelect(position, v);
            }
            // Cancelling first stops a zoom still running from the opposite focus state, so it
            // does not fight the new one.
            v.animate().cancel();
            v.animate().scaleY(SCALE_ITEM).scaleX(SCALE_ITEM).setDuration(DURATION).start();
            vBg.setVisibility(VISIBLE);
        } else {
            lastFocus = position;
            v.animate().cancel();
            v.animate().scaleY(SCALE_ITEM_NORMAL).scaleX(SCALE_ITEM_NORMAL).setDuration(DURATION).start();
            vBg.setVisibility(GONE);
        }
    }

    /**
     * onItemSelect fires on each focus gain, onChangeAnimateEnd after a mode animation ends, and
     * onScrollIdle and onScroll follow the scroll listener's rules.
     */
    public interface IItemRlViewCallBack {
        void onItemSelect(int position, View view);
        void onChangeAnimateEnd(boolean isSmall);
        void onScrollIdle();
        void onScroll();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // isDispatch is cleared on every event, so unless a branch below returns early, the event
        // goes on to the superclass.
        boolean result = true;
        isDispatch = false;
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // DPAD left on the first item is consumed on ACTION_DOWN, so focus cannot leave
                // the list leftward. Any other left event marks playback as not continuous for
                // reporting.
                if(event.getAction() == KeyEvent.ACTION_DOWN && mCurrentPos == 0){
                    return true;
                } else {
                    OttNewsReportUtil.isContinuePlay = "0";
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Mirror of the left case: with mAllCount 5, a right key down at position 4 is
                // consumed. mAllCount comes from setAdapter or setAllCount.
                if(event.getAction() == KeyEvent.ACTION_DOWN && mCurrentPos == mAllCount -1){
                    return true;
                }else {
                    // 标记为非连续播放
                    OttNewsReportUtil.isContinuePlay = "0";
                }
                break;
        }
        if(!isDispatch){
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
