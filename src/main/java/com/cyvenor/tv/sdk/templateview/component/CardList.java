/*
 * Builds and maintains the vertical scroll view that holds all cards on a page. The build runs in
 * stages: preBuildUI creates the container with a loading view and guards against overlapping
 * builds. buildUI then calls buildChildUI for each card, pausing between cards when pause was
 * requested, and postBuildUI finishes on the main thread. Views are collected through addViewMap
 * into hash-keyed maps, and posted to the main-thread handler to be added, reused or trimmed
 * according to dirtyFlag. The scroll listener turns view visibility into card events, and the page
 * and activity methods push lifecycle events down the tree.
 */
package com.cyvenor.tv.sdk.templateview.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.sdk.templateview.Interface.OnScrollListener;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.View.VerticalCardScrollView;
import com.cyvenor.tv.sdk.templateview.View.ViewPager;
import com.cyvenor.tv.sdk.templateview.component.card.PagerCard;
import com.cyvenor.tv.sdk.templateview.data.WidgetChangeStatus;
import com.cyvenor.tv.sdk.templateview.data.WidgetType;

import java.util.ArrayList;
import java.util.List;

/**
 * 头WidgetTree，负责管理整个页面UI的构造。静态UI时，负责处理Ui层
 * 与数据层对象的映射关系。动态UI时，则处理Ui层的增删比较等操作
 * <br>- 建立Card对象到view的索引, 派遣事件给Card</br>
 * <br>- 界面创建，增删，更新功能 </br>
 */
public class CardList extends WidgetTree implements Ctrlable {

    private static final boolean TAB_RESET_FEATURE = true;
    private static final int DIRTY_NO_CHANGE = -1;
    private static final int DIRTY_INITIAL = 0;
    private static final int DIRTY_PAGE_CHANGE = 1;// 局部dirty，所有新Card的View从对应index的Card之后生成。
    private static final int DIRTY_CARD_CHANGE = 2;// 新Card的View从原Card之后生成。
    //图片类型Card的底部空白， 即两个Card的间距
    private static final int VER_PIC_MARGIN_BOTTOM = PxScaleCalculator.getInstance().scaleHeight(20);
    private static final int HOR_PIC_MARGIN_BOTTOM = PxScaleCalculator.getInstance().scaleHeight(8);
    /**
     * Holds one of the DIRTY_* values. It decides whether built views are appended, left in place
     * or trimmed; postBuildUI resets it to DIRTY_NO_CHANGE.
     */
    private int dirtyFlag = DIRTY_INITIAL;
    /**
     * The child that had focus when a card changed in place; postAddView gives focus back to it,
     * and postBuildUI clears it.
     */
    private View mFocused;
    private VerticalCardScrollView mView;

    private ScaleView mLoadingView;
    /**
     * Views built while the loading view is still shown are parked here and added in one pass when
     * loading is removed.
     */
    private List<View> mTempView;
    private SparseArray<Widget> mViewMap = new SparseArray<>(12);
    /**
     * Keyed by card hash code; lists every view a card returned, in order, with the visibility
     * last reported for each.
     */
    private SparseArray<List<ViewHolder>> mMultiViewCardMap = new SparseArray<>(12);
    /**
     * Maps card position to the number of views already registered when that card was added.
     */
    private SparseIntArray indexMap = new SparseIntArray(12);
    private int cardMargin = 0;
    private int mFirstRowFocusUpId = -1;
    /**
     * Set once a card has taken the first-row focus-up id during the current build, so later cards
     * skip it.
     */
    private int mNextFocusUp = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mPauseLock = new Object();
    private boolean mPauseFlag = false;
    private int mState = CTRL_INIT;


    /**
     * Card中View的可见状态
     */
    static class ViewHolder {
        View v;
        boolean visible;
    }

    private static final int BUILD_IDLE = 0;
    private static final int BUILD_EARLY = 1;
    private static final int ERROR_NO_ERROR = 0;
    private static final int BUILD_BUILDING = 2;
    private static final int ERROR_DUP_BUILD = 1;
    /**
     * Volatile because the build stages may run on a worker thread while other threads read these
     * flags.
     */
    private volatile int building;
    private volatile int mError;

    @Override
    public int getWidgetType() {
        return WidgetType.CardList;
    }


    @Override
    public void onDestroy() {
        // Drops pending posted adds and trims, so none of them touch the container after it is
        // released below.
        mHandler.removeCallbacksAndMessages(null);
        mViewMap.clear();
        if (mView != null) {
            mView.removeAllViewsInLayout();
            mView.removeOnScrollListener(mListener);
            mLoadingView = null;
        }
        mView = null;
        super.onDestroy();
    }

    public void setFirstRowFocusUpId(int id) {
        if (mFirstRowFocusUpId != id) {
            // Stored even before the UI exists; buildChildUI applies it to the first non-dummy
            // card when it is built.
            mFirstRowFocusUpId = id;
            if (mView != null) {
                Card card = getChildAt(0);
                if (card != null) {
                    card.setNextFocusUpId(id);
                }
            }
        }
    }

    /**
     * 返回是否处于显示状态。
     */
    @Override
    public boolean isVisibleToUser() {
        return isVisibleInParent();
    }

    @Override
    public Card getChildAt(int index) {
        return (Card) super.getChildAt(index);
    }

    public void onPageIn() {
        // Visibility is set before the event goes out, so cards that check the parent's visibility
        // see the new state.
        setVisibleInParent(true);
        sendEvent(261, true);
    }

    public void onPageOut() {
        setVisibleInParent(false);
        sendEvent(261, false);
        // Sent through onEvent rather than sendEvent, so the container itself resets before the
        // event reaches the cards.
        onEvent(263, Boolean.valueOf(true));
    }

    public void onActivityIn() {
        onEvent(3, Boolean.valueOf(true));
    }

    public void onActivityOut() {
        onEvent(3, Boolean.valueOf(false));
    }

    @Override
    public void onEvent(int event, Object arg) {
        // 263 also reaches Card.onEvent, which resets each card's own scrollables.
        if (event == 263 && mView != null) {
            mView.reset();
        }
        super.onEvent(event, arg);
    }

    //滑动事件一般由非Widget对象产生
    public void pageScrollStart() {
        sendEvent(257, false);
    }

    public void pageScrollEnd() {
        sendEvent(258, false);
    }

    //简化处理，目前由{@link VerticalCardScrollView}直接转发
    private OnScrollListener mListener = new OnScrollListener() {

        @Override
        public void onDefaultVisibleChildCount(int count) {

        }

        @Override
        public void onScrollStateChanged(boolean start) {
            sendEvent(start ? 513 : 514, null);
        }

        @Override
        public void onChildVisiblityChange(View child, boolean visible) {
            Widget card = mViewMap.get(child.hashCode());
            if (card != null) {
                List<ViewHolder> viewList = mMultiViewCardMap.get(card.hashCode());
                // A card with two or more views gets 517 only when no other of its views is
                // recorded as visible. The first view to appear sends true, and the last to
                // disappear sends false; changes in between are swallowed.
                if (viewList != null && viewList.size() >= 2) {// 若Card含有多个View时，只能同时全可见或全不可见才触发
                    boolean changed = true;
                    for (ViewHolder vh : viewList) {
                        if (vh.v == child) {
                            vh.visible = visible;
                        } else if (!visible && vh.visible) {
                            changed = false;
                        } else if (visible && vh.visible) {
                            changed = false;
                        }
                    }
                    if (changed)
                        card.onEvent(517, visible);
                } else
                    card.onEvent(517, visible);
            }
        }
    };
    private final String TAG = "CardList@" + Integer.toHexString(hashCode());

    /**
     * 放置待创建的View
     */
    public ViewGroup preBuildUI(Context context) {
        // Runs once per instance. Scrolling stays disabled until postBuildUI removes the loading
        // view.
        if (mView == null) {
            mView = new VerticalCardScrollView(context);
            mView.setClipChildren(false);
            mView.setClipToPadding(false);
            mView.addOnScrollListener(mListener);
            cardMargin = PxScaleCalculator.getInstance().scaleWidth(80);
            mLoadingView = buildLoading(context);
            mView.setScrollable(false);//添加loading时禁止滚动
            mView.addView(mLoadingView);
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.topMargin = -12;
            mView.setLayoutParams(lp);
        }
        // A call while a build is in progress only sets the duplicate error, which makes buildUI
        // skip building; postBuildUI clears the error.
        if (building != BUILD_IDLE) {
            mError = ERROR_DUP_BUILD;
        } else {
            building = BUILD_EARLY;
            mViewMap.clear();// 重置map表
            // A finished earlier build left DIRTY_NO_CHANGE, so a rebuild starts by treating each
            // card as changed in place.
            if (dirtyFlag == DIRTY_NO_CHANGE)
                dirtyFlag = DIRTY_CARD_CHANGE;
            if (mLoadingView != null && mTempView == null) {
                mTempView = new ArrayList<>(12);
            }
        }
        return mView;
    }


    private ScaleView buildLoading(Context context) {
        LayoutInflater inflator = LayoutInflater.from(context);
        ScaleView loadingView = (ScaleView) inflator.inflate(R.layout.sdk_templateview_cardlist_loading, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(lp);
        return loadingView;
    }


    /**
     * 在当前线程执行
     */
        public void postBuildUI() {
            // Does nothing unless buildUI set BUILD_BUILDING. The snapshot of pageChange lets the
            // runnable know whether a page-level rebuild happened after the flag is reset below.
            if (building == BUILD_BUILDING) {
                final boolean pageChange = dirtyFlag == DIRTY_PAGE_CHANGE;
                post(new Runnable() {
                    @Override
                    public void run() {
                        int c = mViewMap.size();
                        if (mLoadingView != null) {
                            // The loading view comes out first; the parked views are then added in
                            // the order they were built.
                            mView.removeViewInLayout(mLoadingView);
                            mView.setScrollable(true);
                            mLoadingView = null;
                            if (mTempView != null) {
                                for (int i = 0; i < mTempView.size(); i++) {
                                    View child = mTempView.get(i);
                                    mView.addViewInLayout(child, child.getLayoutParams());
                                }
                                mTempView.clear();
                                mTempView = null;
                            }
                        }
                        int t = mView.getChildCount();
                        if (t > 0) {
                            // Trailing children beyond the registered view count are stale. For
                            // example, 5 registered views and 7 children removes 2 starting at
                            // index 5.
                            if (t > c)// 删除脏View
                                mView.removeViewsInLayout(c, t - c);
                            // 按最后一个Card的类型设置底部留白
                            int type = WidgetType.CARD_BASIC_360;
                            // With no cards, type stays CARD_BASIC_360, which takes the 100
                            // padding.
                            Card lastCard = getChildAt(getChildCount() - 1);
                            if (lastCard != null) {
                                type = lastCard.getWidgetType();
                            }
                            int padding;
                            if (type != WidgetType.CARD_DUMMY && type != WidgetType.CARD_CHANNEL_LIST
                                    && type != WidgetType.CARD_CAROUSEL_CHANNEL && type != WidgetType.CARD_SETTING) {
                                padding = PxScaleCalculator.getInstance().scaleHeight(100);
                            } else {
                                padding = PxScaleCalculator.getInstance().scaleHeight(60);
                            }
                            mView.setPadding(0, 0, 0, padding);
                        }
                        // The view was changed with the in-layout methods, which do not request
                        // layout, so a pass is forced here unless one is already pending.
                        if (!mView.isLayoutRequested()) {
                            mView.requestLayout();
                        }
                        mFocused = null;
                        if (pageChange) {
                            mView.reset();
                        }
                    }
                });
                // These fields are reset right away on the calling thread, before the posted
                // runnable runs, so the runnable reads mViewMap after a later build may have
                // changed it; the page-change state is captured before the post.
                building = BUILD_IDLE;
                mError = ERROR_NO_ERROR;
                dirtyFlag = DIRTY_NO_CHANGE;
                mNextFocusUp = -1;
            }

        }

    /**
     * 子线程执行。目前串行一个个构造,处理
     *
     * @param i
     */
    public void buildChildUI(final int i) {
        // Must run between buildUI setting BUILD_BUILDING and postBuildUI. An index past the card
        // count is ignored.
        if (building == BUILD_BUILDING && i < getChildCount()) {
            final Card card = getChildAt(i);
            boolean setFirstRow = false;
            if (dirtyFlag == DIRTY_CARD_CHANGE) {
                WidgetChangeStatus parentChangeStatus = getChangeStatus();
                WidgetChangeStatus childChangeStatus = card.getChangeStatus();
                // An unchanged card keeps its existing view: updateUI runs on the main thread and
                // the view is registered with DIRTY_NO_CHANGE, so it is not added again.
                if (childChangeStatus == WidgetChangeStatus.NoChange) {// 不产生新view
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Object v = card.updateUI();
                            if (v != null)
                                addViewMap(v, card, DIRTY_NO_CHANGE, i, card.getWidgetType());
                        }
                    });
                    return;
                } else if ((parentChangeStatus == WidgetChangeStatus.PageLayoutChange
                        && childChangeStatus != WidgetChangeStatus.CardLayoutChange)
                        || card.getWidgetType() == WidgetType.CARD_TWO_ROW_360
                        || card.getWidgetType() == WidgetType.CARD_TWO_ROW_410
                        ) {// PageUI发生变化
                    // Views are cut from just after the previous card's last view. For example, if
                    // that view is at child index 3, viewIndex is 4, and 6 children lose 2. A
                    // first card, or a previous card with no known view, falls back to index i.
                    int viewIndex = -1;
                    if (i != 0) {
                        Card prevCard = getChildAt(i - 1);
                        viewIndex = getLastViewIndexOfCard(prevCard);
                    }
                    if (viewIndex <= 0)
                        viewIndex = i;
                    if (mView.getChildCount() - viewIndex > 0) {// 有不需要的view
                        final int index = viewIndex;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                int c = mView.getChildCount() - index;
                                mView.removeViewsInLayout(index, c);
                            }
                        });
                    }
                    // Once set, later cards skip this block, and their new views are all appended
                    // in order by postAddView.
                    dirtyFlag = DIRTY_PAGE_CHANGE;
                } else {
                    dirtyFlag = DIRTY_CARD_CHANGE;
                    // The card keeps its place; the focused child is remembered so postAddView can
                    // restore focus to it.
                    mFocused = mView.getFocusedChild();
                }
            }
            // Only a positive id is applied, and only to the first card that is not CARD_DUMMY and
            // actually builds a view.
            if (mFirstRowFocusUpId > 0 && mNextFocusUp < 0 && card.getWidgetType() != WidgetType.CARD_DUMMY) {
                card.setNextFocusUpId(mFirstRowFocusUpId);
                mNextFocusUp = mFirstRowFocusUpId;
                setFirstRow = true;
            }
            Object v = card.buildUI(mView.getContext());


            if (v == null) {
                // A card that builds nothing gives the focus-up id back, so the next card can take
                // it.
                if (setFirstRow)
                    mNextFocusUp = -1;
            } else
                addViewMap(v, card, dirtyFlag, i, card.getWidgetType());
        }
    }


    @Override
    public Object buildUI(Context context) {
        // A build that did not call preBuildUI first gets it here, which also covers first-time
        // creation of the container.
        if (building != BUILD_EARLY) {
            preBuildUI(context);
        }
        if (mError == ERROR_NO_ERROR) {
            building = BUILD_BUILDING;
            for (int i = 0; i < getChildCount(); i++) {
                buildChildUI(i);
                // Between cards the worker may block while the controller is paused; see
                // pauseThread.
                pauseThread();
            }
            postBuildUI();
        }
        return mView;
    }

    /**
     * 负责添加对应的View到view列表，并判断是否处理UI。
     *
     * @param v
     * @param card
     * @param type
     * @param position
     * @param pictype  Card类型
     */
    private void addViewMap(Object v, Widget card, int type, int position, int pictype) {
        // Records the count before this card's views are added, e.g. a card following two
        // single-view cards maps to 2.
        indexMap.put(position, mViewMap.size());
        if (v instanceof View) {
            List<ViewHolder> mv = new ArrayList<>(1);
            mMultiViewCardMap.put(card.hashCode(), mv);
            ViewHolder holder = new ViewHolder();
            holder.v = (View) v;
            mv.add(holder);
            mViewMap.put(v.hashCode(), card);
            // With DIRTY_NO_CHANGE the view is only indexed; it is not added to the container
            // again.
            if (type != DIRTY_NO_CHANGE)
                postAddView((View) v, ((View) v).getLayoutParams(), type, pictype);
        } else if (v instanceof List) {
            // A card may return several views. Non-View elements are skipped, and each view starts
            // invisible until the scroll listener reports it.
            List<ViewHolder> mv = new ArrayList<>(((List) v).size());
            mMultiViewCardMap.put(card.hashCode(), mv);
            for (Object o : (List) v) {
                if (o instanceof View) {
                    mViewMap.put(o.hashCode(), card);
                    ViewHolder holder = new ViewHolder();
                    holder.v = (View) o;
                    holder.visible = false;// 默认都不可见，等onscroll
                    mv.add(holder);
                    if (type != DIRTY_NO_CHANGE)
                        postAddView((View) o, ((View) o).getLayoutParams(), type, pictype);
                }
            }
        }
    }

    /**
     * 强制将"相对于源的布局约束" 变为 “相对于目标的约束”
     *
     * @param child
     * @param lp
     */
    private void addView(View child, ViewGroup.LayoutParams lp, int type) {
        LinearLayout.LayoutParams vlp;
        if (lp != null) {
            // Parameters of a foreign type are converted to LinearLayout parameters, keeping
            // margins where the source has them; null gets full width and wrapped height.
            if (lp instanceof LinearLayout.LayoutParams) {
                vlp = (LinearLayout.LayoutParams) lp;
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                vlp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp);
            } else {
                vlp = new LinearLayout.LayoutParams(lp);
            }
        } else {
            vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp = vlp;
        int marginBottom = HOR_PIC_MARGIN_BOTTOM;
        if (type == WidgetType.CARD_BASIC_410) {
            marginBottom = VER_PIC_MARGIN_BOTTOM;
        }
        // Card spacing is padding on the child itself: cardMargin on both sides, and a bottom gap
        // chosen by card type.
        child.setPadding(cardMargin, 0, cardMargin, marginBottom);
        // While loading is shown, the view is parked with its parameters attached, because
        // postBuildUI re-adds it with child.getLayoutParams().
        if (mLoadingView != null) {
            child.setLayoutParams(lp);
            mTempView.add(child);
        } else if (mView != null) {
            mView.addViewInLayout(child, lp);
        }
    }

    private void postAddView(final View child, final ViewGroup.LayoutParams lp, final int type, final int pictype) {
        if (type != DIRTY_NO_CHANGE) {
            // DIRTY_INITIAL and DIRTY_PAGE_CHANGE append the view on the main thread.
            if (type != DIRTY_CARD_CHANGE) {// PAGE
                post(new Runnable() {

                    @Override
                    public void run() {
                        addView(child, lp, pictype);
                    }
                });
            } else if (child == mFocused && !child.hasFocus()) {

                post(new Runnable() {
                    boolean flag = true;

                    @Override
                    public void run() {
                        // Runs twice. The first pass requests layout and re-posts itself, so focus
                        // is requested on the second pass after the layout. That pass first sends
                        // 519 to the card, which resets its scrollables.
                        if (flag) {
                            child.requestLayout();
                            flag = false;
                            post(this);
                        } else {
                            mViewMap.get(child.hashCode()).onEvent(519, Boolean.valueOf(false));
                            child.requestFocus();
                        }
                    }
                });
            }

        }
    }

    private void post(Runnable run) {
        mHandler.post(run);
    }


    /**
     * 获取指定Card最后的View索引
     */
    private int getLastViewIndexOfCard(Card card) {
        // Returns the child index just past the card's last recorded view, or -1 if the card has
        // none or unknown views. A view not in the container yields 0.
        List<ViewHolder> viewHolderList = mMultiViewCardMap.get(card.hashCode());
        View view = null;
        if (viewHolderList != null && viewHolderList.size() > 0) {
            view = viewHolderList.get(viewHolderList.size() - 1).v;
        }
        int viewIndex = -1;
        if (view != null) {
            viewIndex = mView.indexOfChild(view) + 1;
        }
        return viewIndex;
    }

    @Override
    public Object updateUI() {
        super.updateUI();
        return mView;
    }

    private void pauseThread() {
        synchronized (mPauseLock) {
            // Blocks the building thread for at most 5 seconds. After a timeout the flag stays
            // set, so the next call waits again until resume clears it.
            if (mPauseFlag) {
                try {
                    mPauseLock.wait(5000);
                    onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 暂停ui创建
     */
    @Override
    public void pause() {
        synchronized (mPauseLock) {
            // Only raises the flag; the building thread stops at its next pauseThread call,
            // between two cards.
            mState = CTRL_PAUSE;
            mPauseFlag = true;
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * 恢复ui创建
     */
    @Override
    public void resume() {
        synchronized (mPauseLock) {
            // Wakes every thread waiting in pauseThread. A resume without a prior pause changes
            // nothing.
            if (mPauseFlag) {
                mPauseFlag = false;
                mState = CTRL_RUNNING;
                onResume();
                mPauseLock.notifyAll();
            }
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * 获取当前状态
     */
    @Override
    public int getstate() {
        return mState;
    }

    @Override
    public int getChildCount() {
        return super.getChildCount();
    }

    /**
     * 移除无效的Card
     */
    public void removeInvaildCard() {
        ArrayList<Card> invaildCards = new ArrayList<>();
        // Cards are collected first and removed afterwards, because removing during the index loop
        // would shift later cards and skip some. Cards with NoChange status are the ones dropped.
        for (int i = 0; i < getChildCount(); i++) {
            Card card  = getChildAt(i);
            if (card != null && card.getChangeStatus() == WidgetChangeStatus.NoChange) {
                invaildCards.add(card);
            }
        }
        for (int j = 0; j < invaildCards.size(); j++) {
            Card card = invaildCards.get(j);
            if (card != null) {
                removeWidget(card);
                card.onDestroy();
            }
        }
        invaildCards.clear();
    }

    /**
     * 轮播显示完毕
     */
    public void onEpgShow() {
        // Only the first PagerCard is asked for focus.
        for (int i = 0; i < getChildCount(); i++) {
            Card card = getChildAt(i);
            if (card != null && card instanceof PagerCard) {
                card.forceFocus();
                break;
            }
        }
    }

    /**
     * 非轮播Card统一处理焦点
     */
    public void foceFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            Card card = getChildAt(i);
            if (card != null && !(card instanceof PagerCard)) {
                // The first non-pager card that accepts focus ends the loop. When its first view
                // needs a positive scroll delta, the container scrolls there and the card is
                // marked visible with 517.
                boolean focus = card.forceFocus();
                if (focus) {
                    List<ViewHolder> viewHolderList = mMultiViewCardMap.get(card.hashCode());
                    if (viewHolderList != null && viewHolderList.size() > 0) {
                        int scroll = mView.computeScrollDelta(viewHolderList.get(0).v, false);
                        if (scroll > 0) {
                            mView.scrollTo(mView.getScrollX(),scroll);
                            card.onEvent(517, true);
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }
}
