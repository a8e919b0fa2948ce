/*
 * Supplies the card detail fragments to the ViewPager. The page count comes from the card list,
 * each page comes from a copied fragment list, and each title is the card's service name. Both
 * lists must have the same length and order, because getItem indexes the fragments by a position
 * taken from the card count.
 */
package com.cyvenor.tv.nunai.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvenor.tv.nunai.personal.fragment.OttNunaiPersonalCpCardFragment;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsItemBean;

import java.util.ArrayList;
import java.util.List;

public class OttNuaniPersonalCardCpViewAdapter extends FragmentPagerAdapter {

    public List<UniCardsItemBean> list;
    public ArrayList<OttNunaiPersonalCpCardFragment> fragments;

    public OttNuaniPersonalCardCpViewAdapter(FragmentManager fm,
            List<UniCardsItemBean> tabTitle,
            ArrayList<OttNunaiPersonalCpCardFragment> fragmentAll) {
        super(fm);
        this.list = tabTitle;
        // Copies the fragment references into a new list, so later changes to the caller's list do
        // not change the pages.
        fragments = new ArrayList<OttNunaiPersonalCpCardFragment>();
        this.fragments.addAll(fragmentAll);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when the list is null or the position is out of range.
        String serviceName = "";
        if (list != null && position < list.size()) {
            UniCardsItemBean bean = list.get(position);
            serviceName = bean.getServiceName();
        }
        return serviceName;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null card list gives zero pages.
        return list != null ? list.size() : 0;
    }

}
