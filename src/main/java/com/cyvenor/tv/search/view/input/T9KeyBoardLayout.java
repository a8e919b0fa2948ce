/*
 * Shows a 3-column T9 grid of keys whose taps either edit the text directly or open a T9Layer
 * popup over the tapped key to pick one character. Delete, clear and chosen characters go to
 * mKeywordListener, and opening or closing the popup is reported to LayerStateListener so the host
 * can dim itself. The popup is added as a hidden child in onFinishInflate, centred on the tapped
 * key by handleLayerLocation and closed through hideT9Layer or onLeave, which show the hidden key
 * again. Focus changes resize key text, with separate sizes for single-text grid keys and for keys
 * with number and letter parts.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvenor.tv.base.core.LargeFocusUtil;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.SearchConstants;
import com.cyvenor.tv.search.view.input.adapter.T9Adapter;

/**
 * 键盘T9键盘碎片
 */
public class T9KeyBoardLayout extends BaseKeyBoardLayout
        implements WidgetStatusListener, T9Layer.FocusListener {

    private static final int INVALIDATE_DELAY = 20;

    private static final int T9_KEYBOARD_SPAN = 3;
    /**
     * In a 3-column grid position 4 is row 1, column 1 counting from 0 (4 = 1 * 3 + 1), the middle
     * key of the first three rows.
     */
    private static final int T9_DEFAULT_FOCUS_POSITION = 4;
    private static float FOCUS_TEXT_SIZE;
    private static float NORMAL_TEXT_SIZE;
    private static float SINGLE_FOCUS_TEXT_SIZE;
    private static float SINGLE_NORMAL_TEXT_SIZE;
    private LayerStateListener mStateListener;

    public interface LayerStateListener {
        void onLayerVisible();

        void onLayerInVisible();
    }

    /**
     * 布局-T9 按钮列表
     */
    private KeyBoardRecyclerView mRecyclerView;

    /**
     * T9浮层
     */
    private T9Layer mT9Layer;
    private T9Adapter mT9Adapter;

    private GridLayoutManager mLayoutManager;

    public T9KeyBoardLayout(Context context) {
        super(context);
    }

    public T9KeyBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T9KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRecyclerView = (KeyBoardRecyclerView) findViewById(R.id.t9_keyboard_gridview);

        mLayoutManager = new GridLayoutManager(getContext(), T9_KEYBOARD_SPAN);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mT9Adapter = new T9Adapter(getContext(), this);
        mRecyclerView.setAdapter(mT9Adapter);

        mT9Layer = new T9Layer(getContext());
        // This layout receives both the popup's click and focus-leave callbacks.
        mT9Layer.setListener(this, this);
        // Turning off clipping lets the popup's children draw outside its bounds.
        mT9Layer.setClipChildren(false);
        mT9Layer.setClipToPadding(false);
        addView(mT9Layer);
        mT9Layer.setVisibility(GONE);
        initConstants();
    }


    private void initConstants() {
        FOCUS_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.search_item_text_size);
        NORMAL_TEXT_SIZE = getResources().
                getDimensionPixelSize(R.dimen.search_t9_item_text_size);
        SINGLE_FOCUS_TEXT_SIZE = getResources().
                getDimensionPixelSize(R.dimen.search_t9_single_item_focus_text_size);
        SINGLE_NORMAL_TEXT_SIZE = getResources().
                getDimensionPixelSize(R.dimen.search_item_text_size_focus);
    }

    @Override
    public boolean requestFocusDefault() {
        // findViewByPosition returns null until position 4 is laid out; false makes
        // SearchInputPanel retry later.
        View view = mLayoutManager.findViewByPosition(T9_DEFAULT_FOCUS_POSITION);
        if (view != null) {
            view.requestFocus();
            return true;
        }
        return false;
    }

    public void setLayerStateListener(LayerStateListener listener) {
        mStateListener = listener;
    }

    @Override
    public void setGridAlpha(float value) {
        mRecyclerView.setAlpha(value);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof KeyBoardItemView) {
            // The tag must be an Integer index into SearchConstants.T9KEYS; indexes past its end
            // are ignored.
            int position = (Integer) v.getTag();
            if (position < SearchConstants.T9KEYS.length) {
                String keyword = SearchConstants.T9KEYS[position];
                if (SearchConstants.STR_DELETE.equals(keyword)) {
                    if (mKeywordListener != null) {
                        mKeywordListener.onDeleteBtnClick();
                    }
                } else if (SearchConstants.STR_CLEAR.equals(keyword)) {
                    if (mKeywordListener != null) {
                        mKeywordListener.onClearBtnClick();
                    }
                } else {
                    if (mKeywordListener != null) {
                        mKeywordListener.onNewChar(keyword);
                    }
                }
            }
        } else {
            // A ScaleTextView here is a character in the popup: it is appended, the popup closes,
            // focus returns to the key that opened it, and the root view is redrawn after 20 ms.
            if (v instanceof ScaleTextView) {
                mKeywordListener.onNewChar(((ScaleTextView) v).getText().toString());
                hideT9Layer();
                mT9Layer.getLayerParent().requestFocus();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View rootParent = LargeFocusUtil.getRootParent(mT9Layer);
                        rootParent.invalidate();
                    }
                }, INVALIDATE_DELAY);
            } else {
                // Any other view opens the popup: the host is told first, the tapped key is
                // hidden, and the popup is shown in front; it is filled and positioned only when
                // the key's tag is an Integer.
                if (mStateListener != null) {
                    mStateListener.onLayerVisible();
                }

                v.setVisibility(INVISIBLE);
                mT9Layer.setVisibility(VISIBLE);
                mT9Layer.bringToFront();

                View parentRoot = LargeFocusUtil.getRootParent(mT9Layer);
                parentRoot.invalidate();

                Object obj = v.getTag();
                if (obj instanceof Integer) {
                    int position = (Integer) obj;
                    mT9Layer.showLayer(v, position);
                    handleLayerLocation(v);
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Selected state follows focus, so key backgrounds can react to it.
        view.setSelected(hasFocus);

        if (view instanceof ScaleTextView) {
            if (view.getParent() instanceof KeyBoardRecyclerView) {
                setSingleItemTextSize((ScaleTextView) view, hasFocus);
            } else {
                setTextSize((ScaleTextView) view, hasFocus);
            }
        } else {
            // Keys that are not a ScaleTextView have a number part and a letter part, both resized
            // together.
            ScaleTextView numKey = (ScaleTextView) view.findViewById(R.id.normal_key_num);
            ScaleTextView letterKey = (ScaleTextView) view.findViewById(R.id.normal_key_letter);

            setTextSize(numKey, hasFocus);
            setTextSize(letterKey, hasFocus);
        }
    }

    public boolean isT9LayerShow() {
        // onLeave sets the popup to INVISIBLE, which also counts as not shown here.
        return mT9Layer != null && mT9Layer.getVisibility() == View.VISIBLE;
    }

    private void setSingleItemTextSize(ScaleTextView textKey, boolean hasFocus) {
        if (hasFocus) {
            textKey.setTextSize(SINGLE_FOCUS_TEXT_SIZE);
        } else {
            textKey.setTextSize(SINGLE_NORMAL_TEXT_SIZE);
        }
    }

    private void setTextSize(ScaleTextView textKey, boolean hasFocus) {
        if (hasFocus) {
            textKey.setTextSize(FOCUS_TEXT_SIZE);
        } else {
            textKey.setTextSize(NORMAL_TEXT_SIZE);
        }
    }

    private void handleLayerLocation(View positionView) {
        // Measuring with UNSPECIFIED gives the popup its natural size, which is then centred on
        // the key: a key with left 100 and width 120 has centre 160, so a popup 300 wide gets left
        // margin 10.
        final int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        mT9Layer.measure(widthSpec, heightSpec);

        int layerHeight = mT9Layer.getMeasuredHeight();
        int layerWidth = mT9Layer.getMeasuredWidth();

        int itemCenterX = positionView.getLeft() + positionView.getWidth() / 2;
        int itemCenterY = positionView.getTop() + positionView.getHeight() / 2;

        int layerLeft = itemCenterX - layerWidth / 2;
        int layerTop = itemCenterY - layerHeight / 2;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mT9Layer.getLayoutParams());
        layoutParams.setMargins(layerLeft, layerTop, 0, 0);
        mT9Layer.setLayoutParams(layoutParams);
    }

    @Override
    public void onLeave(View returnView) {
        if (mStateListener != null) {
            mStateListener.onLayerInVisible();
        }

        mT9Layer.setVisibility(INVISIBLE);
        if (returnView != null) {
            returnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏T9浮层
     */
    public boolean hideT9Layer() {
        // Acts only when the popup is visible and knows the key that opened it; returns true only
        // when it closed the popup.
        if (mT9Layer.getVisibility() == VISIBLE) {
            View view = mT9Layer.getLayerParent();
            if (view != null) {
                onLeave(view);
                return true;
            }
        }

        return false;
    }
}
