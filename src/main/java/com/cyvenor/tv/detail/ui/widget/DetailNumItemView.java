/*
 * Draws one square, focusable episode-number cell from three elements: a background fill, a
 * centred title and an optional corner tag. init loads the scaled sizes and colours first, because
 * both element styling and element layout read them. Callers fill the cell through setTitle and
 * setTopTag, and each focus change swaps the title and background between the focus and normal
 * colours.
 */
package com.cyvenor.tv.detail.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.ShapeTagElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.lib.utils.ElementUtil;

public class DetailNumItemView extends UnionElementView {
    /**
     * Layer order values given to the elements, ranking background, title and tag in that
     * sequence.
     */
    public final static int LAYOUT_ORDER_BG = 0;
    public final static int LAYOUT_ORDER_TITLE = 1;
    public final static int LAYOUT_ORDER_TAG = 2;

    /**
     * Scaled from a dimension resource and used as both width and height of the background and the
     * title, so the cell is square.
     */
    private int mItemSize;
    private int mTagPaddingHor;

    private int mFocusTextColor;
    private int mNormalTextColor;
    private int mTextHeight;

    private ImageElement mBgElement;
    private TextElement mTitleElement;
    private ShapeTagElement mTagElement;

    private int mTitleTextSize;
    private int mTagTextColor;
    private int mTagTextSize;

    public DetailNumItemView(Context context) {
        super(context);
    }

    public DetailNumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailNumItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        setFocusable(true);
        initSize(context);
        initElement();
        attachElement();
    }

    /**
     * Converts each dimension through ElementUtil.getScaledHeightByRes and resolves the text
     * colours once, so onFocusChanged can reuse them on every focus change.
     */
    protected void initSize(Context context) {
        mItemSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_page_item_text_size);
        mTagPaddingHor = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_item_corner_padding);

        mTitleTextSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_page_text_size_36px);
        mFocusTextColor = getResources().getColor(R.color.detail_item_text_focus);
        mNormalTextColor = getResources().getColor(R.color.detail_item_text_normal);

        mTagTextSize = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_page_text_size_24px);
        mTagTextColor = getResources().getColor(R.color.detail_item_corner_text_color);
        mTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.detail_item_text_height);
    }

    protected void initElement() {
        mTitleElement = new TextElement();
        mTagElement = new ShapeTagElement();
        mBgElement = new ImageElement();

        // Title and tag start disabled and are enabled only once setTitle or setTopTag gets a
        // non-empty string.
        mTitleElement.setEnable(false);
        mTagElement.setEnable(false);

        // The starting fill is the same unfocused colour that onFocusChanged restores.
        mBgElement.setBackgroundColor(getResources().getColor(R.color.detail_episodes_button_normal));
        mTitleElement.setTextGravity(TextElement.TEXT_GRAVITY_CENTER);
        mTitleElement.setTextColor(mNormalTextColor);
        mTitleElement.setTextSize(mTitleTextSize);

        mTagElement.setTextColor(mTagTextColor);
        mTagElement.setTextSize(mTagTextSize);
    }

    private void attachElement() {
        addBgElement();
        addTitleElement();
        addTagElement();
    }

    /**
     * An empty tag, as judged by StringUtils.equalsNull, disables the tag and blanks its text;
     * otherwise the tag is enabled with the given text and fill colour.
     */
    public void setTopTag(String tagStr, int color) {
        if (StringUtils.equalsNull(tagStr)) {
            mTagElement.setEnable(false);
            mTagElement.setText("");
            return;
        }

        mTagElement.setEnable(true);
        mTagElement.setText(tagStr);
        mTagElement.setTagColor(color);
    }

    /**
     * Unlike setTopTag, an empty title only disables the element and leaves its previous text in
     * place.
     */
    public void setTitle(String title) {
        if (StringUtils.equalsNull(title)) {
            mTitleElement.setEnable(false);
        } else {
            mTitleElement.setEnable(true);
            mTitleElement.setText(title);
        }
    }

    /**
     * The colour lasts only until the next focus change, which sets the focus or normal colour
     * again.
     */
    public void setTitleTextColor(int color) {
        mTitleElement.setTextColor(color);
    }

    /**
     * Colours the background element rather than the view itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        mBgElement.setBackgroundColor(color);
    }

    private void addBgElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mItemSize)
                .buildLayoutHeight(mItemSize);
        mBgElement.setLayoutParams(builder.build());
        mBgElement.setLayerOrder(LAYOUT_ORDER_BG);
        addElement(mBgElement);
    }

    private void addTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mItemSize)
                .buildLayoutHeight(mItemSize)
                .buildLayoutGravity(1);
        mTitleElement.setLayoutParams(builder.build());
        mTitleElement.setLayerOrder(LAYOUT_ORDER_TITLE);
        addElement(mTitleElement);
    }

    /**
     * The tag's height comes from the scaled text-height dimension and its padding from the
     * corner-padding dimension.
     */
    private void addTagElement() {

        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-2)
                .buildLayoutHeight(mTextHeight)
                .buildLayoutGravity(3)
                .buildPaddingLeft(mTagPaddingHor)
                .buildPaddingLeft(mTagPaddingHor);
        mTagElement.setLayoutParams(builder.build());
        mTagElement.setLayerOrder(LAYOUT_ORDER_TAG);
        addElement(mTagElement);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Any colour set through setTitleTextColor or setBackgroundColor is overwritten here.
        if (gainFocus) {
            mTitleElement.setTextColor(mFocusTextColor);
            mBgElement.setBackgroundColor(getResources().getColor(R.color.detail_episodes_button_focus));
        } else {
            mTitleElement.setTextColor(mNormalTextColor);
            mBgElement.setBackgroundColor(getResources().getColor(R.color.detail_episodes_button_normal));
        }
    }

    /**
     * Disables both text elements before the base class clears, so title and tag stay hidden until
     * setTitle or setTopTag enables them again.
     */
    @Override
    public void clear() {
        mTitleElement.setEnable(false);
        mTagElement.setEnable(false);
        super.clear();
    }
}
