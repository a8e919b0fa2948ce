/*
 * Binds ItemBean data to recycled row item views, each drawn as layered elements inside a
 * UnionElementView. onDataBind chooses the common, middle or large binding from the view type
 * constants of ModuleItemLayoutAdapter. Each binding builds a CommonElementHolder of elements on
 * first use, stores it on the view under a tag, and reuses it on later binds. Common items show a
 * cover, a corner score text, a subtitle and a focus stroke over the poster; middle and large
 * items show only the poster and the stroke. Poster bitmaps load asynchronously and are applied
 * only while the holder still points at the same URL.
 */
package com.cyvenor.program.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.program.R;
import com.cyvenor.program.core.bean.CornerInfo;
import com.cyvenor.program.core.bean.ItemBean;
import com.cyvenor.program.core.element.SubTitleElement;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.MarqueeTextElement;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

public class ItemDataBindHandler implements VerticalRecyclerView.OnItemDataBindHandler<ItemBean> {
    private final Resources mRes;
    /**
     * These scaled sizes and colours are resolved once in the constructor, and every bind reuses
     * them.
     */
    private final int mScoreTextSize;
    private final int mScoreTextColor;
    private final int mScoreTextWidth;
    private final int mScoreTextHeight;
    private final int mScoreTextMarginLeft;
    private final int mScoreTextMarginTop;
    private final int mStrokeColor;
    private final int mStrokeWidth;

    private final int mMiddleItemWidth;
    private final int mMiddleItemHeight;

    private final int mLargeItemWidth;
    private final int mLargeItemHeight;

    private final int mCommonItemWidth;
    private final int mCommonItemHeight;

    public ItemDataBindHandler() {
        // Each resource pixel value goes through PxScaleCalculator so it matches the current
        // screen scale; the score text size uses scaleTextSize instead.
        mRes = ContextProvider.getApplicationContext().getResources();
        PxScaleCalculator calc = PxScaleCalculator.getInstance();
        mCommonItemWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_item_width));
        mCommonItemHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_item_height));

        // Middle items use their own width but share the common item height dimension.
        mMiddleItemWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_middle_item_width));
        mMiddleItemHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_item_height));

        mLargeItemWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_larger_item_width));
        mLargeItemHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_larger_item_height));

        mScoreTextSize = calc.scaleTextSize(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_common_item_score_text_size));
        // Colours are read directly and are not scaled.
        mScoreTextColor = mRes.getColor(R.color.ott_program_prj_item_score_text_color);
        mScoreTextWidth = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.ott_program_prj_common_item_score_width));
        mScoreTextHeight = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.ott_program_prj_common_item_score_height));
        mScoreTextMarginLeft = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.ott_program_prj_common_item_score_margin_left));
        mScoreTextMarginTop = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.ott_program_prj_common_item_score_margin_top));

        mStrokeWidth = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.ott_program_prj_item_stroke_size));
        mStrokeColor = mRes.getColor(R.color.ott_program_prj_item_focus_color);
    }


    @Override
    public void onDataBind(View view, ItemBean data, int viewType) {
        if (data == null) {
            return;
        }
        // A type other than the three constants binds nothing, although the item is still stored
        // as the view's tag.
        switch (viewType) {
            case ModuleItemLayoutAdapter.ITEM_TYPE_COMMON:
                bindDataForCommonItem(view, data);
                break;

            case ModuleItemLayoutAdapter.ITEM_TYPE_MIDDLE:
                bindDataForMiddleOrLarge(view, data, mMiddleItemWidth, mMiddleItemHeight);
                break;

            case ModuleItemLayoutAdapter.ITEM_TYPE_LARGER:
                bindDataForMiddleOrLarge(view, data, mLargeItemWidth, mLargeItemHeight);
                break;

        }
        // Stores the bound item on the view, so code that reads the view's tag gets the item
        // currently shown.
        view.setTag(data);
    }

    /**
     * Nothing is released here; the holder stays on the view for the next bind.
     */
    @Override
    public void onViewRecycled(View view) {

    }

    /**
     * 绑定数据和文本
     */
    private void bindDataForCommonItem(View view, ItemBean data) {

        // The holder is stored on the UnionElementView itself under ott_program_prj_item_tag, so
        // it stays with the view through rebinding.
        UnionElementView unionElementView = view.findViewById(R.id.image);
        CommonElementHolder holder = null;
        if (unionElementView.getTag(R.id.ott_program_prj_item_tag) != null) {
            //如果不是第一次，就可以直接取出来
            holder = (CommonElementHolder) unionElementView.getTag(R.id.ott_program_prj_item_tag);
            // On reuse the score is cleared and the score and cover are hidden first, so a corner
            // from the previous item does not remain when the new item has none;
            // loadScoreInformation turns them back on if needed.
            holder.mScoreElement.reset();
            holder.mScoreElement.setEnable(false);
            holder.mCoverElement.setEnable(false);

        } else {
            holder = new CommonElementHolder();
            holder.mImageElement = new ImageElement();
            LayoutParams imageParams = new LayoutParams();
            // The image and cover get -1 for both sizes, while the score text below gets an
            // explicit scaled size and margins.
            imageParams.layoutWidth = -1;
            imageParams.layoutHeight = -1;
            holder.mImageElement.setLayoutParams(imageParams);

            holder.mCoverElement = new ImageElement();
            LayoutParams coverParams = new LayoutParams();
            coverParams.layoutWidth = -1;
            coverParams.layoutHeight = -1;
            coverParams.layoutGravity = Gravity.LEFT;
            holder.mCoverElement.setLayoutParams(coverParams);
            // The cover draws the score background drawable behind the corner text.
            holder.mCoverElement.setBackgroundDrawable(mRes.getDrawable(R.drawable.ott_program_prj_score_bg));

            holder.mScoreElement = new TextElement();
            LayoutParams textParams = new LayoutParams();
            textParams.marginLeft = mScoreTextMarginLeft;
            textParams.marginTop = mScoreTextMarginTop;
            textParams.layoutWidth = mScoreTextWidth;
            textParams.layoutHeight = mScoreTextHeight;
            holder.mScoreElement.setTextSize(mScoreTextSize);
            holder.mScoreElement.setLayoutParams(textParams);

            //subtitle
            holder.mSubTitleElement = new SubTitleElement();

            holder.mStrokeElement = createStrokeElement(mCommonItemWidth, mCommonItemHeight, mStrokeWidth, mStrokeColor);

            // The layer orders stack the poster at the bottom, then the cover, score and subtitle,
            // with the stroke on top.
            holder.mImageElement.setLayerOrder(1);
            holder.mCoverElement.setLayerOrder(2);
            holder.mScoreElement.setLayerOrder(3);
            holder.mSubTitleElement.setLayerOrder(4);
            holder.mStrokeElement.setLayerOrder(5);

            unionElementView.addElement(holder.mImageElement);
            unionElementView.addElement(holder.mCoverElement);
            unionElementView.addElement(holder.mScoreElement);
            unionElementView.addElement(holder.mSubTitleElement);
            unionElementView.addElement(holder.mStrokeElement);
        }
        // Stored again on every bind; on reuse it is the same holder.
        unionElementView.setTag(R.id.ott_program_prj_item_tag, holder);

        // The poster is reset before loadContent sets the placeholder and starts a new load.
        holder.mImageElement.reset();
        loadContent(holder, data, mCommonItemWidth, mCommonItemHeight);
        loadScoreInformation(holder, data);

        // An empty picture title hides the subtitle; otherwise the subtitle is enabled and shows
        // that text.
        if (StringUtils.equalsNull(data.getPicTitle())) {
            holder.mSubTitleElement.setEnable(false);
        } else {
            holder.mSubTitleElement.setEnable(true);
            holder.mSubTitleElement.setText(data.getPicTitle());
        }
    }

    /**
     * Middle and large items differ only in the width and height passed in, which size both the
     * image request and the stroke.
     */
    private void bindDataForMiddleOrLarge(View view, ItemBean data, int width, int height) {

        if (data == null) {
            return;
        }
        UnionElementView unionElementView = view.findViewById(R.id.image);
        CommonElementHolder holder;
        // Here the view gets only the image and stroke elements, and the holder's cover and
        // subtitle stay null.
        if (unionElementView.getTag(R.id.ott_program_prj_item_tag) == null) {
            holder = new CommonElementHolder();
            holder.mImageElement = new ImageElement();

            holder.mScoreElement = new TextElement();

            LayoutParams imageParams = new LayoutParams();
            imageParams.layoutWidth = -1;
            imageParams.layoutHeight = -1;
            holder.mImageElement.setLayoutParams(imageParams);

            // The stroke is sized to the passed width and height, which differ between middle and
            // large items.
            holder.mStrokeElement = createStrokeElement(width, height, mStrokeWidth, mStrokeColor);

            holder.mImageElement.setLayerOrder(1);
            holder.mScoreElement.setLayerOrder(2);

            unionElementView.addElement(holder.mImageElement);
            unionElementView.addElement(holder.mStrokeElement);
            unionElementView.setTag(R.id.ott_program_prj_item_tag, holder);

        } else {
            holder = (CommonElementHolder) unionElementView.getTag(R.id.ott_program_prj_item_tag);
        }

        holder.mImageElement.reset();
        // No score or subtitle is shown at these sizes.
        loadContent(holder, data, width, height);

    }

    private void loadContent(CommonElementHolder holder, ItemBean data, int width, int height) {
        Context context = ContextProvider.getApplicationContext();

        // Picks the first non-empty of the three image URLs; if all are empty the third is kept as
        // it is and no load starts. Example: url1 empty and url2 "b.jpg" loads b.jpg.
        String imgUrl = "";
        if (!StringUtils.equalsNull(data.getImageUrl1())) {
            imgUrl = data.getImageUrl1();
        } else if (!StringUtils.equalsNull(data.getImageUrl2())) {
            imgUrl = data.getImageUrl2();
        } else {
            imgUrl = data.getImageUrl3();
        }
        // Recorded before the async load so the callback can tell whether the view was rebound in
        // the meantime.
        holder.mImgUrl = imgUrl;

        holder.mImageElement.setEnable(true);
        // A solid default-colour placeholder shows until the bitmap arrives, or stays when there
        // is no URL.
        holder.mImageElement.setPlaceDrawable(new ColorDrawable(mRes.getColor(R.color.ott_program_prj_default_item_bg_color)));
        if (!StringUtils.equalsNull(imgUrl)) {
            final CommonElementHolder tmp = holder;
            final String url = imgUrl;
            // Requests the bitmap at the item's scaled width and height.
            ImageLoader.get().loadImageWithListener(context, imgUrl, width, height, new ImageLoadListener<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    // 只有仍绑定同一图片地址时才设置，避免复用后错图
                    if (url.equals(tmp.mImgUrl)) {
                        tmp.mImageElement.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
            });
        }
    }

    /**
     * The right-top corner's text decides whether the score text and its cover background are
     * shown together.
     */
    private void loadScoreInformation(CommonElementHolder holder, ItemBean data) {
        CornerInfo cornerInfo = data.getRightTopCorner();

        if (cornerInfo == null || StringUtils.equalsNull(cornerInfo.getText())) {
            holder.mScoreElement.setEnable(false);
            holder.mCoverElement.setEnable(false);
        } else {
            holder.mScoreElement.setEnable(true);
            holder.mCoverElement.setEnable(true);
            holder.mScoreElement.setText(cornerInfo.getText());
            int textColor = mScoreTextColor;
            String strColor = cornerInfo.getColor();
            // Only strings starting with "#" are parsed; any other string, or one that
            // Color.parseColor rejects, keeps the default score colour. Example: "#FFCC00" is
            // used, while "yellow" falls back.
            if (!StringUtils.equalsNull(strColor) && strColor.startsWith("#")) {
                try {
                    textColor = Color.parseColor(strColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.mScoreElement.setTextColor(textColor);
            // The text size is set again on every bind, so each reused element keeps the standard
            // size.
            holder.mScoreElement.setTextSize(mScoreTextSize);
        }
    }


    /**
     * 创建外描边元素，参数使用已缩放的尺寸
     */
    private StrokeElement createStrokeElement(int width, int height, int strokeWidth, int color) {
        // STROKE_OUT_RECT, with a layout size equal to the item size, outlines the item's
        // rectangle.
        StrokeElement stroke = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT);
        stroke.setStrokeWidth(strokeWidth);
        stroke.setStrokeColor(color);
        LayoutParams strokeParams = new LayoutParams();
        strokeParams.layoutWidth = width;
        strokeParams.layoutHeight = height;
        stroke.setLayoutParams(strokeParams);
        return stroke;
    }


    /**
     * A per-view cache of the elements added to one UnionElementView, plus the URL of the image
     * last requested for it.
     */
    private class CommonElementHolder {
        MarqueeTextElement textElement;
        ImageElement mImageElement;
        ImageElement mCoverElement;
        TextElement mScoreElement;
        SubTitleElement mSubTitleElement;
        StrokeElement mStrokeElement;
        String mImgUrl;
    }

    /**
     * Shows the video title in textElement, or disables that element when the title is empty;
     * textElement must be set before this is called.
     */
    private void loadAppNameInformation(CommonElementHolder holder, ItemBean data) {
        String title = data.getVideoTitle();
        if (!StringUtils.equalsNull(title)) {
            holder.textElement.setEnable(true);
            holder.textElement.setText(title);
        } else {
            holder.textElement.setEnable(false);
        }
    }

}
