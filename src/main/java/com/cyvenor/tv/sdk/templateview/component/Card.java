/*
 * Base class for page cards. It keeps the state a card needs beside the widget tree: a map from
 * each child view's hash code to its item widget, the scrollable views it listens to, and a
 * main-thread handler. Subclasses call buildUICommon and destroyUICommon as they create and drop
 * views, which attaches or detaches the shared ScrollListener. That listener turns scroll start
 * and stop into events and routes child visibility to the item registered through addItemViewMap.
 * onEvent decides which events reach the children, based on the parent's visibility.
 */
package com.cyvenor.tv.sdk.templateview.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.templateview.Interface.OnScrollListener;
import com.cyvenor.tv.sdk.templateview.Interface.Scrollable;
import com.cyvenor.tv.sdk.templateview.data.CardData;
import com.cyvenor.tv.sdk.templateview.data.WidgetType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 头Card。封装单内容、多内容Card的公共功能。
 * <br>- 单个Card的构造与属性处理</br>
 * <br>- Card数据添加到页面</br>
 * <br>- 单个Card的位置、焦点方向的修改，及移出处理等</br>
 */
public abstract class Card extends WidgetTree {
    /**
     * 当前Card的宽度
     */
    public static final int CARD_WIDTH = 1830;
    private static final String TAG = "Card";
    /**
     * Vertical gap between cards, already scaled to the screen, so 40 is in design pixels.
     */
    protected int CARD_DIVIDER_HEIGHT = PxScaleCalculator.getInstance().scaleHeight(40);
    /**
     * Keyed by view hash code, so a second view with an equal hash code replaces the earlier
     * entry.
     */
    private SparseArray<Widget> mViewMap = new SparseArray<>(20);
    /**
     * Only views that implement Scrollable are listed here; onEvent resets them as a group.
     */
    private List<Scrollable> mViewList = new ArrayList<>(2);
    private ScrollListener mListener = new ScrollListener();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mNextFocusUpId = -1;
    protected final int cardType;

    public enum UIBuildState {
        UI_BUILD_INIT(1),
        UI_BUILD_COMPLETED(2),
        UI_BUILD_UPDATE(3);

        final int state;

        UIBuildState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }


    /**
     * The type given here is returned by getWidgetType, so one subclass can serve several card
     * types.
     */
    public Card(int cardtype) {
        this.cardType = cardtype;
    }

    @Override
    public int getWidgetType() {
        return cardType;
    }

    @Override
    public Item getChildAt(int index) {
        return (Item) super.getChildAt(index);
    }

    @Override
    public CardData getDataSource() {
        return (CardData) super.getDataSource();
    }

    /**
     * 以View的Hashcode为键记录对应的item
     *
     * @param item
     * @param view
     */
    protected void addItemViewMap(Widget item, Object view) {
        // Null views or items are ignored rather than stored.
        if (view != null && item != null)
            mViewMap.put(view.hashCode(), item);
    }

    protected void clearViewMap() {
        mViewMap.clear();
    }

    /**
     * Registers the shared listener once per call, so a view passed twice gets the listener twice
     * and is listed twice.
     */
    protected void buildUICommon(View view) {
        if (view != null && view instanceof Scrollable) {
            ((Scrollable) view).addOnScrollListener(mListener);
            mViewList.add((Scrollable) view);
        }
    }

    protected void destroyUICommon(View view) {
        if (view != null && view instanceof Scrollable) {
            ((Scrollable) view).removeOnScrollListener(mListener);
            // Removes by equality, so only the first matching entry goes.
            mViewList.remove(view);
        }
    }

    public void setNextFocusUpId(int id) {
        if (mNextFocusUpId != id) {
            // Applies the id to every direct child of the first view group, so up-navigation from
            // any item leads to the given id; a null root leaves it unchanged.
            ViewGroup root = getFirstView();
            if (root != null) {
                int c = root.getChildCount();
                for (int i = 0; i < c; i++)
                    root.getChildAt(i).setNextFocusUpId(id);
            }
        }
    }

    protected abstract ViewGroup getFirstView();

    protected void post(Runnable run) {
        mHandler.post(run);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewMap.clear();
    }

    @Override
    public void onEvent(int event, Object arg) {
        // Visibility is recorded even when the card has no parent.
        if (event == 517) {
            setVisibleInParent((Boolean) arg);
        }
        if (mParent != null) {
            // Events 263 and 519 are not forwarded; they only reset the scrollables, e.g. to bring
            // each back to its start.
            if (event != 263 && event != 519) {
                // Forwarding rule by high byte: 261 is 0x105, masked to 0x100, and always passes;
                // 517 is 0x205, masked to 0x200, and passes only while the parent is visible to
                // the user.
                if ((event & 0xf00) <= 0x100 || mParent.isVisibleToUser())
                    super.onEvent(event, arg);
            } else {
                Iterator<Scrollable> r = mViewList.iterator();
                while (r.hasNext())
                    r.next().reset();
            }
        }
    }

    @Override
    public Object buildUI(Context context) {
        return super.buildUI(context);
    }

    @Override
    public Object updateUI() {
        return super.updateUI();
    }

    /**
     * 请求焦点。默认不处理
     *
     * @return
     */
    public boolean forceFocus() {
        return false;
    }

    /**
     * 统一计算处理item的getItemRawHeight
     */
    public static class ResourceFactory {
        protected Context mContext;
        protected int type = -1;

        public ResourceFactory(int type) {
            this.type = type;
        }

        public void setContext(Context context) {
            mContext = context;
        }

        /**
         * 按Card类型返回item高度，其他类型返回0
         *
         * @param row
         * @return
         */
        public int getItemRawHeight(int row) {
            // Unknown types fall through the switch and yield 0.
            int ret = 0;
            switch (type) {
                case WidgetType.CARD_BASIC_410:
                    ret = PxScaleCalculator.getInstance().scaleHeight(WidgetType.CARD_BASIC_410_HEIGHT);
                    break;
                case WidgetType.CARD_BASIC_360:
                    ret = PxScaleCalculator.getInstance().scaleHeight(WidgetType.CARD_BASIC_360_HEIGHT);
                    break;
            }
            return ret;
        }

        public int getItemIntersection(int lrPadding) {
            // The width is scaled after subtracting 12 design pixels, e.g. lrPadding 80 gives
            // scaleWidth(68).
            return PxScaleCalculator.getInstance().scaleWidth(lrPadding - 12);
        }
    }


    private class ScrollListener implements OnScrollListener {

        @Override
        public void onDefaultVisibleChildCount(int count) {

        }

        @Override
        public void onScrollStateChanged(boolean start) {
            // Scroll start and end become events 769 and 770, sent up through sendEvent.
            sendEvent(start ? 769 : 770, null);
        }

        @Override
        public void onChildVisiblityChange(View child, boolean visible) {
            // Only views registered through addItemViewMap are matched; other children are
            // ignored.
            Widget item = mViewMap.get(child.hashCode());
            if (item != null) {
                item.onEvent(773, visible);
            }
        }
    }
}
