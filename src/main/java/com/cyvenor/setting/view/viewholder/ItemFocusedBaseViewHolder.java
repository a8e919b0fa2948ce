/*
 * A view holder base for focusable list items on TV. onBindView attaches focus, click and
 * long-click listeners to itemView. Focus changes call isFocused or unFocused and then mark every
 * MgTypeFacesTextView descendant as focused or not. A click plays a shrink-and-restore scale
 * animation and calls isClicked and the item click listener only when that animation ends. Because
 * each bind replaces the listeners, the callbacks always get the data and position from the latest
 * bind.
 */
package com.cyvenor.setting.view.viewholder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.setting.view.IViewClicked;
import com.cyvenor.setting.view.IViewFocused;
import com.cyvenor.setting.view.IViewLongClicked;
import com.cyvenor.setting.view.common.MgTypeFacesTextView;

public abstract class ItemFocusedBaseViewHolder<D> extends BaseViewHolder<D> implements IViewFocused<D>, IViewClicked<D>, IViewLongClicked<D> {
    /**
     * 类名
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * 缩放尺寸
     */
    public static final float SCALE_NORMAL_SIZE = 1.0f;
    /**
     * This is the scale at the midpoint of the click animation, so the item shrinks to 90% and
     * then grows back to 100%.
     */
    public static final float SCALE_SMALL_SIZE = 0.9f;

    /**
     * 点击动画时长
     */
    public static final int CLICK_ANIMATION_HALF_DURATION = 110;

    /**
     * 是否正在点击
     */
    private volatile boolean isClicking = false;


    public ItemFocusedBaseViewHolder(View itemView) {
        super(itemView);

        if (itemView != null) {
            // The view is made clickable so that it receives click events even when its layout
            // does not set clickable.
            itemView.setClickable(true);
        }
    }

    @Override
    public void onBindView(final RecyclerView sourceRecycleView, final D data, final int position, final int size) {
        // A null itemView gets no listeners at all.
        if (itemView != null) {
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isFocused(v, sourceRecycleView, data, position, size);
                        // The text style follows the callback, so the subclass's isFocused or
                        // unFocused runs before the text views switch state.
                        setTextViewStyle(itemView, hasFocus);

                    } else {
                        unFocused(v, sourceRecycleView, data, position, size);
                        setTextViewStyle(itemView, hasFocus);
                    }
                }


            });

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {


                    // ScaleX and ScaleY run together from 1.0 to 0.9 and back to 1.0. The total
                    // length is 110 * 2 = 220 ms, so the shrink and the restore each take 110 ms.
                    AnimatorSet animatorSetControl = new AnimatorSet();

                    ObjectAnimator animatorControlScaleY = ObjectAnimator.ofFloat(
                            v,
                            View.SCALE_Y.getName(),
                            SCALE_NORMAL_SIZE,
                            SCALE_SMALL_SIZE,
                            SCALE_NORMAL_SIZE);

                    ObjectAnimator animatorControlScaleX = ObjectAnimator.ofFloat(
                            v,
                            View.SCALE_X.getName(),
                            SCALE_NORMAL_SIZE,
                            SCALE_SMALL_SIZE,
                            SCALE_NORMAL_SIZE);

                    animatorSetControl.play(animatorControlScaleX).with(animatorControlScaleY);
                    animatorSetControl.setDuration(CLICK_ANIMATION_HALF_DURATION * 2);
                    animatorSetControl.start();

                    // The listener is added after start(). That still works because only
                    // onAnimationEnd does anything, and it fires when the 220 ms are up.
                    animatorSetControl.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This clears any listener on the view's ViewPropertyAnimator, which
                            // is a different animator from the AnimatorSet above.
                            v.animate().setListener(null);
                            // The subclass hook runs first and the external onItemClickListener
                            // runs second. Both receive the values captured at bind time.
                            isClicked(v, sourceRecycleView, data, position, size);

                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(data, position);
                            }


                            isClicking = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                }


            };
            itemView.setOnClickListener(onClickListener);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The subclass decides whether the long press is consumed. With the default of
                    // false, the press is reported as not handled.
                    return isLongClicked(v, sourceRecycleView, data, position, size);
                }
            });


        }
    }

    @Override
    public boolean isLongClicked(View v, RecyclerView sourceRecycleView, D data, int position, int size) {

        // By default long clicks are not consumed.
        return false;
    }

    /**
     * 设置TextView以及子类的focus属性
     *
     * @param itemView 根布局
     * @see MgTypeFacesTextView#setFocused
     */

    private void setTextViewStyle(View itemView, boolean focused) {

        // A depth-first walk over the descendants of itemView. Each MgTypeFacesTextView gets
        // setFocused, and any other ViewGroup is searched in turn. For example, with item →
        // LinearLayout → MgTypeFacesTextView, the text view is reached in one recursive call.
        // itemView itself is never marked.
        if (itemView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
                View view = ((ViewGroup) itemView).getChildAt(i);
                if (view instanceof MgTypeFacesTextView) {
                    ((MgTypeFacesTextView) view).setFocused(focused);
                } else if (view instanceof ViewGroup) {
                    setTextViewStyle(view, focused);
                }

            }

        }

    }
}
