/*
 * Implements a two-column TV linkage panel: a vertical main list whose focused item decides what a
 * vertical sub list beside it shows. Window-wide focus changes drive the selected state of both
 * lists and the switch callbacks. When focus moves between main items, a delayed message asks the
 * external SubRVDataUpDateListener to refill the sub adapter, then resets the sub list to its
 * special or first item. Border listeners on both lists handle D-pad edges: leaving the sub list's
 * top or bottom steps the main list to the neighbouring item, while true outer edges go to an
 * external border listener or play a shake. setAdapter must be called before use, since most
 * callbacks read both adapters.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.sdk.recyclerview.IBorderListener;
import com.cyvenor.tv.sdk.recyclerview.TvLinearLayoutManager;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerView;

/**
 * 联动框视图
 */
public class LinkageView extends ScaleLinearLayout implements Animation.AnimationListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    private static final String TAG = "LinkageView";
    /**
     * Context
     */
    protected Context mContext;

    /**
     * 主标题区
     */
    private TvRecyclerView mMainRV;

    /**
     * 子标题区
     */
    private TvRecyclerView mSubRV;

    /**
     * 主标题区适配器
     */
    private TvRecyclerAdapter mMainAdapter;

    /**
     * 子标题区适配器
     */
    private TvRecyclerAdapter mSubAdapter;

    /**
     * 当用户presskey后，获取newFocus失败的时候，聚焦点集中区
     */
    private View mFocusKeepView;

    /**
     * Both lists use their own vertical layout manager; setPosition, setSelectedItemOffset and the
     * centring setting act on these managers rather than on the lists.
     */
    private TvLinearLayoutManager mMainLM;
    private TvLinearLayoutManager mSubLM;

    /**
     * 主标题区item选中改变监听器
     */
    private MainItemSelectedChangeListener mMainItemSelectedChangeListener;

    /**
     * 上下游联动数据更新器的接口声明
     */
    private SubRVDataUpDateListener mSubRVDataUpDateListener;

    /**
     * 边界ui视觉变化监听器
     */
    private IBorderListener mBorderListener;

    /**
     * 子标题区面板点击监听器
     */
    private SubItemClickedListener mSubItemClickedListener;

    /**
     * 左右切换前的监听器
     */
    private SwitchListener mSwitchListener;

    private final int SPACE_ITEM_COUNT = 1;

    /**
     * 主标题RV由焦点引起的消息
     */
    private final int MESSAGE_FOCUS_CHANGED = 1;

    /**
     * 主标题RV焦点改变后刷新子标题区的延时（毫秒）
     */
    private final int DELAY_FOCUS_CHANGED = 300;

    /**
     * 是否需要将子标题刷新：子标题区每次有新面板选中便需要刷新；但是不需要上游RV主动刷新的，不需要发送刷新子标题的消息
     */
    private boolean mNeedRefreshSubRVWhenFocused = false;

    /**
     * 左右翻页部分子RV准备刷新的flag数据：用于当主标题要通知刷新子标题的时候，需要准备一点变量数据，而非立即刷新，这里很重要
     */
    private boolean mIsSubRVPrepareRefresh = true;

    /**
     * 当前主标题区item选中的view
     */
    private View mMainSelectedView;

    /**
     * 当前子标题区item选中的view
     */
    private View mSubSelectedView;

    /**
     * 抖动动画
     */
    private TranslateAnimation mShakeAnim;

    /**
     * onAnimationStart clears this flag and onAnimationEnd sets it again, so the edge handlers
     * start the shared shake only when no shake is running instead of restarting it on each
     * repeated key press.
     */
    private boolean mHasShakeAnimEnd = true;

    /**
     * 上次子标题区获得焦点的视图
     */
    private View mLastFocusView;

    private final TvRecyclerAdapter.ItemClickedListener mMainRVItemClickedListener = new TvRecyclerAdapter.ItemClickedListener() {

        @Override
        public void onItemClicked(int nearestItemPosition) {
            // Confirming a main item moves focus into the sub list, the same way as pressing
            // right.
            jumpToSubRV();
        }
    };

    /**
     * Created with the looper of the thread that constructs the view. This is where the delayed
     * sub-list refresh lands; onItemFocused clears pending messages before each post, so only the
     * latest main position is refreshed.
     */
    private final Handler mMainRVFocusChangeHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs any posted callback or the default, empty handleMessage; the
            // refresh itself is done below.
            super.dispatchMessage(msg);
            int what = msg.what;
            if (MESSAGE_FOCUS_CHANGED == what) {
                int nearestItemPosition = msg.arg1;
                // If any of these is missing, the message is dropped and mIsSubRVPrepareRefresh is
                // not set back to true.
                if (mSubRVDataUpDateListener == null || mMainRV == null || mSubRV == null
                        || mSubAdapter == null || mSubLM == null) {
                    return;
                }
                // Refills the sub adapter for the main position captured when focus landed, which
                // is the last position focused within the delay.
                upDataSubRVData(nearestItemPosition);
                int specialPosition = mSubAdapter.getSpecialPosition();
                // A negative special position means no sub item is marked, so the list starts at
                // item 0; for example, -1 becomes 0 and 4 stays 4.
                if (specialPosition < 0) {
                    specialPosition = 0;// 如果没有特殊标识位置，默认选中子标题区的第一个
                }
                mSubLM.setPosition(specialPosition);
                mSubAdapter.setNearestFocusPosition(specialPosition);// 更新子标题区的最近位记录
                // Re-enables the right-border jump that onItemFocused turned off while this
                // refresh was pending.
                mIsSubRVPrepareRefresh = true;
            }
        }
    };

    /**
     * 主标题区边界监听器
     */
    private IBorderListener mMainRVBorderListener = new IBorderListener() {

        @Override
        public boolean onLeftBorder() {
            // Stores the nearest main item as the fallback target for historyViewRequestFocus,
            // then lets the external listener decide; with no listener this returns true.
            ViewHolder toSelectedHolder = mMainRV.findViewHolderForAdapterPosition(mMainAdapter.getNearestFocusPosition());
            if (null != toSelectedHolder) {
                mLastFocusView = toSelectedHolder.itemView;
            }
            return mBorderListener == null || mBorderListener.onLeftBorder();
        }

        @Override
        public boolean onTopBorder() {
            return onRealReachTopBorder(true);
        }

        @Override
        public boolean onRightBorder() {
            // While a refresh is pending the flag is false, so the expression is true without
            // jumping: right presses during the delay are absorbed instead of entering a sub list
            // that still shows the old content. Otherwise jumpToSubRV moves focus and also returns
            // true.
            return !mIsSubRVPrepareRefresh || jumpToSubRV();// 策略：当前不需要刷新子标题区，直接跳转到子标题区
        }

        @Override
        public boolean onBottomBorder() {
            return onRealReachBottomBorder(true);
        }
    };

    /**
     * 子标题区边界监听器
     */
    private IBorderListener mSubBorderListener = new IBorderListener() {

        @Override
        public boolean onLeftBorder() {
            if (mMainRV != null && mMainAdapter != null) {
                // Going left from the sub list gives focus back to the main item recorded as
                // nearest, which is the item whose content the sub list shows.
                mMainRV.requestChildFocusAt(mMainAdapter.getNearestFocusPosition());// 重新占有原来选中的位置的聚焦权
            }
            return true;
        }

        @Override
        public boolean onTopBorder() {
            boolean result = true;
            if (mMainRV != null && mMainAdapter != null && mSubRV != null && mSubAdapter != null) {
                int mainRVPosition = mMainAdapter.getNearestFocusPosition();
                // Only the first main item makes the sub list's top a true outer edge. Otherwise
                // the main list steps up one item, the sub list is refilled and focus lands on its
                // last entry. For example, with main at 3 and sub at its top, main moves to 2 and
                // focus goes to the last entry of item 2's content.
                if (mMainRV.isTopEdge(mainRVPosition)) {
                    result = onRealReachTopBorder(false);
                } else {
                    // 如果不是在主标题区的第一个item，当子标题区的顶部的时候必有向上滑动的行为，需要额外做的是主标题区发送刷新位置
                    onReachInnerBorder(mainRVPosition, mainRVPosition - 1, true);
                }
            }
            // Stays true after an inner step, or when any list or adapter is missing.
            return result;
        }

        @Override
        public boolean onRightBorder() {
            // Same as the main list's left edge: remembers the nearest sub item for
            // historyViewRequestFocus, then defers to the external listener or returns true.
            ViewHolder toSelectedHolder = mSubRV.findViewHolderForAdapterPosition(mSubAdapter.getNearestFocusPosition());
            if (null != toSelectedHolder) {
                mLastFocusView = toSelectedHolder.itemView;
            }
            return mBorderListener != null ? mBorderListener.onRightBorder() : true;
        }

        @Override
        public boolean onBottomBorder() {
            boolean result = true;
            if (mMainRV != null && mMainAdapter != null && mSubRV != null && mSubAdapter != null) {
                int mainRVPosition = mMainAdapter.getNearestFocusPosition();
                // Mirrors the top edge. Below the last sub entry, unless the main item is the last
                // one, the main list steps down one item and focus lands on entry 0 of the new
                // content.
                if (mMainRV.isBottomEdge(mainRVPosition)) {
                    result = onRealReachBottomBorder(false);
                } else {
                    // 如果不是在主标题区的最一个item，当子标题区的底部的时候必有向下滑动的行为，需要额外做的是主标题区发送刷新位置
                    onReachInnerBorder(mainRVPosition, mainRVPosition + 1, false);
                }
            }
            return result;
        }
    };

    /**
     * 子标题RV的item点击监听器
     */
    private TvRecyclerAdapter.ItemClickedListener mSubRVItemClickedListener = new TvRecyclerAdapter.ItemClickedListener() {

        @Override
        public void onItemClicked(int nearestItemPosition) {

            // Reports the main position whose content is shown together with the clicked sub
            // position; nothing happens without both a listener and a main adapter.
            if (mSubItemClickedListener != null && mMainAdapter != null) {
                int mainItemPosition = mMainAdapter.getNearestFocusPosition();
                mSubItemClickedListener.onSubItemClicked(mainItemPosition, nearestItemPosition);
            }
        }
    };

    /**
     * 主标题RV的item焦点改变监听器
     */
    private TvRecyclerAdapter.ItemFocusedChangeListener mMainRVItemFocusChangedListener = new TvRecyclerAdapter.ItemFocusedChangeListener() {

        @Override
        public void onItemFocused(int nearestItemPosition) {
            // onGlobalFocusChanged sets this flag only when focus moved from one main item to
            // another. Focus entering the main list from elsewhere leaves the sub content as it is
            // and allows an immediate jump right.
            if (!mNeedRefreshSubRVWhenFocused) {
                mIsSubRVPrepareRefresh = true;// 准备刷新子标题区数据为true
                return;
            }
            mIsSubRVPrepareRefresh = false;// 准备刷新子标题区数据不启用，不启用的原因是有延时，希望在延时的时候，允许假丢包操作
            // Cancels any earlier pending refresh, so focusing 2, 3 and 4 within 300 ms sends a
            // single refresh for 4.
            mMainRVFocusChangeHandler.removeCallbacksAndMessages(null);
            Message message = Message.obtain();
            message.arg1 = nearestItemPosition;
            message.what = MESSAGE_FOCUS_CHANGED;
            mMainRVFocusChangeHandler.sendMessageDelayed(message, DELAY_FOCUS_CHANGED);
        }
    };

    /**
     * All three constructors end in init, so the children and layout managers exist before any
     * public setter runs.
     */
    public LinkageView(Context context) {
        super(context);
        init();
    }

    public LinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        mContext = getContext();
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflates the layout into this view and then looks up the two lists and the focus-keep
        // view by id; every later reference to them depends on these ids being present in that
        // layout.
        LayoutInflater.from(mContext).inflate(R.layout.ottlive_linkage_view, this, true);
        mMainRV = (TvRecyclerView) findViewById(R.id.ottlive_main_rv);
        mSubRV = (TvRecyclerView) findViewById(R.id.ottlive_sub_rv);
        mFocusKeepView = findViewById(R.id.ottlive_focus_keep_stv);
        // With the item animators removed, a sub-list refill replaces its items without change
        // animations.
        mMainRV.setItemAnimator(null);
        mSubRV.setItemAnimator(null);
        mMainRV.setClipToPadding(true);
        mSubRV.setClipToPadding(true);
        // The border listeners are attached here, but both read the adapters, so they only work
        // once setAdapter has been called.
        mMainRV.setBorderListener(mMainRVBorderListener);
        mSubRV.setBorderListener(mSubBorderListener);

        mMainLM = new TvLinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        mSubLM = new TvLinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        mMainRV.setLayoutManager(mMainLM);
        mSubRV.setLayoutManager(mSubLM);
        // Starts hidden until show is called.
        setVisibility(View.GONE);
        setDrawingCacheEnabled(true);
        // Runs after both layout managers exist, so centred selection reaches both of them;
        // setSelectedItemOffset later switches it off.
        setSelectedItemAtCentered(true);
        // The cast requires the animation resource to be a translate animation. The one instance
        // is shared by both lists and reports back to this view's AnimationListener methods.
        mShakeAnim = (TranslateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.ottlive_anim_shake_y);
        mShakeAnim.setAnimationListener(this);
    }

    /**
     * 设置主标题区背景
     *
     * @param resId
     */
    public void setMainRVBackgroundResource(@DrawableRes int resId) {
        if (mMainRV != null) {
            mMainRV.setBackgroundResource(resId);
        }
    }

    /**
     * 设置子标题区背景
     *
     * @param resid
     */
    public void setSubRVBackgroundResource(@DrawableRes int resid) {
        if (mSubRV != null) {
            mSubRV.setBackgroundResource(resid);
        }
    }

    /**
     * 当到达里面的边界时触发
     *
     * @param mainRVPosition   主标题当前位置
     * @param mainRVToPosition 主标题新位置
     * @param isToBottom       子标题区是否定位到最后一个item
     */
    private void onReachInnerBorder(int mainRVPosition, int mainRVToPosition, boolean isToBottom) {
        // Selecting the main item is posted, but the nearest position is updated immediately, so
        // later border checks and clicks already see the new main item.
        mainRVRequestSelectedAt(mainRVToPosition, true);// 将主标题RV移到上下的item
        mMainAdapter.setNearestFocusPosition(mainRVToPosition);// 更新主标题RV的最近位
        // Parks focus on the focus-keep view during the refill; dispatchKeyEvent then swallows
        // keys until the posted focus request moves focus into the sub list.
        requestStoreFocus();// 请求留焦点
        // 关键：发现如果不是在主标题区的最一个item，当子标题区的底部的时候必有向下滑动的行为
        upDataSubRVData(mainRVToPosition);
        // 关键：RV的下一块内容在屏幕外的时候，需要额外滚动RV，这里强制认为外部数据已经全部更新到位
        int offsetPosition;
        if (isToBottom) {
            // Relies on the listener refilling the adapter synchronously, so getItemCount already
            // gives the new group's size; a group of 6 entries makes the target index 5.
            offsetPosition = mSubAdapter.getItemCount() - 1;
        } else {
            offsetPosition = 0;
        }
        // Scrolls first so the target row is brought into the list, and posts the focus request so
        // it runs after this refill and scroll are handled.
        mSubRV.scrollToPosition(offsetPosition);
        final int i = offsetPosition;
        post(new Runnable() {
            @Override
            public void run() {
                mSubRV.requestChildFocusAt(i);
            }
        });
    }

    /**
     * 当真正的到达最上的边界时触发
     *
     * @param isMainRVHasFocus true：主标题区；false：子标题区
     * @return
     */
    private boolean onRealReachTopBorder(boolean isMainRVHasFocus) {
        boolean result = true;
        // An external border listener fully replaces the shake, and its result is returned.
        // Without a listener, the list that has focus shakes, but only if no shake is running. In
        // both cases that list's nearest item is stored in mLastFocusView.
        if (mBorderListener != null) {
            result = mBorderListener.onTopBorder();
        } else if (isMainRVHasFocus && mMainRV != null && mHasShakeAnimEnd) {
            mMainRV.startAnimation(mShakeAnim);
        } else if (!isMainRVHasFocus && mSubRV != null && mHasShakeAnimEnd) {
            mSubRV.startAnimation(mShakeAnim);
        }
        if (isMainRVHasFocus) {
            // 防丢失焦点处理：上次的聚焦点
            ViewHolder toSelectedHolder = mMainRV.findViewHolderForAdapterPosition(mMainAdapter.getNearestFocusPosition());
            if (null != toSelectedHolder) {
                mLastFocusView = toSelectedHolder.itemView;
            }
        } else {
            // 防丢失焦点处理：上次的聚焦点
            ViewHolder toSelectedHolder = mSubRV.findViewHolderForAdapterPosition(mSubAdapter.getNearestFocusPosition());
            if (null != toSelectedHolder) {
                mLastFocusView = toSelectedHolder.itemView;
            }
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While focus is parked on the focus-keep view, every key except Back is consumed, so
        // D-pad presses cannot move focus out during a refill; Back still passes through.
        if (mFocusKeepView != null && mFocusKeepView.hasFocus() && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 当真正的到达最下的边界时触发
     *
     * @param isMainRVHasFocus 是否主标题区有焦点
     * @return
     */
    private boolean onRealReachBottomBorder(boolean isMainRVHasFocus) {
        boolean result = true;
        // Same flow as onRealReachTopBorder, for the bottom edge.
        if (mBorderListener != null) {
            result = mBorderListener.onBottomBorder();
        } else if (isMainRVHasFocus && mMainRV != null && mHasShakeAnimEnd) {
            mMainRV.startAnimation(mShakeAnim);
        } else if (!isMainRVHasFocus && mSubRV != null && mHasShakeAnimEnd) {
            mSubRV.startAnimation(mShakeAnim);
        }

        if (isMainRVHasFocus) {
            // 防丢失焦点处理：上次的聚焦点
            ViewHolder toSelectedHolder = mMainRV.findViewHolderForAdapterPosition(mMainAdapter.getNearestFocusPosition());
            if (null != toSelectedHolder) {
                mLastFocusView = toSelectedHolder.itemView;
            }
        } else {
            // 防丢失焦点处理：上次的聚焦点
            ViewHolder toSelectedHolder = mSubRV.findViewHolderForAdapterPosition(mSubAdapter.getNearestFocusPosition());
            if (null != toSelectedHolder) {
                mLastFocusView = toSelectedHolder.itemView;
            }
        }

        return result;
    }

    private boolean jumpToSubRV() {
        // 右边移动：优先聚焦特殊标识的item，否则聚焦最近位
        if (mSubRV != null && mSubAdapter != null && mMainRV != null && mMainAdapter != null) {
            // The special item is preferred only while its view is laid out; if it has scrolled
            // out, the sub adapter's nearest position is used. The method returns true even when
            // the lists or adapters are missing.
            View specialView = getSpecialView();
            int subRVItemPosition;
            if (null != specialView) {
                subRVItemPosition = mSubAdapter.getSpecialPosition();
            } else {
                subRVItemPosition = mSubAdapter.getNearestFocusPosition();
            }

            mSubRV.requestChildFocusAt(subRVItemPosition);
        }
        return true;
    }

    /**
     * 更新子标题区数据
     *
     * @param mainRVPosition 主标题位置数据
     */
    private void upDataSubRVData(int mainRVPosition) {
        if (mSubRVDataUpDateListener != null && mSubAdapter != null) {
            // 清除子标题区上次选中的状态
            if (mSubSelectedView != null) {
                mSubSelectedView.setSelected(false);
            }

            mSubRVDataUpDateListener.upDataSubRVData(mSubAdapter, mainRVPosition);
        }
    }

    /**
     * 设置主标题区和子标题区的适配器,同时装填
     *
     * @param mainAdapter RV适配器:主标题区
     * @param subAdapter  RV适配器:子标题区
     */
    public void setAdapter(TvRecyclerAdapter mainAdapter, TvRecyclerAdapter subAdapter) {
        // Both adapters are stored and attached even when null, but listeners and long-press
        // handlers are hooked up only for non-null ones. The main adapter gets focus and click
        // listeners; the sub adapter gets only a click listener.
        mMainAdapter = mainAdapter;
        mSubAdapter = subAdapter;
        mMainRV.setAdapter(mainAdapter);
        mSubRV.setAdapter(subAdapter);
        if (mMainAdapter != null) {
            mMainAdapter.setItemFocusedChangeListener(mMainRVItemFocusChangedListener);
            mMainAdapter.setItemClickedListener(mMainRVItemClickedListener);
            mMainAdapter.setLongPressHandler(mMainRV.getLongPressHandler());
        }
        if (mSubAdapter != null) {
            mSubAdapter.setItemClickedListener(mSubRVItemClickedListener);
            mSubAdapter.setLongPressHandler(mSubRV.getLongPressHandler());
        }
    }

    /**
     * 设置联动RV的数据 请保证外部数据：主标题区适配器和子标题的项的对应关系是正确的，否则请勿调用
     *
     * @param mainPosition 主标题区的位置
     * @param subPosition  子标题区的位置
     * @param needFocus    否需要聚焦
     */
    public void setPosition(final int mainPosition, final int subPosition, final boolean needFocus) {
        // Posted so it runs after pending work. It moves both layout managers, records both
        // nearest positions and then posts the main selection. It never calls the data updater, so
        // the sub adapter must already hold the content for mainPosition.
        post(new Runnable() {
            @Override
            public void run() {
                if (mMainRV == null || mMainAdapter == null || mSubAdapter == null || mMainLM == null || mSubLM == null) {
                    MGLog.i(TAG, "data error ,setPosition fail --- ");
                    return;
                }
                mMainLM.setPosition(mainPosition);
                // The sub list is handed to the layout manager only when focus is wanted;
                // otherwise null is passed.
                mSubLM.setPosition(subPosition, needFocus ? mSubRV : null);
                mMainAdapter.setNearestFocusPosition(mainPosition);
                mSubAdapter.setNearestFocusPosition(subPosition);
                mainRVRequestSelectedAt(mainPosition, true);
            }
        });
    }

    /**
     * 主标题区RV请求在position位置选中item
     *
     * @param needScroll 是否需要滚动到选中的item
     */
    private void mainRVRequestSelectedAt(final int mainPosition, final boolean needScroll) {
        // Runs as a post on the main list. It first clears every visible selected main view,
        // reporting each one as deselected, then reports the new position as selected and asks the
        // list to select it.
        mMainRV.post(new Runnable() {

            @Override
            public void run() {
                clearMainRVSelectedItems();
                onMainItemSelectedChanged(mMainRV, mainPosition, true);
                mMainRV.requestChildSelectedAt(mainPosition, needScroll, 1);
            }
        });
    }

    /**
     * 打开联动框，此时mainRV，subRV也会发生改变，记录了上次关闭前的状态
     */
    public void show() {
        // Only changes visibility; both lists keep the positions and selection they had while
        // hidden.
        setVisibility(View.VISIBLE);
    }

    /**
     * 设置对应的主标题区和子标题区在中央psition位置时，items的间距偏移量
     *
     * @param positionStartOffset position在开始位置的偏移量
     * @param positionEndOffset   position在结束位置的偏移量
     */
    public void setSelectedItemOffset(int positionStartOffset, int positionEndOffset) {
        // Centring is switched off before the same start and end offsets are applied to both
        // layout managers.
        setSelectedItemAtCentered(false);
        if (mMainLM != null) {
            mMainLM.setSelectedItemOffset(positionStartOffset, positionEndOffset);
        }
        if (mSubLM != null) {
            mSubLM.setSelectedItemOffset(positionStartOffset, positionEndOffset);
        }
    }

    /**
     * 清除主标题区所有选中的item
     */
    private void clearMainRVSelectedItems() {
        if (null != mMainRV && null != mMainAdapter && null != mMainLM) {
            int mainRVItemCount = mMainAdapter.getItemCount();
            View selectedView;
            // Visits every adapter position from last to first, but findViewByPosition finds only
            // laid-out views, so only visible selected items are cleared and reported.
            for (int mainRVItemFlag = mainRVItemCount - 1; mainRVItemFlag >= 0; mainRVItemFlag--) {
                selectedView = mMainLM.findViewByPosition(mainRVItemFlag);
                if (selectedView != null && selectedView.isSelected()) {
                    selectedView.setSelected(false);
                    onMainItemSelectedChanged(mMainRV, mainRVItemFlag, false);
                }
            }
        }
    }

    /**
     * 历史记录看过的面板自动聚焦
     */
    public void historyViewRequestFocus() {
        // Tries three targets in order until one takes focus: the special sub item if it is laid
        // out, then the item remembered at the last edge hit, then the first child of the sub
        // list.
        View specialView = getSpecialView();
        boolean isSuccess = false;
        if (specialView != null) {
            isSuccess = specialView.requestFocus();
        }
        if (!isSuccess && null != mLastFocusView) {
            isSuccess = mLastFocusView.requestFocus();
        }
        // 防丢失焦点最终逻辑
        if (!isSuccess && null != mSubRV) {
            View firstView = mSubRV.getChildAt(0);
            if (firstView != null) {
                firstView.requestFocus();
            }
        }
    }

    /**
     * 获取当前特殊的item
     *
     * @return 返回当前被特殊标志的view，可能是null
     */
    private View getSpecialView() {
        View specialView = null;
        int specialPosition;
        if (null != mSubAdapter && null != mSubLM) {
            specialPosition = mSubAdapter.getSpecialPosition();
            // A negative special position means no marked item, and the result is also null when
            // the marked item is not currently laid out.
            if (specialPosition >= 0) {
                specialView = mSubLM.findViewByPosition(specialPosition);// 可能为null，因为滚出去了
            }
        }
        return specialView;
    }

    /**
     * 子标题区聚焦到position位置并获取焦点
     *
     * @param position 焦点位置
     */
    public void subRVItemRequestFocus(final int position) {
        // Parks focus first, so keys are held back until the posted request gives focus to the sub
        // item.
        requestStoreFocus();
        post(new Runnable() {
            @Override
            public void run() {
                if (mSubRV != null) {
                    mSubRV.requestChildFocusAt(position);
                }
            }
        });
    }

    /**
     * 让焦点暂时停留在留焦点的视图上
     */
    public void requestStoreFocus() {
        if (mFocusKeepView != null) {
            mFocusKeepView.requestFocus();
        }
    }

    /**
     * 设置RV的item每次选中为中间位置（首尾为边界）
     *
     * @param centered
     */
    public void setSelectedItemAtCentered(boolean centered) {
        // Applied to both lists together so their selection placement stays the same.
        if (mMainLM != null) {
            mMainLM.setSelectedItemAtCentered(centered);
        }
        if (mSubLM != null) {
            mSubLM.setSelectedItemAtCentered(centered);
        }
    }

    /**
     * 为主标题区RV添加item间距样式
     *
     * @param itemDecoration
     */
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (mMainRV != null) {
            // Only the main list gets this decoration; the two-argument overload also decorates
            // the sub list.
            mMainRV.addItemDecoration(itemDecoration);
        }
    }

    /**
     * 方便上游进行主标题和子标题RV不同item样式间距的设置
     */
    public void addItemDecoration(RecyclerView.ItemDecoration mainItemDecoration, RecyclerView.ItemDecoration subItemDecoration) {
        if (mMainRV != null) {
            mMainRV.addItemDecoration(mainItemDecoration);
        }
        if (mSubRV != null) {
            mSubRV.addItemDecoration(subItemDecoration);
        }
    }

    /**
     * 获取子RV，比如想创建选中状态监听器的时候可以拿到
     *
     * @return 子RV
     */
    public TvRecyclerView getSubRV() {
        return mSubRV;
    }

    /**
     * 获取主RV,比如有某一个面板的高度和其他的不一致，你想做选中的偏移量距离要调整，可以这个获得view去看位置
     *
     * @return
     */
    public TvRecyclerView getMainRV() {
        return mMainRV;
    }

    /**
     * 设置子标题RV的垂直滚动条是否显示
     *
     * @param enable
     */
    public void setScrollBarEnabled(boolean enable) {
        if (mSubRV != null) {
            // Only the sub list's scroll bar is affected.
            mSubRV.setVerticalScrollBarEnabled(enable);
        }
    }

    /**
     * 设置子标题数据更新器
     *
     * @param l 子标题数据更新器
     */
    public void setSubRVDataUpDateListener(SubRVDataUpDateListener l) {
        mSubRVDataUpDateListener = l;
    }

    /**
     * 设置边界ui视觉变化监听器
     *
     * @param l 监听器
     */
    public void setBorderListener(IBorderListener l) {
        mBorderListener = l;
    }

    /**
     * 在子标题区选择了面板，需要把当前的选中情况的上下文传递出去
     *
     * @param l 监听器
     */
    public void setSubItemClickedListener(SubItemClickedListener l) {
        mSubItemClickedListener = l;
    }

    /**
     * 设置主标题区选中item改变的监听器
     *
     * @param l
     */
    public void setMainItemSelectedChangeListener(MainItemSelectedChangeListener l) {
        mMainItemSelectedChangeListener = l;
    }

    /**
     * 设置切换主标题区和子标题区时的监听器
     */
    public void setSwitchListener(SwitchListener l) {
        mSwitchListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 监听整个窗口的焦点变化，用于维护主标题区和子标题区的选中状态
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        MGLog.d(TAG, "onDetachedFromWindow --- ");

        super.onDetachedFromWindow();
        // The focus listener is removed before release. After release the adapters and external
        // listeners are null and pending refreshes are cancelled, so a reattached view needs
        // setAdapter and its listeners again.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);

        release();
    }

    /**
     * 销毁时自动调用
     */
    private void release() {
        mBorderListener = null;
        mContext = null;
        mFocusKeepView = null;
        // Reset to true so that, with the listeners set again, a right press jumps straight to the
        // sub list instead of waiting for a refresh that was cancelled.
        mIsSubRVPrepareRefresh = true;
        mLastFocusView = null;
        mMainRVBorderListener = null;
        mMainAdapter = null;
        mMainItemSelectedChangeListener = null;
        mMainRVFocusChangeHandler.removeCallbacksAndMessages(null);
        mSubRVDataUpDateListener = null;
        mSubBorderListener = null;
        mSubItemClickedListener = null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Blocks further shakes until the running one ends.
        mHasShakeAnimEnd = false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mHasShakeAnimEnd = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        MGLog.d(TAG, "onGlobalFocusChanged event begin !");
        // Cleared on every focus change and set again only for a move from one main item to
        // another, so onItemFocused schedules a refresh only in that case.
        mNeedRefreshSubRVWhenFocused = false;// 准备刷新子标题区数据不启用
        // Each test walks up the parent chain, so focus on a view nested inside an item still
        // counts for its list.
        boolean isOldFocusInMainRV = isDescendant(mMainRV, oldFocus);
        boolean isOldFocusInSubRV = isDescendant(mSubRV, oldFocus);
        boolean isNewFocusInMainRV = isDescendant(mMainRV, newFocus);
        boolean isNewFocusInSubRV = isDescendant(mSubRV, newFocus);

        if (isNewFocusInSubRV) {// 新视图在子标题区里

            // 刷新子选择状态和父面板选择状态事件
            if (null != mSubSelectedView) {
                mSubSelectedView.setSelected(false);
            }
            // When focus crosses from the main list to the sub list, the main item it left is
            // reported as selected again, so it stays marked as the owner of the content shown.
            if (isOldFocusInMainRV) {// 处理isMainSelected标注面板离线
                onMainItemSelectedChanged(mMainRV, mMainRV.getChildAdapterPosition(oldFocus), true);
            }
            mSubSelectedView = newFocus;
            mSubSelectedView.setSelected(true);
            if (mSwitchListener != null) {
                mSwitchListener.onSwitched(mSubRV, mMainRV);
            }

        } else {
            // When focus leaves the sub list, the old sub selection is cleared only if a special
            // item is laid out; otherwise it is kept.
            if (mSubSelectedView != null) {// 处理刷新特殊面板，偶然有一次不刷新子标题区，但旧view却需要改变
                View specialView = getSpecialView();
                if (null != specialView) { // 有色面板,在mSubRV
                    mSubSelectedView.setSelected(false);
                    mSubSelectedView = null;

                }

            }
            if (isNewFocusInMainRV) {// 新视图在主标题区里

                // 刷新主选择状态
                if (null != mMainSelectedView && mMainSelectedView.isSelected()) {
                    mMainSelectedView.setSelected(false);
                }
                // A move within the main list enables the delayed refresh and reports the old item
                // as deselected before the new one is reported as selected.
                if (isOldFocusInMainRV) {// 在主标题区内移动时，需要处理isMainSelected标注面板离线
                    mNeedRefreshSubRVWhenFocused = true;// 准备刷新子标题区数据启用
                    onMainItemSelectedChanged(mMainRV, mMainRV.getChildAdapterPosition(oldFocus), false);
                }
                mMainSelectedView = newFocus;
                mMainSelectedView.setSelected(true);// 新主视图被选中
                onMainItemSelectedChanged(mMainRV, mMainRV.getChildAdapterPosition(newFocus), true);
                if (mSwitchListener != null) {
                    mSwitchListener.onSwitched(mMainRV, mSubRV);
                }
            } else {
                // When focus leaves both lists, the switch callback gets null for the focused list
                // and the list that lost focus as the other.
                if (isOldFocusInMainRV) {// 焦点离开主标题区时，保持主标题区的选中标注
                    onMainItemSelectedChanged(mMainRV, mMainRV.getChildAdapterPosition(oldFocus), true);
                    if (mSwitchListener != null) {
                        mSwitchListener.onSwitched(null, mMainRV);
                    }
                } else if (isOldFocusInSubRV) {
                    if (mSwitchListener != null) {
                        mSwitchListener.onSwitched(null, mSubRV);
                    }
                }
            }
        }

        MGLog.d(TAG, "onGlobalFocusChanged event end !");

    }

    /**
     * 判断view是否是parentInstance的子孙视图
     *
     * @param parentInstance 祖先视图
     * @param view           待校验的视图
     */
    private boolean isDescendant(ViewGroup parentInstance, View view) {
        // Recursive walk up the parents. A view is not its own descendant, and a null or detached
        // view gives false. For example, a label inside an item of mMainRV: its parent is the
        // item, not the list, so the walk repeats with the item, whose parent is mMainRV, giving
        // true.
        if (parentInstance == null || view == null) {
            return false;
        }
        ViewParent mParent = view.getParent();
        if (mParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mParent;
            return (parent == parentInstance) ? true : isDescendant(parentInstance, parent);
        }
        return false;
    }

    /**
     * 当主标题页面选中item改变时
     */
    private void onMainItemSelectedChanged(TvRecyclerView recyclerView, int adapterPosition, boolean isMainSelected) {
        // Every selection report goes through here, so reports are dropped while no listener is
        // set.
        if (mMainItemSelectedChangeListener != null) {
            mMainItemSelectedChangeListener.onMainItemSelectedChanged(recyclerView, adapterPosition, isMainSelected);
        }
    }

    /**
     * 上下游联动数据更新器的接口声明：联想子主标题区，定义主标题区的某个item下方的子内容
     */
    public interface SubRVDataUpDateListener {

        /**
         * 接口方法
         *
         * @param subRVAdapter   子标题区RV适配器
         * @param mainRVPosition 主标题区当前焦点所在位置
         */
        void upDataSubRVData(TvRecyclerAdapter subRVAdapter, int mainRVPosition);
    }

    /**
     * 子标题区面板点击监听器：联想主标题区和子标题区，返回点击了哪一个子项父标题状态
     */
    public interface SubItemClickedListener {

        /**
         * 接口方法
         *
         * @param mainRVPosition 主标题区当前焦点所在位置
         * @param subRVPosition  子标题区当前位置
         */
        void onSubItemClicked(int mainRVPosition, int subRVPosition);
    }

    /**
     * 主标题区item选中改变监听器
     */
    public interface MainItemSelectedChangeListener {

        /**
         * selected may be true again for an item that is already selected, for example when focus
         * leaves the main list and the left item is re-reported.
         */
        void onMainItemSelectedChanged(TvRecyclerView recyclerView, int position, boolean selected);

    }

    /**
     * 切换主标题区和子标题区时的监听器
     */
    public interface SwitchListener {

        /**
         * focusedRV is null when focus has left both lists; otherRV is the list that does not hold
         * focus.
         */
        void onSwitched(RecyclerView focusedRV, RecyclerView otherRV);
    }

}
