/*
 * Shows a horizontal banner for a large gift: the sender's avatar, the sender and receiver names,
 * the gift image and a count. A caller first passes a BigGiftBarrageModel to setDate, which only
 * stores the values, and then calls show, which checks them, fills the child views and starts the
 * animations. The view runs three preloaded animations together: one on itself and one on each of
 * two child layouts. isAnimationEnd lets the caller poll whether the whole-view animation has
 * finished before showing the next gift.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BigGiftBarrageModel;

public class BigGiftView extends ScaleLinearLayout implements Animation.AnimationListener {
    private Context mContext;
    private TranslateAnimation mGiftTrans;
    private AnimationSet mAllTrans, mCountAnimations;
    private ScaleImageView mAvatarImageView;
    private ScaleImageView mGiftImageView;
    private ScaleTextView mFromTextView;
    private ScaleTextView mToTextView;
    private ScaleTextView mCountTextView;
    private ScaleLinearLayout mCountSLL;
    private ScaleLinearLayout mContentSLL;
    /**
     * Starts true so a new view reports itself idle. startAnimal sets it to false, and only the
     * end of mAllTrans sets it back to true.
     */
    private boolean mIsAnimationEnd = true;
    private int mCount;
    private String mAvatarUrl;
    private String mFromName;
    private String mToName;
    private String mGiftUrl;

    public BigGiftView(Context context) {
        super(context);
        init();
    }

    public BigGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. The view starts GONE until show runs. Child clipping is
     * turned off so child animations can draw outside this layout's bounds.
     */
    private void init() {
        mContext = getContext();
        setVisibility(View.GONE);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);

        LayoutInflater.from(mContext).inflate(R.layout.ottlive_view_big_gift, this, true);
        mAvatarImageView = (ScaleImageView) findViewById(R.id.ottlive_danmu_avatar_siv);
        mGiftImageView = (ScaleImageView) findViewById(R.id.ottlive_danmu_gift_siv);

        mFromTextView = (ScaleTextView) findViewById(R.id.ottlive_danmu_from_name_stv);
        mToTextView = (ScaleTextView) findViewById(R.id.ottlive_danmu_to_name_stv);
        mCountTextView = (ScaleTextView) findViewById(R.id.ottlive_danmu_count_stv);
        mCountSLL = (ScaleLinearLayout) findViewById(R.id.ottlive_danmu_count_sll);
        mContentSLL = (ScaleLinearLayout) findViewById(R.id.ottlive_danmu_content_sll);

        // The animations are loaded once and reused on every show. The casts require each anim
        // resource's root element to match the cast type.
        mAllTrans = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.ottlive_danmu_sendgift_l2r_trans);
        mGiftTrans = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.ottlive_danmu_gift_l2r_trans);
        mCountAnimations = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.ottlive_danmu_gift_count_scale);
    }

    /**
     * A null model changes nothing, so a later show replays the previous gift's values.
     */
    public void setDate(BigGiftBarrageModel model) {
        if (model != null) {
            mAvatarUrl = model.getA();
            mGiftUrl = model.getPa();
            mFromName = model.getN();
            mToName = model.getTp();
            mCount = model.getCo();
        }
    }

    /**
     * Returns without becoming visible if any text or URL fails StringUtils.equalsNull or the
     * count is not positive. For example, a count of 0 leaves the view hidden and the animation
     * flag untouched.
     */
    public void show() {
        if (StringUtils.equalsNull(mAvatarUrl) || StringUtils.equalsNull(mFromName)
                || StringUtils.equalsNull(mToName) || StringUtils.equalsNull(mGiftUrl) || mCount <= 0)
            return;
        setVisibility(View.VISIBLE);
        ImageLoader.get().loadCircleImage(mContext, mAvatarUrl, mAvatarImageView);
        ImageLoader.get().loadImage(mContext, mGiftUrl, mGiftImageView);
        mFromTextView.setText(mFromName);
        mToTextView.setText(mToName);
        mCountTextView.setText(String.valueOf(mCount));
        startAnimal();
    }


    private void startAnimal() {
        setDrawingCacheEnabled(true);
        // The listener is set only on the whole-view set, so the completion flag tracks that
        // animation alone; the child animations' ends do not reach it.
        mAllTrans.setAnimationListener(this);
        startAnimation(mAllTrans);
        // Clearing the child animations first makes a repeated show restart them from the
        // beginning.
        mContentSLL.clearAnimation();
        mCountSLL.clearAnimation();
        mContentSLL.startAnimation(mGiftTrans);
        mCountSLL.startAnimation(mCountAnimations);
        mIsAnimationEnd = false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mIsAnimationEnd = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public boolean isAnimationEnd() {
        return mIsAnimationEnd;
    }
}
