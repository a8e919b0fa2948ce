/*
 * Shows a top-level tab with no child strip, where a single content fragment fills
 * normal_fragment_contain. setUpDatas, called from onCreateView, reads VIDEO_CHANNEL, the index
 * and the source from the arguments. It then builds the content fragment through parseFragment and
 * commits it with commitAllowingStateLoss. setTabInject must be called before the view is created,
 * or the content fragment gets no page info or callback. Most lifecycle overrides here only log.
 */
package com.cyvenor.tvos.launcher.home.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.contentDesktop.HomeFragment;
import com.cyvenor.tv.nunai.live.activity.ILiveContainer;
import com.cyvenor.tv.nunai.live.activity.TvFragment;
import com.cyvenor.tv.ott.newsprj.fragment.OttNewsPrjMainFragment;
import com.cyvenor.tv.search.SearchMainFragment;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.bridge.model.TabInject;
import com.cyvenor.tvos.launcher.home.R;

public class NunaiTabNormalFragment extends NunaiTabBaseFragment {
    private static String TAG = NunaiTabNormalFragment.class.getSimpleName();
    public static final String VIDEO_CHANNEL = "videoChannel";
    /**
     * Read from the arguments in setUpDatas; it stays null when the arguments lack it, and
     * getChannelType then returns "".
     */
    private ChannelTabs.VideoChannel videoChannel;
    /**
     * Used only when setUpDatas builds the content fragment, so a later setTabInject does not
     * affect a fragment that is already built.
     */
    private TabInject mTabInject;

    public NunaiTabNormalFragment() {

    }

    @Override
    public boolean isChildFramgent() {
        return false;
    }

    public void setTabInject(TabInject tabInject) {
        this.mTabInject = tabInject;
    }

    @Override
    public String getChannelType() {
        return videoChannel != null ? videoChannel.getVideoChannelType() : "";
    }

    /**
     * Uses the same type-to-class choice as the child container, but points the focus view id at
     * the top tab bar and attaches no view-created listener. Returns null for a null channel.
     */
    public static DesktopFragment parseFragment(Context context,
                                                ChannelTabs.VideoChannel videoChannel, TabInject mTabInject, ILiveContainer liveContainer) {
        DesktopFragment desktopFragment = null;
        if (videoChannel == null) {
            LogEx.e(TAG, "parseFragment error.");
        } else {
            if (mTabInject != null && mTabInject.getmPageEntry() != null) { //透传给子 TabLeaveInject 筛选的View
                mTabInject.getmPageEntry().setFocusViewId(R.id.home_tabbar_view);
            }
            String channeltype = videoChannel.getVideoChannelType();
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
            }
        }
        return desktopFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogEx.i(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogEx.i(TAG, "onCreateView");
        mRootView = inflater.inflate(R.layout.layout_nunai_normal_fragment, container, false);
        setUpDatas();
        return mRootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogEx.i(TAG, "onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogEx.i(TAG, "onViewStateRestored");
    }

    @Override
    public void setInitialSavedState(@Nullable Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogEx.i(TAG, "onActivityCreated");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogEx.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogEx.i(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogEx.i(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogEx.i(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The content fragment reference is cleared only here, so it survives onDestroyView.
        this.mActorFragment = null;
        LogEx.i(TAG, "onDestroy");
    }

    @Override
    public void setUpDatas() {
        Bundle bundle = getArguments();
        // Without arguments, nothing is read and no content fragment is added.
        if (bundle != null) {
            videoChannel = (ChannelTabs.VideoChannel) bundle.get(VIDEO_CHANNEL);
            mIndex = bundle.getInt(INDEX_POS);
            mFrom = bundle.getInt(DATA_FROM);
            // Without a channel, no transaction runs and mActorFragment keeps whatever value it
            // had before.
            if (videoChannel != null) {
                this.mActorFragment= parseFragment(getContext(), videoChannel, mTabInject, this);
                FragmentManager fManager = getChildFragmentManager();
                FragmentTransaction transaction = fManager.beginTransaction();
                // replace removes any fragment already in the container, so a repeated setUpDatas
                // leaves only the newest one.
                transaction.replace(R.id.normal_fragment_contain, mActorFragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
