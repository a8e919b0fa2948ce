/*
 * Shows the Wi-Fi list by placing a WifiListFragment, created without arguments, into
 * R.id.fragment_content of the activity_content layout, with ContentActivity doing the placement.
 */
package com.cyvenor.setting.ui.network.wifi.activity;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.network.wifi.fragment.WifiListFragment;
import com.cyvenor.setting.view.activity.ContentActivity;
import com.cyvenor.tvos.base.BaseFragment;

public class WifiListActivity extends ContentActivity{

    @Override
    public BaseFragment initFragment() {
        return WifiListFragment.newInstance(null);
    }

    @Override
    public int setFragmentContentId() {
        return R.id.fragment_content;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_content;
    }

}
