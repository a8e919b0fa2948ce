/*
 * Base class for template components: each widget holds a data source, a parent WidgetTree, a
 * change status and a flag for whether it is visible within its parent. Its visibility to the user
 * combines that flag with the parent's visibility, so both must be true. Static factories map
 * widget type codes to concrete items and cards, falling back to a default class for unknown
 * codes. A static list shared by all widgets collects widgets that freeWidget later destroys.
 */
package com.cyvenor.tv.sdk.templateview.component;

import android.content.Context;

import com.cyvenor.tv.sdk.templateview.component.card.BasicCard;
import com.cyvenor.tv.sdk.templateview.component.card.PagerCard;
import com.cyvenor.tv.sdk.templateview.component.item.SimpleImageItem;
import com.cyvenor.tv.sdk.templateview.component.item.TittleOutItem;
import com.cyvenor.tv.sdk.templateview.data.DataSource;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;
import com.cyvenor.tv.sdk.templateview.data.WidgetChangeStatus;
import com.cyvenor.tv.sdk.templateview.data.WidgetType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 组件类，作为所有其他组件基类，每个widget都必须对应一种组件类型
 */
public abstract class Widget {
    /**
     * Not used by the code in this class.
     */
    private static final String TAG = "Widget";
    // 是否已经onCreate
    public boolean mcreated = false;
    /**
     * 要删除的widget
     */
    protected static final List<Widget> removeList = new CopyOnWriteArrayList<Widget>();
    // 父元素
    protected WidgetTree mParent;
    // Widget的数据源
    private DataSource mDataSource;
    // widget改变状态
    private WidgetChangeStatus mChangeStatus = WidgetChangeStatus.InitChange;
    /**
     * 是否是正常的标准宽高控件
     */
    private boolean mIsStandard = true;
    /**
     * item在父容器中是否可见的标记
     */
    private boolean isVisibleInParent;

    /**
     * 生命周期OnCreate，创建时调用
     */
    public void onCreate() {
        // The flag is public and only ever set to true here; onDestroy does not reset it.
        mcreated = true;
    }

    /**
     * 生命周期OnDestory，销毁时候调用
     */
    public void onDestroy() {
    }

    /**
     * 设置数据源，例如图片url等
     *
     * @param dataSource
     */
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
    }

    /**
     * 获取数据源
     */
    public DataSource getDataSource() {
        return mDataSource;
    }

    /**
     * 返回widget类型
     */
    public int getWidgetType() {
        // Base type 0; Item overrides this with its constructor type.
        return 0;
    }

    public void setChanged(WidgetChangeStatus changeStatus) {
        mChangeStatus = changeStatus;
    }

    public WidgetChangeStatus getChangeStatus() {
        return mChangeStatus;
    }

    public WidgetTree getParent() {
        return mParent;
    }

    public abstract Object buildUI(Context mContext);

    public abstract Object updateUI();

    public void onEvent(int eventId, Object eventParams) {

    }

    /**
     * @return item是否对用户可见
     */
    public boolean isVisibleToUser() {
        //判断父组件是否可见 && item在父布局中是否可见
        return mParent != null && mParent.isVisibleToUser() && isVisibleInParent;
    }

    public boolean isVisibleInParent() {
        return isVisibleInParent;
    }

    /**
     * 设置是否为标准控件
     */
    public void setStandardType(boolean standard) {
        mIsStandard = standard;
    }

    /**
     * 返回是否是标准控件
     *
     * @return 是否是标准控件
     */
    public boolean getStandardType() {
        return mIsStandard;
    }

    /**
     * 设置在父容器中的可视性
     *
     * @param isVisibleInParent 是否可见
     */
    protected void setVisibleInParent(boolean isVisibleInParent) {
        this.isVisibleInParent = isVisibleInParent;
    }

    /**
     * 释放不需要的widget，会使其onDestory
     */
    public static void freeWidget() {
        // Iterating the copy-on-write list walks a snapshot, so removing each entry inside the
        // loop does not disturb the iteration; each listed widget is destroyed once per call.
        synchronized (removeList) {
            for (Widget tmpwidget : removeList) {
                removeList.remove(tmpwidget);
                tmpwidget.onDestroy();
            }
        }
    }

    /**
     * 根据类型生成对应的item
     *
     * @param widgettype item类型
     * @param click      item对应的点击事件
     * @return 返回对应类型的item
     */
    public static Widget createItemWidget(int widgettype, OnItemClick click) {
        Item newItem = null;
        // Any code other than ITEM_IMAGEVIEW gives a TittleOutItem, so the result is never null.
        switch (widgettype) {
            case WidgetType.ITEM_IMAGEVIEW:
                newItem = new SimpleImageItem(widgettype, click);
                break;
            case WidgetType.ITEM_TITLE_OUT:
                newItem = new TittleOutItem(widgettype, click);
                break;
            default:
                newItem = new TittleOutItem(widgettype, click);
                break;
        }

        return newItem;
    }

    /**
     * 根据类型生成卡片
     *
     * @param widgettype 卡片对应的类型
     * @return 返回对应类型的卡片
     */
    public static Widget createCardWidget(int widgettype) {
        Card newCard = null;
        // Both basic card codes and any unknown code give a BasicCard; only CARD_PAGE_TAB gives a
        // PagerCard.
        switch (widgettype) {
            case WidgetType.CARD_BASIC_410:
            case WidgetType.CARD_BASIC_360:
                newCard = new BasicCard(widgettype);
                break;
            case WidgetType.CARD_PAGE_TAB:
                newCard = new PagerCard(widgettype);
                break;
            default:
                newCard = new BasicCard(widgettype);
                break;
        }
        return newCard;
    }

    /**
     * 获取类型对应的名称，当前未定义任何名称
     *
     * @param shareType 需要获取的类型
     * @return null
     */
    public static String getWidgetString(int shareType) {
        // Returns null for every type.
        return null;
    }
}
