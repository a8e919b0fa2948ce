/*
 * Hosts a strip of child tabs (TabBarChildRecyclerview) above a container that shows one content
 * fragment for the selected tab. setUpDatas, called from onCreateView, reads the tab list, index
 * and source from the arguments. It measures the first title to set the strip's alignment and
 * binds a new TabBarChildAdapter and the event handler to the strip. Once the fragment is both
 * visible and resumed, initContentFragment selects the default tab, swaps in its fragment through
 * replaceContentFragment, and after 500 ms focuses and centres that tab. Later switches arrive as
 * SWITCH_FRAGMENT messages on NunaiTabChildFragmentHandler, and mReload lets one pass after
 * onActivityPause keep the current tab.
 */
package com.cyvenor.tvos.launcher.home.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.contentDesktop.HomeFragment;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.nunai.live.activity.ILiveContainer;
import com.cyvenor.tv.nunai.live.activity.TvFragment;
import com.cyvenor.tv.ott.newsprj.fragment.OttNewsPrjMainFragment;
import com.cyvenor.tv.search.SearchMainFragment;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.bridge.model.TabInject;
import com.cyvenor.tvos.launcher.HomeActivity;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.launcher.home.adapter.TabBarChildAdapter;
import com.cyvenor.tvos.launcher.home.extendview.IHomeInterface;
import com.cyvenor.tvos.launcher.home.statusbar.StatusBarView;
import com.cyvenor.tvos.launcher.home.tabbar.LineView;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarChildRecyclerview;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarItemView;
import com.cyvenor.tvos.share.handler.MuiHandler;

import java.util.List;

/**
 * 可切换子标签容器
 */

public class NunaiTabChildFragment extends NunaiTabBaseFragment implements DesktopFragment.CommonCallback {
    /**
     * Message code handled by NunaiTabChildFragmentHandler; msg.obj must hold an Integer tab
     * position, or the unboxing cast throws.
     */
    public static final int SWITCH_FRAGMENT = 136;
    private static String TAG = NunaiTabChildFragment.class.getSimpleName();
    public static final String CONTAIN_CHANNELS = "containChannels";
    /**
     * Null until setUpDatas reads the arguments, and null again after onDestroyView, so every
     * reader checks for null first.
     */
    private List<ChannelTabs.VideoChannel.ContainChannel> containChannels;
    private TabBarChildRecyclerview tabBarChildRecyclerview;
    /**
     * Index into containChannels of the tab whose fragment is shown; replaceContentFragment sets
     * it only after its bounds check.
     */
    private int mCurrentTabPos = 0;
    private View topbgView;
    /**
     * While true, initContentFragment rebuilds on the default tab. onActivityPause clears it so
     * the next visible-and-resumed pass does nothing but set it back to true; onDestroyView also
     * resets it to true.
     */
    private boolean mReload = true;

    private TabBarChildAdapter tabBarChildAdapter;

    private LineView homeTabbarChildLineView;
    /**
     * Created in onCreate and handed to the strip in setUpDatas; initContentFragment and onStop
     * clear all of its pending work.
     */
    private Handler mEventHandler;
    private ViewTreeObserver.OnGlobalFocusChangeListener globalFocusChangeListener;

    /**
     * Returns null when containChannel is null. Otherwise the type string picks the class: "1003"
     * gives SearchMainFragment, "1008" gives OttNewsPrjMainFragment, "1010" gives a TvFragment
     * wired to liveContainer, and anything else, a null type included, gives HomeFragment. Page
     * info, callback and view-created listener are attached only when mTabInject is non-null.
     */
    public static DesktopFragment parseFragment(Context context, ChannelTabs.VideoChannel.ContainChannel containChannel, TabInject mTabInject,
                                                DesktopFragment.OnViewCreatedListener viewCreatedListener, ILiveContainer liveContainer) {
        DesktopFragment desktopFragment = null;
        if (containChannel == null) {
            LogEx.e(TAG, "parseFragment error.");
        } else {
            if (mTabInject != null && mTabInject.getmPageEntry() != null) { //透传给子 TabLeaveInject 筛选的View
                mTabInject.getmPageEntry().setFocusViewId(R.id.home_tabbar_child_view);
            }
            String channeltype = containChannel.getVideoChannelType();
            if ("1003".equals(channeltype)) {
                desktopFragment = new SearchMainFragment();
            } else if ("1008".equals(channeltype)) {
                desktopFragment = new OttNewsPrjMainFragment();
            } else if ("1010".equals(channeltype)) {
                TvFragment tvFragment = new TvFragment();
                tvFragment.setLiveContainerListener(liveContainer);
                desktopFragment = tvFragment;
            } else {
                desktopFragment = new HomeFragment();
            }
            if (mTabInject != null) {
                desktopFragment.setPageInfo(mTabInject.getmPageEntry());
                desktopFragment.setCallback(mTabInject.getCallback());
                desktopFragment.setOnViewCreatedListener(viewCreatedListener);
            }
        }
        return desktopFragment;
    }

    @Override
    public boolean isChildFramgent() {
        return true;
    }

    @Override
    public String getChannelType() {
        // Falls back to "" when the list is absent (before setUpDatas or after onDestroyView) or
        // when the stored position is outside the list.
        if (containChannels != null && mCurrentTabPos >= 0 && mCurrentTabPos < containChannels.size()) {
            return containChannels.get(mCurrentTabPos).getVideoChannelType();
        } else {
            return "";
        }
    }

    public NunaiTabChildFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_nunai_child_fragment, container, false);
        tabBarChildRecyclerview = (TabBarChildRecyclerview) mRootView.findViewById(R.id.home_tabbar_child_view);
        topbgView = mRootView.findViewById(R.id.top_bg);
        homeTabbarChildLineView = (LineView) mRootView.findViewById(R.id.home_tabbar_child_line_view);
        LogEx.i(TAG, "onCreateView");
        // Runs only after the views above are found, because setUpDatas configures the strip, the
        // top background and the line view.
        setUpDatas();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogEx.i(TAG, "onActivityCreated");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogEx.i(TAG, "onDestroyView");
        // The listener is removed before the strip reference is nulled; after that point the strip
        // can no longer be reached.
        tabBarChildRecyclerview.getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusChangeListener);
        this.mActorFragment = null;
        tabBarChildRecyclerview = null;
        containChannels = null;
        // A recreated view therefore starts again from the default tab.
        mReload = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenNavigate() {
        LogEx.i(TAG, "onHiddenNavigate");
    }

    @Override
    public void onShowNavigate() {
        LogEx.i(TAG, "onShowNavigate");
    }

    @Override
    public void onNavigateStatus(int status) {
        LogEx.i(TAG, "onNavigateStatus:" + status);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUpDatas() {
        // Returns early, leaving the strip unbound, when there are no arguments, or when the
        // activity is missing, finishing or not an IHomeInterface.
        Bundle bundle = getArguments();
        if (bundle == null) {
            LogEx.e(TAG, "setUpDatas getArguments() == null");
            return;
        }
        mIndex = bundle.getInt(INDEX_POS);
        mFrom = bundle.getInt(DATA_FROM);
        containChannels = (List<ChannelTabs.VideoChannel.ContainChannel>) bundle.getSerializable(CONTAIN_CHANNELS);
        if (homeTabbarChildLineView != null) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) homeTabbarChildLineView.getLayoutParams();
            layoutParam.topMargin = PxScaleCalculator.getInstance().scaleHeight(4);
        }
        Activity homeActivity = getActivity();
        if (homeActivity == null || homeActivity.isFinishing() || !(homeActivity instanceof IHomeInterface)) {
            return;
        }
        IHomeInterface homeActivityInterface = (IHomeInterface) homeActivity;
        // An adapter from an earlier call gets dropPreviousView before it is replaced below.
        if (tabBarChildAdapter != null) {
            tabBarChildAdapter.dropPreviousView();
        }
        tabBarChildRecyclerview.setTopBgView(topbgView);
        tabBarChildRecyclerview.setTopBarView(homeActivityInterface.getTopBarView(), homeTabbarChildLineView);
        // With an empty list, the alignment and line margin are skipped, but the adapter is still
        // built.
        if (containChannels != null && containChannels.size() > 0) {
            TextPaint textPaint = new TextPaint();
            String text = containChannels.get(0).getVideoChannelTitle();
            // A null or empty title is measured as "", which gives a width and padding of 0.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            textPaint.setTextSize(PxScaleCalculator.getInstance().scaleTextSize(36f));
            // The alignment distance is half the title's width at scaled size 36; for example, a
            // title 120 px wide gives a padding of 60.
            int padding = (int) (StaticLayout.getDesiredWidth(text, textPaint) / 2);
            tabBarChildRecyclerview.setAlignDistance(padding);
            // The line sits under the focused title's centre, where the strip keeps it.
            RelativeLayout.LayoutParams lineParam = (RelativeLayout.LayoutParams) homeTabbarChildLineView.getLayoutParams();
            // For example, if getFirstItemPadding() returns 60 and the line is 40 wide, leftMargin
            // is 60 - 20 = 40.
            lineParam.leftMargin = tabBarChildRecyclerview.getFirstItemPadding() - lineParam.width / 2;
        }
        tabBarChildAdapter = new TabBarChildAdapter(getContext(), getChildFragmentManager(), containChannels, this, this, this);
        tabBarChildRecyclerview.notifyDataSetChanged(tabBarChildAdapter, mEventHandler, mIndex);
        // Removing before adding keeps the listener registered only once, however often setUpDatas
        // runs.
        tabBarChildRecyclerview.getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusChangeListener);
        tabBarChildRecyclerview.getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusChangeListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogEx.i(TAG, "setUserVisibleHint:" + isVisibleToUser + "," + isResumed());
        // Both conditions are needed here; onResume covers the other order, where the hint arrives
        // before the fragment resumes.
        if (isVisibleToUser && isResumed()) {
            initContentFragment();
        }
    }

    private void initContentFragment() {
        LogEx.i(TAG, "initContentFragment:mReload=" + mReload);
        //检测当前状态
        if (containChannels == null || tabBarChildRecyclerview == null) {
            LogEx.e(TAG, "initContentFragment null");
            return;
        }
        if (mReload) {
            int homePosition = 0;
            //设置默认第一个tab 获取 isDefault==1的tab;
            for (int i = 0; i < containChannels.size(); i++) {
                // The first tab whose isDefault is "1" wins; if no tab has it, homePosition stays
                // 0.
                if ("1".equals(containChannels.get(i).getIsDefault())) {
                    homePosition = i;
                    break;
                }
            }
            final int targetPos = homePosition;

            // The cast assumes the strip uses a LinearLayoutManager; the offset places the tab at
            // the first-item padding.
            if (tabBarChildRecyclerview.getLayoutManager() != null) {
                ((LinearLayoutManager) tabBarChildRecyclerview.getLayoutManager())
                        .scrollToPositionWithOffset(targetPos, tabBarChildRecyclerview.getFirstItemPadding());
            }
            tabBarChildRecyclerview.allItemcanFocus(false);
            replaceContentFragment(targetPos);
            if (mEventHandler != null) {
                // Clears every queued runnable and message, including pending SWITCH_FRAGMENT
                // messages, so only this delayed focus step runs.
                mEventHandler.removeCallbacksAndMessages(null);
                mEventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The strip is checked again because onDestroyView may have nulled it
                        // during the 500 ms wait.
                        if (tabBarChildRecyclerview != null) {
                            tabBarChildRecyclerview.firstInvalidItemFocus(targetPos);
                            int mAlignX = tabBarChildRecyclerview.getFirstItemPadding();
                            TabBarItemView targetitem = null;
                            // Only attached children are visited: the target tab is coloured as
                            // selected and the rest at 60, and a target that is not attached
                            // leaves targetitem null.
                            for (int i = 0; i < tabBarChildRecyclerview.getChildCount(); i++) {
                                TabBarItemView itemView = (TabBarItemView) tabBarChildRecyclerview.getChildAt(i);
                                if (itemView != null) {
                                    if (itemView.getPosition() == targetPos) {
                                        targetitem = itemView;
                                        itemView.setFontTextColorSelect();
                                    } else {
                                        itemView.setFontTextColor60();
                                    }

                                }
                            }
                            if (targetitem == null) {
                                LogEx.e(TAG, "TabBarItemView == null");
                            } else {
                                //让targetitem 的中心对齐到 mAlignX
                                int dx = targetitem.getLeft() + targetitem.getWidth() / 2 - mAlignX;
                                // For example, with a left of 300, a width of 160 and mAlignX of
                                // 100, dx = 300 + 80 - 100 = 280, so scrolling by 280 puts the
                                // tab's centre at x 100.
                                if (dx != 0) {
                                    tabBarChildRecyclerview.scrollBy(dx, 0);
                                }
                            }
                        }
                    }

                }, 500);
            } else {
                LogEx.e(TAG, "isVisibleToUser delay load exception.");
            }


        } else {
            // The pass after onActivityPause keeps the current content fragment and re-arms the
            // reload for later passes.
            mReload = true;
            LogEx.e(TAG, "initContentFragment false");
        }
    }

    private void replaceContentFragment(int pos) {
        // Valid positions run from 0 to size - 1; an empty list rejects every position.
        if (containChannels == null || pos < 0 || pos > containChannels.size() - 1) {
            LogEx.e(TAG, "replaceContentFragment invalid." + pos);
            return;
        }
        LogEx.i(TAG, "replaceContentFragment:" + pos);
        // Each switch builds a fresh TabInject carrying this tab's channel id and the data type
        // derived from mFrom.
        TabInject tabInject = new TabInject(this);
        tabInject.getmPageEntry().setChannelId(containChannels.get(pos).getVideoChannelId());
        tabInject.getmPageEntry().setDataType(parseDataTypeFromType(mFrom));
        if (mActorFragment != null) {
            // The outgoing fragment is told it is leaving before parseFragment replaces the
            // reference.
            mActorFragment.onPageLeave();
        }

        this.mActorFragment = parseFragment(getContext(), containChannels.get(pos), tabInject, this, this);
        // The position is updated before the commit, so getChannelType reports the new tab even if
        // the transaction below throws.
        mCurrentTabPos = pos;
        try {
            FragmentManager fManager = getChildFragmentManager();
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.replace(R.id.child_fragment_contain, mActorFragment);
            // Allows the switch even after state is saved. If anything in the try throws, it is
            // only logged, and invalidPos may not reach the strip.
            transaction.commitAllowingStateLoss();
            if (tabBarChildRecyclerview != null) {
                tabBarChildRecyclerview.invalidPos(pos);
            }

        } catch (Exception e) {
            LogEx.e(TAG, "replacefragment exception:" + e.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogEx.i(TAG, "onResume:" + getUserVisibleHint());

        // This is the counterpart to setUserVisibleHint: it loads when the hint was already true
        // before the fragment resumed.
        if (getUserVisibleHint()) {
            initContentFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogEx.i(TAG, "onPause");
    }


    @Override
    public void hideHeadArea() {
        super.hideHeadArea();
        // A full-screen player hides the child tab bar, its line and its background too.
        topbgView.setVisibility(View.INVISIBLE);
        tabBarChildRecyclerview.setVisibility(View.INVISIBLE);
        // the line's kept animation would still draw it
        homeTabbarChildLineView.show(View.INVISIBLE);
        homeTabbarChildLineView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showHeadArea() {
        super.showHeadArea();
        topbgView.setVisibility(View.VISIBLE);
        tabBarChildRecyclerview.setVisibility(View.VISIBLE);
        homeTabbarChildLineView.setVisibility(View.VISIBLE);
    }

    @Override
    public TabBarChildRecyclerview getTabBarChildRecyclerview() {
        return tabBarChildRecyclerview;
    }

    @Override
    public void onActivityPause() {
        LogEx.i(TAG, "onActivityPause");
        // Makes the next initContentFragment call skip its reload, so the shown tab stays as it
        // was.
        mReload = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogEx.i(TAG, "onStop");
        if (mEventHandler != null) {
            // Drops any pending delayed focus step and any switch messages while the fragment is
            // stopped.
            mEventHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEx.i(TAG, "onCreate");
        mEventHandler = new NunaiTabChildFragmentHandler(this);
        // Passes focus moves to the strip's animation check only while the strip exists and this
        // fragment is the visible page.
        globalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {

                LogEx.i(TAG, "mCurrentTabPos~" + NunaiTabChildFragment.this);
                if (tabBarChildRecyclerview != null) {
                    if (getUserVisibleHint()) {
                        tabBarChildRecyclerview.checkAnimationRun(oldFocus, newFocus);
                    }
                }

            }
        };
    }

    /**
     * Reaches the fragment through MuiHandler's weak reference (mWeakActivityRef); messages that
     * arrive after the fragment is gone are logged and dropped.
     */
    public static class NunaiTabChildFragmentHandler extends MuiHandler<NunaiTabChildFragment> {
        public NunaiTabChildFragmentHandler(NunaiTabChildFragment nunaiTabChildFragment) {
            super(nunaiTabChildFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NunaiTabChildFragment nunaiTabChildFragment = mWeakActivityRef.get();
            if (nunaiTabChildFragment == null) {
                LogEx.e("HomeActivity", "HomeActivity handleMessage get == null");
                return;
            }
            switch (msg.what) {
                case SWITCH_FRAGMENT:
                    int tag = (int) msg.obj;
                    nunaiTabChildFragment.replaceContentFragment(tag);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogEx.i(TAG, "dispatchKeyEvent KeyEvent:" + event.getKeyCode());
        boolean bFocPos = false;
        if (mActorFragment != null) {
            bFocPos = mActorFragment.dispatchKeyEvent(event);
            if (!bFocPos && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (getActivity() instanceof HomeActivity) {
                    IHomeInterface homeActivityInterface = (IHomeInterface) getActivity();
                    StatusBarView statusBarView = homeActivityInterface.getTopBarView().getStatusBarView();
                    if (statusBarView != null) {
                        if (statusBarView.isTopViewFocused()) {
                            return bFocPos;
                        }
                    }
                }
                View focusView = getActivity().getCurrentFocus();
                if (focusView != null && focusView instanceof TabBarItemView) {
                    //子Tab 获取到焦点了。
                    return bFocPos;
                }
                if (tabBarChildRecyclerview != null && tabBarChildRecyclerview.forcecurrentTabRequestFocus()) {
                    return true;
                }
            }
        }
        return bFocPos;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogEx.i(TAG, "onDestroy");

    }

}
