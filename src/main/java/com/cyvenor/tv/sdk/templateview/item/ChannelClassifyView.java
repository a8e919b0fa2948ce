/*
 * Channel category tile that shows a main title, optionally a subtitle, and optionally a strip of
 * four images, chosen by a mode. The mode decides the view's height (full or small), which
 * elements attachElement adds, and the main title's top margin. setModel changes the mode by
 * clearing every element and rebuilding the size and the elements. The images come from the nested
 * ArrayImageElement, which loads four bitmaps through ImageLoader with indexed callbacks and draws
 * them clipped into fixed horizontal slots. It shows a placeholder until all four indexes are
 * filled.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.lib.baseview.element.BaseElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.R;

import java.util.List;

public class ChannelClassifyView extends SimpleView {

    /**
     * Any value other than the two below is treated like MODE_ALL by the switches in
     * exactViewArea, initItem and setModel.
     */
    public static final int MODE_ALL = 0;    //都显示
    public static final int MODE_ONLY_TEXT = 1;  // 只显示文字部分，不显示图片部分
    public static final int MODE_ONLY_MAIN_TEXT = 2;  // 只显示内部大标代部分，不显示小标题和图片部分

    private int mOriginWidth;
    private int mOriginHeight;
    private int mOriginHeightSmall;
    private int mModel = MODE_ALL;

    private ArrayImageElement mImageElement;
    private TextElement mMainTextElement;
    private TextElement mSubTextElement;

    private int mInnerImageWidth;
    private int mInnerImageHeight;
    private int mInnerImageMargin;

    private int mMainTextHeight;
    private int mMainTextSize;
    private int mMainTextColor;
    private int mMainTextMarginTNormal;
    private int mMainTextMarginTSpecial;
    /**
     * Current main title top margin, one of the two values above, chosen by setModel and read
     * whenever the main title is laid out.
     */
    private int mMainTextMarginT;

    private int mSubTextHeight;
    private int mSubTextSize;
    private int mSubTextColor;
    private int mSubTextMarginT;

    public ChannelClassifyView(Context context) {
        super(context);
    }

    @Override
    protected void initSize(Context context) {
        super.initSize(context);

        mOriginWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_width);
        mOriginHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_height);
        mOriginHeightSmall = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_height_small);

        mMainTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_main_text_height);
        mMainTextMarginTNormal = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_main_text_margin_t_normal);
        mMainTextMarginTSpecial = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_main_text_margin_t_special);
        mMainTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_main_text_size);
        mMainTextColor = context.getResources().getColor(R.color.sdk_template_white);

        mSubTextColor = context.getResources().getColor(R.color.sdk_template_white_60);
        mSubTextHeight = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_sub_text_height);
        mSubTextSize = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_sub_text_size);
        mSubTextMarginT = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_sub_text_margin_t);

        mInnerImageWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_width);
        mInnerImageHeight = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_height);
        mInnerImageMargin = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_margin_l);
    }

    @Override
    protected void initElement() {
        super.initElement();
        // Starts with the normal margin to match the initial MODE_ALL; it must be set before
        // attachElement builds the main title's params.
        mMainTextMarginT = mMainTextMarginTNormal;
        mImageElement = new ArrayImageElement(mContext);
        mMainTextElement = new TextElement();
        mSubTextElement = new TextElement();
        mMainTextElement.setTextGravity(1);
        mSubTextElement.setTextGravity(1);
        mMainTextElement.setTextSize(mMainTextSize);
        mMainTextElement.setTextColor(mMainTextColor);
        mSubTextElement.setTextSize(mSubTextSize);
        mSubTextElement.setTextColor(mSubTextColor);
        mImageElement.setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_templateview_classify_img));

        // Sizes the view for the current mode; reLayout calls it again whenever the mode changes.
        exactViewArea();

        setPlaceDrawable(mContext.getResources().getDrawable(R.drawable.sdk_templateview_shape_button_normal));
        setRadius(ElementUtil.getScaledWidthByRes(mContext, R.dimen.sdk_template_channel_classify_radius));
        mStrokeElement.setStrokeMode(StrokeElement.StrokeMode.STROKE_IN_RECT);
    }

    @Override
    protected void attachElement() { //单个view添加自身的Element
        super.attachElement();
        initItem();
    }

    private void exactViewArea() {
        switch (mModel) {
            case MODE_ONLY_TEXT:
            case MODE_ONLY_MAIN_TEXT:
                setLayoutParams(mOriginWidth, mOriginHeightSmall);
                break;
            default:
                setLayoutParams(mOriginWidth, mOriginHeight);
                break;
        }
    }

    private void initItem() {
        addMainTitleElement();
        // The main title is always added. MODE_ONLY_TEXT adds the subtitle, MODE_ONLY_MAIN_TEXT
        // adds nothing more, and every other value adds both the subtitle and the images.
        switch (mModel) {
            case MODE_ONLY_TEXT:
                addSubTitleElement();
                break;
            case MODE_ONLY_MAIN_TEXT:
                break;
            default:
                addSubTitleElement();
                addImageElement();
                break;
        }
    }

    public void setMainTitle(String mainTitle) {
        mMainTextElement.setText(mainTitle);
    }

    public void setSubTitle(String subTitle) {
        mSubTextElement.setText(subTitle);
        invalidate();
    }


    private void addMainTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // Params are rebuilt on each attach, so a margin changed by setModel takes effect on the
        // next reLayout.
        builder.buildLayoutWidth(-1).buildLayoutHeight(mMainTextHeight).buildMarginTop(mMainTextMarginT);
        mMainTextElement.setLayoutParams(builder.build());
        mMainTextElement.setLayerOrder(1);
        addElement(mMainTextElement);
    }

    private void addSubTitleElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(-1).buildLayoutHeight(mSubTextHeight).buildMarginTop(mSubTextMarginT);
        mSubTextElement.setLayoutParams(builder.build());
        mSubTextElement.setLayerOrder(2);
        addElement(mSubTextElement);
    }

    private void addImageElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        builder.buildLayoutWidth(mInnerImageWidth).buildLayoutHeight(mInnerImageHeight)
                .buildLayoutGravity(4)
                .buildMarginLeft(mInnerImageMargin);
        mImageElement.setLayoutParams(builder.build());
        mImageElement.setLayerOrder(3);
        addElement(mImageElement);
    }

    public void setImage(List<String> imageUrlList) {
        // Loads start even in modes where the image element is not attached; the bitmaps are then
        // only kept inside the element.
        mImageElement.setImage(imageUrlList);
    }

    public void setModel(int model) {
        // Setting the current mode again does nothing. The margin is chosen before reLayout
        // because addMainTitleElement reads it.
        if (mModel != model) {
            switch (model) {
                case MODE_ONLY_MAIN_TEXT:
                    mMainTextMarginT = mMainTextMarginTSpecial;
                    break;
                default:
                    mMainTextMarginT = mMainTextMarginTNormal;
                    break;
            }
            mModel = model;
            reLayout();
        }
    }

    protected void reLayout() {
        // Existing elements are removed before attachElement adds the set for the new mode. The
        // area is resized in between, and invalidate redraws the result.
        clearElement();
        exactViewArea();
        attachElement();
        invalidate();
    }

    @Override
    public void clear() {
        super.clear();
        // After the parent clears, the image element drops its bitmaps and invalidates pending
        // loads, so the placeholder shows again.
        mImageElement.reset();
    }




    /**
     * Draws four bitmaps side by side, each clipped to its slot. Slot i runs from mLefts[i] to
     * mRights[i] horizontally, and from mTops[i] down to the element's bottom.
     */
    static class ArrayImageElement extends BaseElement {

        private Drawable mPlaceDrawable;
        private final int MAX_IMAGE_COUNT = 4;

        private RectF mRectF = new RectF();
        private Paint mPaint = ElementUtil.generatePaint();
        private SparseArray<Bitmap> mBitmapArray = new SparseArray<>();
        private Context mContext;
        /**
         * Incremented by every setImage and reset; a callback stores its bitmap only while the
         * generation it captured is still current.
         */
        private int mLoadGeneration;

        private int mBigOneWidth;    //内部大图宽度
        private int mSmallOneWidth;   //内部小图宽度
        private int mPositionHor1;     //图片位置1
        private int mPositionHor2;
        private int mPositionHor3;
        private int mPositionHor4;
        private int mPositionTop;    //图片上右上点 纵坐标

        private int[] mLefts;          // 不同位置 内容os的左边线坐标
        private int[] mRights;         // 不同位置 内容os的右边线坐标
        private int[] mTops;          // 不同位置 内容os的上边线坐标
        private int[] mInnerBitmapLefts; // 不同位置 上的图片的左边线坐标
        private int[] mInnerBitmapRights; // 不同位置 上的图片的右边线坐标

        private int mPlaceOffsetHorizantal;
        private int mPlaceOffsetTop;

        ArrayImageElement(Context context) {
            mContext = context;
            mBigOneWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_big_one_width);
            mSmallOneWidth = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_small_one_width);
            mPositionHor1 = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_position_hor_one);
            mPositionHor2 = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_position_hor_two);
            mPositionHor3 = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_position_hor_three);
            mPositionHor4 = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_position_hor_four);
            mPositionTop = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_inner_image_position_top);

            mPlaceOffsetHorizantal = ElementUtil.getScaledWidthByRes(context, R.dimen.sdk_template_channel_classify_place_image_offset_hor);
            mPlaceOffsetTop = ElementUtil.getScaledHeightByRes(context, R.dimen.sdk_template_channel_classify_place_image_offset_top);

            // Each slot runs from one horizontal position to the next. Slots 1 and 2 start at the
            // top, while slots 0 and 3 start lower, at mPositionTop.
            mLefts = new int[]{0, mPositionHor1, mPositionHor2, mPositionHor3};
            mRights = new int[]{mPositionHor1, mPositionHor2, mPositionHor3, mPositionHor4};
            mTops = new int[]{mPositionTop, 0, 0, mPositionTop};

            // Each bitmap has a fixed width anchored to its slot: slot 0 spans 0 to the small
            // width, slots 1 and 2 end at their slot's right edge with the big width, and slot 3
            // ends at mPositionHor4 with the small width. Anything outside the slot is clipped.
            // For example, with mPositionHor1 60, mPositionHor2 160 and a big width of 120, slot
            // 1's bitmap spans 40 to 160, and its first 20 pixels are hidden.
            mInnerBitmapLefts = new int[]{0, mPositionHor2 - mBigOneWidth, mPositionHor3 - mBigOneWidth, mPositionHor4 - mSmallOneWidth};
            mInnerBitmapRights = new int[]{mSmallOneWidth, mPositionHor2, mPositionHor3, mPositionHor4};
        }

        void setPlaceDrawable(Drawable placeDrawable) {
            if (mPlaceDrawable != placeDrawable) {
                mPlaceDrawable = placeDrawable;
                invalidate();
            }
        }

        public void setImage(List<String> imageUrlList) {
            // A null list or fewer than four URLs leaves the bitmaps and the generation untouched;
            // with more than four, only the first four are loaded.
            if (imageUrlList == null || MAX_IMAGE_COUNT > imageUrlList.size()) {
                return;
            }
            // Bitmaps from an earlier load are not cleared here; each index is overwritten as its
            // new result arrives, so until then the array can hold old and new bitmaps together.
            final int generation = ++mLoadGeneration;
            for (int i = 0; i < MAX_IMAGE_COUNT;++i) {
                try {
                    ImageLoader.get().loadBitmap(mContext,
                            imageUrlList.get(i), new BaseLoadCallback(i) {
                                @Override
                                public void onResult(int index, Bitmap result) {
                                    if (generation != mLoadGeneration) {
                                        return;
                                    }
                                    mBitmapArray.put(index, result);
                                    // Redraw only once all four indexes hold an entry; earlier
                                    // results just wait in the array.
                                    if (isImagePrepared()) {
                                        invalidate();
                                    }
                                }
                            });
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            if (mParams == null) {
                return;
            }
            mRectF.set(0, 0, getWidth(), getHeight());
            if (!isImagePrepared()) {
                if (mPlaceDrawable != null) {
                    // The placeholder reaches mPlaceOffsetHorizantal past both sides and
                    // mPlaceOffsetTop above the element, but stops at its bottom.
                    mPlaceDrawable.setBounds(-mPlaceOffsetHorizantal, -mPlaceOffsetTop, getWidth() + mPlaceOffsetHorizantal, getHeight());
                    mPlaceDrawable.draw(canvas);
                }
            } else {
                int bottom = getHeight();
                for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
                    // A null result still fills its index, so it counts toward the four, but its
                    // slot is skipped here.
                    if (mBitmapArray.get(i) != null) {
                        // save and restore keep one slot's clip from narrowing the next slot.
                        canvas.save();
                        mRectF.set(mLefts[i], mTops[i], mRights[i], bottom);  //每个图片对应位置的 实际边界
                        canvas.clipRect(mRectF);
                        mRectF.set(mInnerBitmapLefts[i], mTops[i], mInnerBitmapRights[i], bottom);  //内部图片的边界
                        canvas.drawBitmap(mBitmapArray.get(i), null, mRectF, mPaint);
                        canvas.restore();
                    }
                }
            }
        }

        private boolean isImagePrepared() {
            // Only indexes 0 to 3 are ever put, so a size of four means every slot has an entry.
            return mBitmapArray != null && mBitmapArray.size() == MAX_IMAGE_COUNT;
        }

        @Override
        public void reset() {
            // Bumping the generation makes callbacks from loads still in flight drop their
            // results, so a cleared tile is not refilled by them.
            mLoadGeneration++;
            mBitmapArray.clear();
        }
    }

    //==========================BaseLoadCallback========================/

    abstract static class BaseLoadCallback implements ImageLoadListener<Bitmap> {

        private int mIndex;

        public BaseLoadCallback(int index) {
            mIndex = index;
        }

        /**
         * Adapts the loader's single-argument callback to the indexed one, adding the index fixed
         * at construction.
         */
        @Override
        public void onResult(Bitmap result) {
            onResult(mIndex, result);
        }

        public abstract void onResult(int index, Bitmap result);

    }
}
