/*
 * Base for template items: buildUI takes the widget's ItemData, lets the subclass create its
 * views, shows a placeholder image, binds the data and attaches a click handler. updateUI re-reads
 * the data source, rebinds, and picks a real or placeholder image. onEvent reacts to visibility
 * events by loading the image when the item and its parent tree are visible, or clearing it back
 * to the placeholder when hidden. Subclasses must create mView and mCoreImageView in
 * initViewComponent, because the later steps and the image loader use them.
 */
package com.cyvenor.tv.sdk.templateview.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.data.DataSource;
import com.cyvenor.tv.sdk.templateview.data.ItemData;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;

/**
 * 组件Item类，所有的item继承自Item
 */
public abstract class Item extends Widget {
    /**
     * 默认水平间隔
     */
    private final int DEFAULT_HORIZONTAL_PADDING = PxScaleCalculator.getInstance().scaleHeight(20);
    /**
     * 默认上下间隔
     */
    private final int DEFAULT_VERTICAL_PADDING = PxScaleCalculator.getInstance().scaleHeight(10);
    /**
     * 单个item数据对象
     */
    protected ItemData mItemData;
    /**
     * item对应的View
     */
    protected View mView;
    /**
     * item点击事件回调
     */
    protected OnItemClick mItemClick;
    /**
     * Item中核心图片对象
     */
    protected ScaleImageView mCoreImageView;
    /**
     * Item对应的图片地址
     */
    protected String mImageUrl = "";
    /**
     * Item中的图片资源
     */
    protected int mIconRes = -1;

    /**
     * Widget type passed at construction; getWidgetType returns it.
     */
    protected final int mItemType;
    /**
     * 是否为图标类型的item
     **/
    private final boolean mIsIcon;
    protected String TAG;
    protected Context mContext;
    /**
     * 实际宽度
     */
    private int mActualWidth;
    /**
     * 实际高度
     */
    private int mActualHeight;

    /**
     * getLogTag is called here, before any subclass constructor body or field initializer runs, so
     * implementations must not depend on subclass fields.
     */
    public Item(int type, OnItemClick click) {
        mItemType = type;
        TAG = getLogTag();
        mItemClick = click;
        mIsIcon = (type == 268435459);
    }


    @Override
    public Object buildUI(Context context) {
        // With no context nothing is built, and the current mView, which may still be null, is
        // returned.
        if (context == null) {
            return mView;
        }
        mContext = context;
        // getDataSource casts to ItemData, so a non-ItemData source throws there; in practice this
        // check turns away a missing source.
        DataSource dataSource = getDataSource();
        if (!(dataSource instanceof ItemData)) {
            return mView;
        }
        mItemData = (ItemData) dataSource;
        mImageUrl = mItemData.getImage();
        // Order matters: views must exist before the placeholder is set and data is bound, and the
        // listener needs both mView and mItemData.
        initViewComponent();
        setDefaultImage();
        setData();
        initListener();
        return mView;
    }

    protected abstract String getLogTag();

    protected abstract void initViewComponent();

    /**
     * 增加点击事件
     */
    protected void initListener() {
        // No listener is attached if the view was never created; the click forwards the context
        // from buildUI and the current mItemData.
        if (mView != null && mItemData != null) {
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClick != null) {
                        mItemClick.onClick(mContext, mItemData);
                    }
                }
            });

        }
    }

    /**
     * 设置item的默认图片
     */
    protected void setDefaultImage() {
        if (mCoreImageView != null) {
            mCoreImageView.setImageResource(R.drawable.sdk_templateview_defalut_img);
        }
    }

    /**
     * 设置item中关联的数据
     */
    protected abstract void setData();

    @Override
    public Object updateUI() {
        // mContext is only set by buildUI, so updateUI does nothing until the item has been built
        // once.
        if (mContext == null) {
            return mView;
        }
        DataSource dataSource = getDataSource();
        if (!(dataSource instanceof ItemData)) {
            return mView;
        }
        mItemData = (ItemData) dataSource;
        mImageUrl = mItemData.getImage();
        // mIconRes is refreshed only here, so after buildUI alone it keeps its initial -1.
        mIconRes = mItemData.getIconRes();
        // mItemData cannot be null after the cast, so setData runs whenever the view has been
        // built.
        if (mView != null || mItemData == null) {
            setData();
        }
        updateImage();
        return mView;
    }

    /**
     * 更新item的图片，必要性判断
     */
    protected void updateImage() {
        // An item hidden by itself or by its parent tree, or one with no url, shows the
        // placeholder instead of loading.
        if (!isVisibleToUser() || TextUtils.isEmpty(mImageUrl)) {
            setDefaultImage();
        } else {
            loadImage(mImageUrl);
        }
    }

    @Override
    public int getWidgetType() {
        return mItemType;
    }

    /**
     * 获取自动水平宽度
     */
    public int getWidth() {
        // Width and height come from the data source, or 0 when none is set.
        return getDataSource() != null ? getDataSource().getWidth() : 0;
    }

    /**
     * 设置item实际宽高
     */
    public void setActualItemSize(int actualWidth, int actualHeight) {
        // Stored separately from the data-source size; nothing here reads them back except the
        // getters.
        mActualWidth = actualWidth;
        mActualHeight = actualHeight;
    }

    /**
     * 获得item实际宽度
     */
    public int getActualItemWidth() {
        return mActualWidth;
    }

    /**
     * 获得item实际高度
     */
    public int getActualItemHeight() {
        return mActualHeight;
    }

    /**
     * 获取自动垂直高度
     */
    public int getHeight() {
        return getDataSource() != null ? getDataSource().getHeight() : 0;
    }

    /**
     * 返回item本身 top padding
     *
     * @return padding
     */
    public int getPaddingTop() {
        return DEFAULT_VERTICAL_PADDING;
    }

    /**
     * 返回item本身 bottom padding
     *
     * @return padding
     */
    public int getPaddingBottom() {
        return DEFAULT_VERTICAL_PADDING;
    }

    /**
     * 返回item本身 left and right padding
     *
     * @return padding
     */
    public int getPaddingLeftRight() {
        return DEFAULT_HORIZONTAL_PADDING;
    }

    /**
     * item事件传递
     *
     * @param event 事件类型
     * @param arg   事件参数
     */
    @Override
    public void onEvent(int event, Object arg) {
        // Event arguments for 773 and 517 are cast straight to boolean, so a null or non-Boolean
        // arg throws; 261 checks the type first.
        super.onEvent(event, arg);
        boolean visible;
        switch (event) {
            case 773:
                visible = (boolean) arg;
                // Only this event changes the item's own visibility flag; the others rely on the
                // flag already set.
                setVisibleInParent(visible);
                if (isVisibleToUser()) {
                    loadImage(mImageUrl);
                } else {
                    recycleAndShowDefaultImage();
                }
                break;
            // Unlike 773, a true arg here loads only if the item and its parents are already
            // visible, and the item's own flag is left unchanged.
            case 261:
                if (arg instanceof Boolean) {
                    visible = (boolean) arg;
                    if (!visible) {
                        recycleAndShowDefaultImage();
                    } else {
                        //这里加上父Tree是否可见的判断，加载可见的item卡片，不可见的item不加载图片
                        if (isVisibleToUser()) {
                            loadImage(mImageUrl);
                        }
                    }
                }
                break;
            // Loads unconditionally, whatever the visibility state.
            case 774:
                loadImage(mImageUrl);
                break;
            case 517:
                visible = (boolean) arg;
                // A true arg with the item not visible to the user does nothing, leaving the
                // current image in place.
                if (visible && isVisibleToUser()) {
                    loadImage(mImageUrl);
                } else if (!visible) {
                    recycleAndShowDefaultImage();
                }
                break;
        }
    }

    /**
     * 回收图片，设置默认图片
     */
    private void recycleAndShowDefaultImage() {
        // Clears the loader's image from the view before putting the placeholder back.
        ImageLoader.get().clear(mContext, mCoreImageView);
        setDefaultImage();
    }

    protected void loadImage(String mImageUrl) {
        // When StringUtils.equalsNull rejects the url, the icon resource mIconRes is loaded
        // instead; in both cases the placeholder drawable is passed to the loader.
        if (StringUtils.equalsNull(mImageUrl)) {
            ImageLoader.get().loadImage(mContext, mIconRes, mCoreImageView,
                    R.drawable.sdk_templateview_defalut_img);
        } else {
            ImageLoader.get().loadImage(mContext, mImageUrl, mCoreImageView,
                    R.drawable.sdk_templateview_defalut_img);
        }
    }

    /**
     * 是否需要强制重绘焦点状态，默认不需要
     *
     * @return boolean 是否强制
     */
    public boolean forceFocus() {
        return false;
    }

    @Override
    public ItemData getDataSource() {
        // The cast throws ClassCastException if a non-ItemData source was set; a null source comes
        // back as null.
        return (ItemData) super.getDataSource();
    }
}
