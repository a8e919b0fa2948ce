package com.cyvenor.tv.nunai.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvenor.tv.nunai.pay.fragment.OttPayInfoFragment;

import java.util.ArrayList;

/**
 * Pager adapter of the open-VIP page: one OttPayInfoFragment per VIP product.
 */
public class OttPayInfoViewAdapter extends FragmentPagerAdapter {

    public ArrayList<OttPayInfoFragment> fragments;

    public OttPayInfoViewAdapter(FragmentManager fm, ArrayList<OttPayInfoFragment> fragmentAll) {
        super(fm);
        fragments = new ArrayList<OttPayInfoFragment>();
        this.fragments.addAll(fragmentAll);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
