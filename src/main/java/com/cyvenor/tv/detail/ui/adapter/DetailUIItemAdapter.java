/*
 * Binds detail-page list items to their views for a VerticalRecyclerView. onDataBind finds or
 * creates a DetailUIItemHolder cached in the view's tag, then uses the view type to fill either a
 * numbered episode cell or an image cell sized little, middle or large. Image cells start an
 * asynchronous ImageLoader load, and its result is applied only if it is still that cell's latest
 * request, as tracked in mImageRequests. Focus listeners installed while binding switch text and
 * background colors, and numbered cells also change the shared DisplayOption.
 */
package com.cyvenor.tv.detail.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.network.bean.clipParts.RightTopCornerBean;
import com.cyvenor.tv.detail.ui.model.DetailUIListModel;
import com.cyvenor.tv.detail.ui.model.DetailUIModel;
import com.cyvenor.tv.detail.ui.widget.DetailItemView;
import com.cyvenor.tv.detail.ui.widget.DetailNumItemView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.desktop.widget.DisplayOption;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

public class DetailUIItemAdapter implements VerticalRecyclerView.OnItemDataBindHandler<DetailUIModel> {
    private Context mContext;
    /**
     * Display settings held by reference; the numbered cells' focus listener writes its shadow and
     * mode fields, so whoever else holds this object sees the changes.
     */
    private DisplayOption mDisplayOption;
    // Latest image request per cell; only the newest request's result is applied.
    private final Map<DetailItemView, Object> mImageRequests = new WeakHashMap<>();

    /**
     * Resolved colors and scaled pixel sizes are static, so each newly constructed adapter
     * overwrites them for every instance, and they stay zero until the first adapter is built.
     */
    private static int TEXT_ITEM_FOCUS_COLOR;
    private static int TEXT_ITEM_NORMAL_COLOR;
    private static int NUM_ITEM_NORMAL_BG;
    private static int NUM_ITEM_FOCUS_BG;
    private static int DEFAULT_CORNER_BG;

    private static int LITTLE_ITEM_WIDTH;
    private static int MIDDLE_ITEM_WIDTH;
    private static int LARGE_ITEM_WIDTH;
    private static int ITEM_HEIGHT;
    private static int NUM_ITEM_SIZE;

    public DetailUIItemAdapter(Context context, DisplayOption displayOption) {
        mContext = context;
        mDisplayOption = displayOption;
        // Must run before any bind, since the bind methods read the static sizes and colors it
        // fills.
        initConstants();
    }

    private void initConstants() {
        PxScaleCalculator scaleCalculator = PxScaleCalculator.getInstance();
        Resources resources = mContext.getResources();
        TEXT_ITEM_FOCUS_COLOR = resources.getColor(R.color.detail_item_text_focus);
        TEXT_ITEM_NORMAL_COLOR = resources.getColor(R.color.detail_item_text_normal);
        NUM_ITEM_NORMAL_BG = resources.getColor(R.color.detail_episodes_button_normal);
        NUM_ITEM_FOCUS_BG = resources.getColor(R.color.detail_episodes_button_focus);
        DEFAULT_CORNER_BG = resources.getColor(R.color.detail_item_corner_bg);
        // Widths go through scaleWidth, while the item height and the square number-cell size go
        // through scaleHeight, adapting the resource dimensions to the screen.
        LITTLE_ITEM_WIDTH = scaleCalculator.scaleWidth(
                resources.getDimensionPixelSize(R.dimen.detail_page_item_little_width));
        MIDDLE_ITEM_WIDTH = scaleCalculator.scaleWidth(
                resources.getDimensionPixelSize(R.dimen.detail_page_item_middle_width));
        LARGE_ITEM_WIDTH = scaleCalculator.scaleWidth(
                resources.getDimensionPixelSize(R.dimen.detail_page_item_large_width));
        ITEM_HEIGHT = scaleCalculator.scaleHeight(
                resources.getDimensionPixelSize(R.dimen.detail_page_item_image_height));
        NUM_ITEM_SIZE = scaleCalculator.scaleHeight(
                resources.getDimensionPixelSize(R.dimen.detail_page_item_text_size));
    }

    @Override
    public void onDataBind(View itemView, DetailUIModel itemBean, int viewType) {
        if (itemBean == null || itemView == null) {
            return;
        }

        // The holder is cached in the view's default tag, so findViewById runs only on the first
        // bind of a view. The bound model is stored under tag_detail_item_data so it can be read
        // back from the view later.
        DetailUIItemHolder itemHolder = null;
        if (itemView.getTag() != null) {
            itemHolder = (DetailUIItemHolder) itemView.getTag();
        } else {
            itemHolder = new DetailUIItemHolder(itemView);
        }
        itemView.setTag(itemHolder);
        itemView.setTag(R.id.tag_detail_item_data, itemBean);
        // The view type picks the cell kind and size. For example, MODULE_TYPE_MIDDLE binds an
        // image cell at MIDDLE_ITEM_WIDTH by ITEM_HEIGHT, and that same size is passed to the
        // image loader. Any other type leaves the view unbound.
        switch (viewType) {
            case DetailUIListModel.MODULE_TYPE_NUM:
                bindDataForNumItem(itemView, itemBean, itemHolder.getNumItemVIew());
                break;
            case DetailUIListModel.MODULE_TYPE_LITTLE:
                bindDataForImageItem(itemView,
                        itemBean, itemHolder.getImgItemView(), LITTLE_ITEM_WIDTH, ITEM_HEIGHT);
                break;
            case DetailUIListModel.MODULE_TYPE_MIDDLE:
                bindDataForImageItem(itemView, itemBean, itemHolder.getImgItemView(),
                        MIDDLE_ITEM_WIDTH, ITEM_HEIGHT);
                break;
            case DetailUIListModel.MODULE_TYPE_LARGE:
                bindDataForImageItem(itemView, itemBean,
                        itemHolder.getImgItemView(), LARGE_ITEM_WIDTH, ITEM_HEIGHT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewRecycled(View view) {
        // Clears the cell and then asks the loader to clear anything tied to this view. An
        // IllegalArgumentException from the loader is printed and swallowed, so recycling still
        // completes.
        if (view != null) {
            if (view instanceof DetailItemView) {
                ((DetailItemView) view).clear();
            }
            try {
                ImageLoader.get().clear(view.getContext(), view);
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindDataForImageItem(final View view,
                                      final DetailUIModel itemBean,
                                      final DetailItemView itemView, int width, int height) {
        if (itemBean == null || itemView == null) {
            return;
        }

        // Sizes and clears the cell before setting new text and starting the image load; the
        // bitmap may arrive well after this method returns.
        itemView.setLayoutParams(width, height);
        itemView.clear();
        itemView.setTitle(itemBean.getVideoName());
        itemView.setSubTitle(itemBean.getDescription());
        loadImage(itemView, itemBean.getImageUrl(), width, height);
        // When there is no corner bean or its text is empty, the tag is set with null text.
        // Otherwise the bean's color is parsed only if StringUtils.isColorString accepts it, and
        // DEFAULT_CORNER_BG is used in its place.
        if (itemBean.getRightTopCornerBean() == null
                || StringUtils.equalsNull(itemBean.getRightTopCornerBean().getText())) {
            itemView.setTopTag(null, DEFAULT_CORNER_BG);
        } else {
            RightTopCornerBean corner = itemBean.getRightTopCornerBean();
            int bgColor = DEFAULT_CORNER_BG;
            if (StringUtils.isColorString(corner.getColor())) {
                bgColor = Color.parseColor(corner.getColor());
            }
            itemView.setTopTag(corner.getText(), bgColor);
        }
        // The listener goes on the outer view, the one that takes focus, but recolors the inner
        // DetailItemView. Each bind replaces any listener left by an earlier bind of the same
        // view.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    itemView.setTitleTextColor(TEXT_ITEM_FOCUS_COLOR);
                    itemView.setSubtitleColor(TEXT_ITEM_FOCUS_COLOR);
                } else {
                    itemView.setTitleTextColor(TEXT_ITEM_NORMAL_COLOR);
                    itemView.setSubtitleColor(TEXT_ITEM_NORMAL_COLOR);
                }
            }
        });

        itemView.setBackgroundResource(R.drawable.detail_page_item_selector);
    }

    private void bindDataForNumItem(final View view,
                                    final DetailUIModel itemBean, final DetailNumItemView numItemVIew) {
        if (itemBean == null || numItemVIew == null) {
            return;
        }
        // Numbered cells are square, NUM_ITEM_SIZE on both sides.
        numItemVIew.setLayoutParams(NUM_ITEM_SIZE, NUM_ITEM_SIZE);
        numItemVIew.setTitle(itemBean.getVideoName());
        if (itemBean.getRightTopCornerBean() == null
                || StringUtils.equalsNull(itemBean.getRightTopCornerBean().getText())) {
            numItemVIew.setTopTag(null, DEFAULT_CORNER_BG);
        } else {
            RightTopCornerBean corner = itemBean.getRightTopCornerBean();
            int bgColor = DEFAULT_CORNER_BG;
            if (StringUtils.isColorString(corner.getColor())) {
                bgColor = Color.parseColor(corner.getColor());
            }
            numItemVIew.setTopTag(corner.getText(), bgColor);
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // While a numbered cell has focus, the adapter-wide DisplayOption gets shadow
                    // off and AWAY mode; when focus leaves, it gets shadow on and NEAR mode.
                    mDisplayOption.displayShadow = false;
                    mDisplayOption.mDisplayMode = DisplayOption.DisplayMode.AWAY;
                    numItemVIew.setTitleTextColor(TEXT_ITEM_FOCUS_COLOR);
                    numItemVIew.setBackgroundColor(NUM_ITEM_FOCUS_BG);
                } else {
                    mDisplayOption.displayShadow = true;
                    mDisplayOption.mDisplayMode = DisplayOption.DisplayMode.NEAR;
                    numItemVIew.setTitleTextColor(TEXT_ITEM_NORMAL_COLOR);
                    numItemVIew.setBackgroundColor(NUM_ITEM_NORMAL_BG);
                }
            }
        });
    }

    private void loadImage(final DetailItemView target, String url, int width, int height) {
        // A fresh Object serves as an identity token. If a cell is rebound from item A to item B
        // before A's bitmap arrives, the map now holds B's token, the == check fails in A's
        // callback, and only B's image is set. Null bitmaps are ignored, and the WeakHashMap lets
        // entries go once a cell view is garbage collected.
        final Object request = new Object();
        mImageRequests.put(target, request);
        ImageLoader.get().loadImageWithListener(mContext, url, width, height,
                new ImageLoadListener<Bitmap>() {

                    @Override
                    public void onResult(Bitmap resource) {
                        if (resource != null && mImageRequests.get(target) == request) {
                            target.setBackgroundImage(new BitmapDrawable(resource));
                        }
                    }
                });
    }
}
