/*
 * Binds ItemDataBean records to recycled desktop tile views, drawing each tile as layered elements
 * inside the UnionElementView found under R.id.image. onDataBind picks a builder by view type.
 * Each builder creates its elements on the first bind of a view and keeps them in a
 * CommonElementHolder stored as a view tag; later binds reuse them and only refresh their content.
 * After the type step, an update badge is shown or hidden, and items flagged for update are
 * registered in mMonitorMap by package name. onAppUpdate redraws a registered tile, and
 * onViewRecycled drops its entry.
 */
package com.cyvenor.tv.contentDesktop.core.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.data.model.CornerInfo;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.ui.AppInfoCacheManager;
import com.cyvenor.tv.contentDesktop.ui.element.AppStatusElement;
import com.cyvenor.tv.contentDesktop.ui.element.SubTileElement;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.MarqueeTextElement;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * view与数据绑定类
 */

public class ItemDataBindHandler implements VerticalRecyclerView.OnItemDataBindHandler<ItemDataBean>,
        AppInfoCacheManager.AppUpdateCallback {

    private Fragment mFragment;
    private Resources mRes;
    // element绘制因子
    private final int mStrokeWidth;
    private final int mStrokeColor;
    /**
     * These sizes are resource dimensions passed through PxScaleCalculator in the constructor, so
     * they are already in screen pixels for the current display; the common size is also used for
     * the stroke and image request of app tiles.
     */
    private final int mCommonItemWidth;
    private final int mCommonItemHeight;
    private final int mMiddleItemWidth;
    private final int mMiddleItemHeight;
    private final int mLargeItemWidth;
    private final int mLargeItemHeight;
    private final int mAppImageWidth;
    /**
     * Read from the width dimension in the constructor, so the app icon box is square.
     */
    private final int mAppImageHeight;
    private final int mAppNameWidth;
    private final int mAppImageMarginLeft;
    private final int mAppNameMarginLeft;
    private final int mScoreTextSize;
    private final int mScoreTextColor;
    private final int mScoreTextWidth;
    private final int mScoreTextHeight;
    private final int mScoreTextMarginLeft;
    private final int mScoreTextMarginTop;
    private final int mSquareItemWidth;
    private final int mSquareItemHeight;
    private final int mAppNameTextColor;

    /**
     * Maps a package name to the item view showing its update badge: filled in onDataBind, emptied
     * in onViewRecycled and read by onAppUpdate. Each single call on the synchronized wrapper
     * takes the map's lock. One view is kept per package, so a second tile with the same package
     * replaces the first.
     */
    private Map<String, View> mMonitorMap;

    public ItemDataBindHandler(Fragment fragment) {
        this.mMonitorMap = Collections.synchronizedMap(new HashMap());
        // Shared by all app tiles: it mirrors focus into the selected state of the element view
        // and runs the name marquee only while focused. It reads the holder from the view tag, so
        // it relies on bindDataForAppType having stored one with a textElement.
        this.mOnFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UnionElementView img = (UnionElementView) v.findViewById(R.id.image);
                img.setSelected(hasFocus);
                if (img.getTag(R.id.desktop_home_item_tag) != null) {
                    CommonElementHolder holder = (CommonElementHolder) img.getTag(R.id.desktop_home_item_tag);
                    if (hasFocus) {
                        holder.textElement.startMarquee();
                    } else {
                        holder.textElement.stopMarquee();
                    }
                }

            }
        };
        this.mFragment = fragment;
        mRes = ContextProvider.getApplicationContext().getResources();

        PxScaleCalculator calc = PxScaleCalculator.getInstance();

        mStrokeWidth = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.desktop_home_item_stroke_size));
        mStrokeColor = mRes.getColor(R.color.desktop_home_item_focus_color);

        mCommonItemWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.desktop_home_item_width));
        mCommonItemHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.desktop_home_item_height));

        mMiddleItemWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.desktop_home_middle_item_width));
        // Middle tiles share the common item height; only their width differs.
        mMiddleItemHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.desktop_home_item_height));

        mLargeItemWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.desktop_home_larger_item_width));
        mLargeItemHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.desktop_home_larger_item_height));

        mAppImageWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.desktop_home_app_item_image_width));
        mAppImageHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.desktop_home_app_item_image_width));

        mAppNameWidth = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.desktop_home_app_item_name_width));

        mAppImageMarginLeft = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.desktop_home_app_item_image_margin_left));
        mAppNameMarginLeft = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.desktop_home_app_item_name_margin_left));

        mScoreTextSize = calc.scaleTextSize(mRes.getDimensionPixelOffset(R.dimen.desktop_home_common_item_score_text_size));
        mScoreTextColor = mRes.getColor(R.color.desktop_home_item_score_text_color);
        mScoreTextWidth = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.desktop_home_common_item_score_width));
        mScoreTextHeight = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.desktop_home_common_item_score_height));
        mScoreTextMarginLeft = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.desktop_home_common_item_score_margin_left));
        mScoreTextMarginTop = calc.scaleWidth(mRes.getDimensionPixelSize(R.dimen.desktop_home_common_item_score_margin_top));

        mSquareItemWidth = calc.scaleWidth(mRes.getDimensionPixelOffset(R.dimen.desktop_home_square_item_width));
        mSquareItemHeight = calc.scaleHeight(mRes.getDimensionPixelOffset(R.dimen.desktop_home_square_item_height));

        mAppNameTextColor = mRes.getColor(R.color.desktop_home_app_item_text_color);
    }

    @Override
    public void onDataBind(View itemView, ItemDataBean itemData, int viewType) {
        // A detached fragment or a null record leaves the view untouched, including its tags and
        // any monitor entry from an earlier bind.
        if (mFragment.isDetached() || itemData == null) return;

        // Each case builds or refreshes the elements of one layout; an unknown view type skips
        // straight to the badge and tag steps below.
        switch (viewType) {
            case ModuleItemLayoutAdapter.ITEM_TYPE_COMMON:
                bindDataForCommonItem(itemView, itemData);
                break;
            case ModuleItemLayoutAdapter.ITEM_TYPE_MIDDLE:
                // Middle and large tiles share one builder and differ only in the stroke size
                // passed in.
                bindDataForMiddleOrLarge(itemView, itemData, mMiddleItemWidth, mMiddleItemHeight);
                break;
            case ModuleItemLayoutAdapter.ITEM_TYPE_LARGER:
                bindDataForMiddleOrLarge(itemView, itemData, mLargeItemWidth, mLargeItemHeight);
                break;
            case ModuleItemLayoutAdapter.ITEM_TYPE_APP:
                bindDataForAppType(itemView, itemData);
                //应用类型的只添加焦点事件
                itemView.setOnFocusChangeListener(mOnFocusChangeListener);
                break;
            case ModuleItemLayoutAdapter.ITEM_TYPE_SQUARE:
                bindDataForSquareItem(itemView, itemData);
                break;
            default:
                break;
        }

        // Runs after the type step because the badge is attached to the holder that step stores. A
        // square tile keeps its holder under a separate tag, so this step finds no holder and adds
        // no badge to it.
        addAppUpdateInfoElement(itemView, itemData);

        String pkgName = itemData.getPkgName();
        // Only flagged items with a package name are monitored, but the package tag below is
        // written for every bound item and is the key onViewRecycled removes.
        if (itemData.isDisplayUpdate() && !StringUtils.equalsNull(pkgName)) {
            mMonitorMap.put(pkgName, itemView);
        }
        itemView.setTag(R.id.desktop_home_pkg_tag, pkgName);

        // The record itself goes into the view's default tag, apart from the keyed tags used here.
        itemView.setTag(itemData);
    }

    private View.OnFocusChangeListener mOnFocusChangeListener;

    /**
     * view回收
     *
     * @param itemView View
     */
    @Override
    public void onViewRecycled(View itemView) {
        if (itemView == null) return;

        // A view that was never bound, or was bound with a null package, has no tag here and
        // removes nothing.
        Object obj = itemView.getTag(R.id.desktop_home_pkg_tag);
        if (obj != null) {
            if (obj instanceof String) {
                String pkgName = (String) obj;
                if (pkgName != null) {
                    mMonitorMap.remove(pkgName);
                }
            }
        }
    }

    /**
     * APP监视
     *
     * @param pkgName String
     */
    @Override
    public void onAppUpdate(String pkgName) {
        // Only views registered in onDataBind are redrawn; any other package is ignored.
        // postInvalidate queues a redraw of the element view and may be called from a thread other
        // than the UI thread.
        if (mMonitorMap.containsKey(pkgName)) {
            View v = mMonitorMap.get(pkgName);
            View target = v.findViewById(R.id.image);
            target.postInvalidate();
        }
    }

    /**
     * Builds an app tile from a full-size background, an icon, a name marquee and a focus stroke,
     * drawn in layer order 1, 2, 3 and 5. On reuse the icon and name are disabled first:
     * loadContent always enables the icon again, and loadAppNameInformation shows the name only
     * when the new record has a title, so an old name never stays visible.
     */
    private void bindDataForAppType(View itemView, ItemDataBean data) {
        UnionElementView v = (UnionElementView) itemView.findViewById(R.id.image);
        CommonElementHolder holder;
        if (v.getTag(R.id.desktop_home_item_tag) != null) {
            holder = (CommonElementHolder) v.getTag(R.id.desktop_home_item_tag);
            holder.mImageElement.setEnable(false);
            holder.textElement.setEnable(false);
        } else {
            holder = new CommonElementHolder();
            ImageElement bgEle = new ImageElement();

            LayoutParams bgElementParams = new LayoutParams();
            bgElementParams.layoutWidth = -1;
            bgElementParams.layoutHeight = -1;

            bgEle.setLayerOrder(1);
            bgEle.setLayoutParams(bgElementParams);
            bgEle.setEnable(true);

            bgEle.setBackgroundDrawable(mRes.getDrawable(R.drawable.desktop_home_app_bg));

            // image element
            ImageElement appImg = new ImageElement();

            LayoutParams imgParams = new LayoutParams();
            imgParams.layoutWidth = mAppImageWidth;
            imgParams.layoutHeight = mAppImageHeight;
            imgParams.marginLeft = mAppImageMarginLeft;
            imgParams.layoutGravity = 6;

            appImg.setLayerOrder(2);
            appImg.setLayoutParams(imgParams);


            // 应用名称文字
            MarqueeTextElement tvEle = new MarqueeTextElement();
            LayoutParams textParamsToast = new LayoutParams();

            textParamsToast.layoutWidth = mAppNameWidth;
            textParamsToast.layoutHeight = -2;
            textParamsToast.marginLeft = mAppNameMarginLeft;
            textParamsToast.layoutGravity = 6;
            tvEle.setTextColor(this.mAppNameTextColor);
            // The app name uses the same scaled size as the score text.
            tvEle.setTextSize(mScoreTextSize);
            tvEle.setLayerOrder(3);
            //不用自己拼接省略号
            tvEle.setTextEllipsize(TextElement.TEXT_ELLIPSIZE_END);
            tvEle.setLayoutParams(textParamsToast);

            // stroke element
            holder.mStrokeElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT);
            holder.mStrokeElement.setStrokeWidth(mStrokeWidth);
            holder.mStrokeElement.setStrokeColor(mStrokeColor);
            holder.mStrokeElement.setStrokeMode(StrokeElement.StrokeMode.STROKE_OUT_RECT);

            LayoutParams strokeParams = new LayoutParams();
            // The stroke takes the common tile size, not the icon size, so the focus frame matches
            // the whole tile.
            strokeParams.layoutWidth = mCommonItemWidth;
            strokeParams.layoutHeight = mCommonItemHeight;

            holder.mStrokeElement.setLayoutParams(strokeParams);
            holder.mStrokeElement.setLayerOrder(5);

            holder.mImageElement = appImg;
            holder.textElement = tvEle;

            v.addElement(bgEle);
            v.addElement(appImg);
            v.addElement(tvEle);
            v.addElement(holder.mStrokeElement);
        }
        // Storing the holder under this tag is what lets the reuse branch, the focus listener and
        // addAppUpdateInfoElement find these elements again.
        v.setTag(R.id.desktop_home_item_tag, holder);
        holder.mImageElement.reset();

        // App tiles request their icon at the common tile size.
        loadContent(holder, data, mCommonItemWidth, mCommonItemHeight);
        loadAppNameInformation(holder, data);
    }


    /**
     * A view whose element view holds no holder under desktop_home_item_tag gets no badge, as for
     * square tiles and unknown types.
     */
    private void addAppUpdateInfoElement(View itemView, ItemDataBean data) {
        if (!data.isDisplayUpdate()) {//没有更新的，不加更新栏
            // Nothing is created on this path; it reads whatever holder an earlier bind stored,
            // and a missing holder or badge is skipped.
            CommonElementHolder old = (CommonElementHolder) itemView.findViewById(R.id.image).getTag(R.id.desktop_home_item_tag);
            if (old != null && old.mAppStatusElement != null) {
                old.mAppStatusElement.setEnable(false);
            }
            return;
        }
        View v = itemView.findViewById(R.id.image);
        UnionElementView union = (UnionElementView) v;
        // The badge element is created once per view and reused. Its state is refreshed on each
        // bind, and hidden above for an item without an update, so a recycled view shows only the
        // current package's status.
        if (union.getTag(R.id.desktop_home_item_tag) != null) {
            CommonElementHolder holder = (CommonElementHolder) union.getTag(R.id.desktop_home_item_tag);
            if (holder.mAppStatusElement == null) {
                holder.mAppStatusElement = new AppStatusElement();
                holder.mAppStatusElement.initial();
                union.addElement(holder.mAppStatusElement);
            }
            holder.mAppStatusElement.setEnable(true);
            holder.mAppStatusElement.setPkgName(data.getPkgName());
            // Always true here, since unflagged items returned above.
            holder.mAppStatusElement.setUpdateStatus(data.isDisplayUpdate());
            // The forbid state is read from AppInfoCacheManager at bind time, not from the record.
            holder.mAppStatusElement.setForbidStatus(AppInfoCacheManager.getInstance().isForbid(data.getPkgName()));
        }
    }

    /**
     * Builds a poster tile whose layers draw in this order: image (1), score background cover (2),
     * score text (3), subtitle (4) and focus stroke (5). On reuse the score text is reset and both
     * it and the cover are disabled, so loadScoreInformation turns them back on only when the new
     * record has corner text.
     */
    private void bindDataForCommonItem(View item, ItemDataBean data) {
        UnionElementView v = (UnionElementView) item.findViewById(R.id.image);
        CommonElementHolder holder;
        if (v.getTag(R.id.desktop_home_item_tag) != null) {
            holder = (CommonElementHolder) v.getTag(R.id.desktop_home_item_tag);
            holder.mScoreElement.reset();
            holder.mScoreElement.setEnable(false);
            holder.mCoverElement.setEnable(false);
        } else {
            holder = new CommonElementHolder();

            holder.mImageElement = new ImageElement();

            LayoutParams params = new LayoutParams();

            params.layoutWidth = -1;
            params.layoutHeight = -1;

            holder.mImageElement.setLayoutParams(params);

            holder.mCoverElement = new ImageElement();
            LayoutParams coverParams = new LayoutParams();
            coverParams.layoutWidth = -1;
            coverParams.layoutHeight = -1;
            coverParams.layoutGravity = 3;

            holder.mCoverElement.setLayoutParams(coverParams);
            holder.mCoverElement.setBackgroundDrawable(mRes.getDrawable(R.drawable.score_bg));

            holder.mScoreElement = new TextElement();

            LayoutParams scoreParams = new LayoutParams();
            scoreParams.marginLeft = mScoreTextMarginLeft;
            scoreParams.marginTop = mScoreTextMarginTop;
            scoreParams.layoutWidth = mScoreTextWidth;
            scoreParams.layoutHeight = mScoreTextHeight;

            holder.mScoreElement.setTextSize(mScoreTextSize);
            holder.mScoreElement.setLayoutParams(scoreParams);

            // stroke element
            holder.mSubTitleElement = new SubTileElement();
            holder.mStrokeElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT);
            holder.mStrokeElement.setStrokeWidth(mStrokeWidth);
            holder.mStrokeElement.setStrokeColor(mStrokeColor);
            holder.mStrokeElement.setStrokeMode(StrokeElement.StrokeMode.STROKE_OUT_RECT);

            LayoutParams strokeParams = new LayoutParams();
            strokeParams.layoutWidth = mCommonItemWidth;
            strokeParams.layoutHeight = mCommonItemHeight;

            holder.mStrokeElement.setLayoutParams(strokeParams);

            holder.mImageElement.setLayerOrder(1);
            holder.mCoverElement.setLayerOrder(2);
            holder.mScoreElement.setLayerOrder(3);
            holder.mSubTitleElement.setLayerOrder(4);
            holder.mStrokeElement.setLayerOrder(5);

            v.addElement(holder.mImageElement);
            v.addElement(holder.mCoverElement);
            v.addElement(holder.mScoreElement);
            v.addElement(holder.mSubTitleElement);
            v.addElement(holder.mStrokeElement);
        }
        v.setTag(R.id.desktop_home_item_tag, holder);
        // Reset before loadContent, which then sets the placeholder and starts the new request.
        holder.mImageElement.reset();
        loadContent(holder, data, mCommonItemWidth, mCommonItemHeight);

        loadScoreInformation(holder, data);

        //子标题
        if (StringUtils.equalsNull(data.getPicTitle())) {
            holder.mSubTitleElement.setEnable(false);
        } else {
            holder.mSubTitleElement.setEnable(true);
            holder.mSubTitleElement.setText(data.getPicTitle());
        }
    }

    /**
     * Middle and large tiles draw only an image and a stroke. Width and height size the stroke,
     * which is fixed when the holder is first built; the image itself is requested at the middle
     * size for both kinds.
     */
    private void bindDataForMiddleOrLarge(View item, ItemDataBean data, int width, int height) {
        ItemDataBean itemData = data;
        if (itemData == null) {
            return;
        }
        CommonElementHolder holder;
        UnionElementView v = (UnionElementView) item.findViewById(R.id.image);

        if (v.getTag(R.id.desktop_home_item_tag) == null) {    // add the first time
            holder = new CommonElementHolder();

            holder.mImageElement = new ImageElement();
            LayoutParams params = new LayoutParams();
            params.layoutWidth = -1;
            params.layoutHeight = -1;
            holder.mImageElement.setLayoutParams(params);

            // stroke element
            holder.mStrokeElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT);
            holder.mStrokeElement.setStrokeWidth(mStrokeWidth);
            holder.mStrokeElement.setStrokeColor(mStrokeColor);
            holder.mStrokeElement.setStrokeMode(StrokeElement.StrokeMode.STROKE_OUT_RECT);

            LayoutParams strokeParams = new LayoutParams();
            strokeParams.layoutWidth = width;
            strokeParams.layoutHeight = height;

            holder.mStrokeElement.setLayoutParams(strokeParams);

            holder.mImageElement.setLayerOrder(1);
            holder.mStrokeElement.setLayerOrder(5);

            v.addElement(holder.mImageElement);
            v.addElement(holder.mStrokeElement);

            v.setTag(R.id.desktop_home_item_tag, holder);
        } else {
            holder = (CommonElementHolder) v.getTag(R.id.desktop_home_item_tag);
        }

        holder.mImageElement.reset();
        loadContent(holder, itemData, mMiddleItemWidth, mMiddleItemHeight);
    }

    /**
     * Picks the first non-empty of ImageUrl1, ImageUrl2 and ImageUrl3; for example, with only
     * ImageUrl2 set, that URL is loaded. The placeholder colour shows until a result arrives.
     */
    private void loadContent(final CommonElementHolder holder, ItemDataBean data, int width, int height) {
        final CommonElementHolder tmp = holder;
        final ItemDataBean itemData = data;
        Context context = ContextProvider.getApplicationContext();

        String imageUrl;
        if (!StringUtils.equalsNull(itemData.getImageUrl1())) {
            imageUrl = itemData.getImageUrl1();
        } else if (!StringUtils.equalsNull(itemData.getImageUrl2())) {
            imageUrl = itemData.getImageUrl2();
        } else {
            imageUrl = itemData.getImageUrl3();
        }

        // The chosen URL is stored in the holder before the request starts, so the callback can
        // tell whether the view still shows this item.
        tmp.mImgUrl = imageUrl;
        tmp.mImageElement.setEnable(true);
        tmp.mImageElement.setPlaceDrawable(new ColorDrawable(mRes.getColor(R.color.desktop_home_default_item_bg_color)));
        if (!StringUtils.equalsNull(imageUrl)) {
            final String url = imageUrl;
            ImageLoader.get().loadImageWithListener(context, imageUrl, width, height,
                    new ImageLoadListener<Bitmap>() {

                        @Override
                        public void onResult(Bitmap bitmap) {
                            // Example: a view bound to a.jpg is rebound to b.jpg before a.jpg
                            // finishes loading; mImgUrl is now b.jpg, so the late a.jpg bitmap is
                            // dropped.
                            if (url.equals(tmp.mImgUrl)) {
                                tmp.mImageElement.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        }
                    });
        } else if (null != itemData.getDrawable()) {
            tmp.mImageElement.setBackgroundDrawable(itemData.getDrawable());
        }
    }

    /**
     * Shows the right-bottom corner text as a score over its cover background, or hides both when
     * there is no corner or its text is empty.
     */
    private void loadScoreInformation(final CommonElementHolder holder, ItemDataBean data) {
        CornerInfo coner = data.getRightBottomCorner();

        if (coner != null && !StringUtils.equalsNull(coner.getText())) {
            holder.mScoreElement.setEnable(true);
            holder.mCoverElement.setEnable(true);
            holder.mScoreElement.setText(coner.getText());
            int color = mScoreTextColor;
            String strColor = coner.getColor();

            // Only values starting with "#" are parsed: "#FF0000" gives red; "red" is skipped and
            // keeps the default colour; "#GG" makes parseColor throw, the exception is caught and
            // the default colour stays.
            if (!StringUtils.equalsNull(strColor) && strColor.startsWith("#")) {
                try {
                    color = Color.parseColor(strColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.mScoreElement.setTextColor(color);
            holder.mScoreElement.setTextSize(mScoreTextSize);
        } else {
            holder.mScoreElement.setEnable(false);
            holder.mCoverElement.setEnable(false);
        }
    }

    /**
     * Square tiles keep their holder under desktop_home_square_item_tag, apart from the other
     * types, and hold only an image and a stroke sized to the square item. There is no
     * placeholder: the image stays disabled from each bind until a bitmap matching the current URL
     * arrives.
     */
    private void bindDataForSquareItem(View item, ItemDataBean data) {
        UnionElementView v = (UnionElementView) item.findViewById(R.id.image);
        final CommonElementHolder holder;
        if (v.getTag(R.id.desktop_home_square_item_tag) != null) {
            holder = (CommonElementHolder) v.getTag(R.id.desktop_home_square_item_tag);
        } else {
            holder = new CommonElementHolder();
            holder.mImageElement = new ImageElement();

            LayoutParams params = new LayoutParams();
            params.layoutWidth = -1;
            params.layoutHeight = -1;
            holder.mImageElement.setLayoutParams(params);

            v.addElement(holder.mImageElement);

            // stroke element
            holder.mStrokeElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_OUT_RECT);
            holder.mStrokeElement.setStrokeWidth(mStrokeWidth);
            holder.mStrokeElement.setStrokeColor(mStrokeColor);
            holder.mStrokeElement.setStrokeMode(StrokeElement.StrokeMode.STROKE_OUT_RECT);

            LayoutParams strokeParams = new LayoutParams();
            strokeParams.layoutWidth = mSquareItemWidth;
            strokeParams.layoutHeight = mSquareItemHeight;
            holder.mStrokeElement.setLayoutParams(strokeParams);
            v.addElement(holder.mStrokeElement);
        }

        // Uses the same ImageUrl1, ImageUrl2, ImageUrl3 order as loadContent; a null record
        // chooses none of them.
        String imageUrl = "";
        if (data != null) {
            if (!StringUtils.equalsNull(data.getImageUrl1())) {
                imageUrl = data.getImageUrl1();
            } else if (!StringUtils.equalsNull(data.getImageUrl2())) {
                imageUrl = data.getImageUrl2();
            } else {
                imageUrl = data.getImageUrl3();
            }
        }


        v.setTag(R.id.desktop_home_square_item_tag, holder);
        holder.mImageElement.setEnable(false);
        // Stored before the request so that the callback's comparison drops a bitmap for a URL
        // this view no longer shows.
        holder.mImgUrl = imageUrl;
        if (!StringUtils.equalsNull(imageUrl)) {
            final CommonElementHolder tmp = holder;
            final String imgUrl = imageUrl;
            ImageLoader.get().loadImageWithListener(item.getContext(), imgUrl, mSquareItemWidth, mSquareItemHeight,
                    new ImageLoadListener<Bitmap>() {
                        @Override
                        public void onResult(Bitmap bitmap) {
                            if (imgUrl.equals(tmp.mImgUrl)) {
                                tmp.mImageElement.setEnable(true);
                                tmp.mImageElement.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            }
                        }
                    });
        }
    }

    /**
     * The record's item title serves as the app name; an empty title hides the name element.
     */
    private void loadAppNameInformation(final CommonElementHolder holder, ItemDataBean data) {
        String title = data.getItemTitle();

        if (!StringUtils.equalsNull(title)) {
            holder.textElement.setEnable(true);
            holder.textElement.setText(title);
        } else {
            holder.textElement.setEnable(false);
        }
    }

    /**
     * Per-view cache of the elements a builder added, so that rebinding only changes their
     * content. Which fields are set depends on the tile type: app tiles leave the cover, score and
     * subtitle null; middle, large and square tiles set only the image and stroke; and the badge
     * is added on the first flagged bind. mImgUrl holds the URL most recently requested for the
     * image.
     */
    public class CommonElementHolder {
        ImageElement mImageElement;
        ImageElement mCoverElement;
        TextElement mScoreElement;
        MarqueeTextElement textElement;
        StrokeElement mStrokeElement;
        SubTileElement mSubTitleElement;
        AppStatusElement mAppStatusElement;
        String mImgUrl;
    }
}
