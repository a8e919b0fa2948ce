/*
 * Feeds a fragment pager with one fragment per channel tab. The constructor builds every fragment
 * up front. A tab with sub-channels gets a NunaiTabChildFragment carrying that list, and any other
 * tab gets a NunaiTabNormalFragment wired to the shared callback through a TabInject. During
 * paging the adapter remembers the previous and the newly selected fragment views. When an update
 * finishes, it hides the old view and shows the new one through alpha.
 */
package com.cyvenor.tvos.launcher.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.bridge.model.TabInject;
import com.cyvenor.tvos.launcher.home.content.NunaiTabBaseFragment;
import com.cyvenor.tvos.launcher.home.content.NunaiTabChildFragment;
import com.cyvenor.tvos.launcher.home.content.NunaiTabNormalFragment;

import java.util.ArrayList;
import java.util.List;

public class TabBarAdapter extends FragmentStatePagerAdapter {
    private final String TAG = TabBarAdapter.class.getSimpleName();
    /**
     * Parallel to tabModels by index; filled only in the constructor.
     */
    private ArrayList<NunaiTabBaseFragment> fragments = new ArrayList<>();
    private boolean hasSubTab = false;
    /**
     * Holds the caller's list itself, not a copy, so later changes to it alter getCount and the
     * titles but not the fragments already built.
     */
    private List<ChannelTabs.VideoChannel> tabModels = new ArrayList<>();
    private View mPreviouslyView;
    private View mSelectedView;

    public TabBarAdapter(Context context, FragmentManager fm, final List<ChannelTabs.VideoChannel> datas, DesktopFragment.CommonCallback c,int from) {
        super(fm);
        tabModels = datas;
        hasSubTab = false;
        // Every fragment receives its index and the from value; for normal tabs,
        // parseDataTypeFromType also turns from into the page's data type.
        for (int i = 0; i < tabModels.size(); i++) {
            Bundle bundle;
            NunaiTabBaseFragment nunaiTabBaseFragment;
            bundle = new Bundle();
            bundle.putInt(NunaiTabBaseFragment.INDEX_POS,i);
            bundle.putInt(NunaiTabBaseFragment.DATA_FROM,from);
            // A non-null, non-empty sub-channel list selects the child fragment and sets
            // hasSubTab, which stays true once any tab has sub-channels.
            if (datas.get(i).getContainChannels() != null && datas.get(i).getContainChannels().size() > 0) {
                nunaiTabBaseFragment = new NunaiTabChildFragment();
                bundle.putSerializable("containChannels",datas.get(i).getContainChannels());
                hasSubTab = true;
            }else{
                TabInject tabInject = new TabInject(c);
                NunaiTabNormalFragment nunaiTabNormalFragment = new NunaiTabNormalFragment();
                // Each normal tab gets its own TabInject, but all of them are built on the same
                // callback c.
                tabInject.getmPageEntry().setChannelId(datas.get(i).getVideoChannelId());
                tabInject.getmPageEntry().setDataType(NunaiTabBaseFragment.parseDataTypeFromType(from));
                bundle.putSerializable("videoChannel",datas.get(i));
                nunaiTabNormalFragment.setTabInject(tabInject);
                nunaiTabBaseFragment = nunaiTabNormalFragment;
            }
            nunaiTabBaseFragment.setArguments(bundle);
            fragments.add(nunaiTabBaseFragment);
        }

    }
    public List<ChannelTabs.VideoChannel> getFillDatas(){
        return tabModels;
    }

    public ChannelTabs.VideoChannel getContent(int position) {
        return tabModels.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return tabModels.get(position).getVideoChannelTitle();
    }

    public String getChannelType(int position) {
        return tabModels.get(position).getVideoChannelType();
    }

    /**
     * Counts tabModels, not fragments; the two match only while the caller's list keeps its
     * constructor-time size, otherwise getItem can index out of range.
     */
    public int getCount() {
        return tabModels.size();
    }

    @Override
    public NunaiTabBaseFragment getItem(int position) {
        // Returns the pre-built instance instead of creating a new one, so a page that is
        // destroyed and later instantiated again reuses the same fragment object.
        return fragments.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Moves the last selected view to previous before taking the new one; getView can be null
        // if the fragment has no view yet.
        mPreviouslyView = mSelectedView;
        mSelectedView = ((Fragment) object).getView();
        super.setPrimaryItem(container, position, object);
    }
    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }
    @Override
    public void finishUpdate(ViewGroup container) {
        // Previous is set before selected, so when the same page is made primary twice, its one
        // view ends at alpha 1.0 and stays visible.
        if (mPreviouslyView != null) {
            mPreviouslyView.setAlpha(0.0f);
        }
        if (mSelectedView != null) {
            mSelectedView.setAlpha(1.0f);
        }
        super.finishUpdate(container);
    }

    public boolean isHasSubTab() {
        return hasSubTab;
    }
    public int findPosByVideoChannelId(String videoChannelId){
        // Returns the index of the first tab whose id equals the argument, or -1 for no match, a
        // null or empty id, or a null list; e.g. ids [a, b, b] with b gives 1.
        int pos = -1;
        if(tabModels!=null && !TextUtils.isEmpty(videoChannelId)){
            for(int k = 0;k<tabModels.size();k++){
                if(videoChannelId.equals(tabModels.get(k).getVideoChannelId())){
                    pos = k;
                    break;
                }
            }
        }
        return pos;
    }
}
