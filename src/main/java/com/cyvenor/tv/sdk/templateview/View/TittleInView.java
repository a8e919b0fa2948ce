/*
 * Shows an image tile with a title strip pinned to its bottom edge and a text tag fixed in the
 * top-right corner. initView builds the image, then the title, then the tag. Only after that does
 * it place the image above the title, because that rule refers to the title view. The tile is its
 * own focus listener: focus allows two title lines and losing focus goes back to one, with an end
 * ellipsis in both cases. The URL, resource id and content text are only stored here.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.component.corner.ItemCorner;

/**
 * 标题在上,标题在内的图片视图
 */
public class TittleInView extends ScaleRelativeLayout implements View.OnFocusChangeListener {
    private String mContentTxt;
    private ScaleImageView mImageView;
    private ScaleTextView mTextView;
    private String mImageUrl;
    private int mResId;
    private Context mContext;
    private ScaleTextView mRightTopCorner;

    private ScaleTextView mDescribText;
    private String mDescription;

    public TittleInView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TittleInView(Context context, int width, int height) {
        super(context);
        this.mContext = context;
        initView();
        // Params are set after the children exist, sizing the tile to the given width and height.
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    /**
     * 初始化
     */
    private void initView() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnFocusChangeListener(this);
        setImage();
        setContentText();
        initRightTopCorner();
        // mImageView was added with RelativeLayout params in setImage, so this cast holds. The
        // ABOVE rule refers to the title view, which must already be built.
        LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        params.addRule(ABOVE, mTextView.getId());
        mImageView.setLayoutParams(params);
    }

    /**
     * 设置图片
     */
    private void setImage() {
        mImageView = new ScaleImageView(mContext);
        mImageView.setImageResource(R.drawable.sdk_templateview_defalut_img);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mImageView, imageParams);
    }

    /**
     * 设置文字
     */
    private void setContentText() {
        mTextView = new ScaleTextView(mContext);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        // One line with an end ellipsis until focus allows two.
        mTextView.setLines(1);
        Resources resources = getContext().getResources();
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dimen_17sp));
        mTextView.setTextColor(resources.getColor(R.color.sdk_templeteview_item_title_color));
        mTextView.setBackgroundColor(resources.getColor(R.color.sdk_templeteview_item_title_bg_color));
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(mTextView, textParams);
    }

    public void addCorner(ItemCorner itemCorner) {
        if (itemCorner == null) {
            return;
        }
        // Only the top-right type is handled. Text is replaced only when non-empty, and text color
        // and size only when non-zero, so a zero keeps the current value.
        switch (itemCorner.getType()) {
            case ItemCorner.TYPE_RIGHT_TOP_CORNER: //如果是右上角类型
                if (!StringUtils.equalsNull(itemCorner.getText())) {
                    mRightTopCorner.setText(itemCorner.getText());
                }
                if (itemCorner.getBgColor() != 0) {
                }
                if (itemCorner.getTextColor() != 0) {
                    mRightTopCorner.setTextColor(itemCorner.getTextColor());
                }
                if (itemCorner.getTextSize() != 0) {
                    mRightTopCorner.setTextSize(itemCorner.getTextSize());
                }
                break;
            default:
                break;
        }
    }

    private void initRightTopCorner() {
        mRightTopCorner = new ScaleTextView(mContext);
        LayoutParams rightTopCornerParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Fixed to the tile's top-right corner and always visible. It is added last, so it draws
        // over the image.
        rightTopCornerParam.addRule(ALIGN_PARENT_RIGHT, TRUE);
        rightTopCornerParam.addRule(ALIGN_PARENT_TOP, TRUE);
        mRightTopCorner.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_11sp));
        mRightTopCorner.setTextColor(getResources().getColor(R.color.sdk_templeteview_white));
        mRightTopCorner.setBackgroundColor(getResources().getColor(R.color.sdk_templeteview_item_corner_bg_color));
        addView(mRightTopCorner, rightTopCornerParam);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public ScaleImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ScaleImageView mImageView) {
        // Only swaps the stored reference; the child view inside the layout is not replaced.
        this.mImageView = mImageView;
    }

    public ScaleTextView getTextView() {
        return mTextView;
    }

    public void setTextView(ScaleTextView mTextView) {
        this.mTextView = mTextView;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        // Only stores the URL; nothing is loaded here, unlike TittOutView.setImageUrl.
        this.mImageUrl = mImageUrl;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int mResId) {
        this.mResId = mResId;
    }

    public String getContentTxt() {
        return mContentTxt;
    }

    public void setContentTxt(String mContentTxt) {
        this.mContentTxt = mContentTxt;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // setLines fixes the strip at exactly two lines while focused and one otherwise, so the
        // strip's height changes with focus.
        if (hasFocus) {
            mTextView.setLines(2);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            mTextView.setLines(1);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
