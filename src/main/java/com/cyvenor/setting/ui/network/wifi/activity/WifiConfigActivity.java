/*
 * Hosts a WifiConfigFragment in R.id.fragment_content of a layout with a top title bar, and sets
 * that title to R.string.wifi. The fragment is created without arguments because it reads
 * "networkId" and "WifiConfig" from this activity's intent. findView and setup call the base class
 * first, then handle the title view.
 */
package com.cyvenor.setting.ui.network.wifi.activity;

import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.network.wifi.fragment.WifiConfigFragment;
import com.cyvenor.setting.view.activity.ContentActivity;

public class WifiConfigActivity extends ContentActivity<WifiConfigFragment>{

    private TextView tv_top_title;

    @Override
    public WifiConfigFragment initFragment() {
        return WifiConfigFragment.newInstance(null);
    }

    @Override
    public int setFragmentContentId() {
        return R.id.fragment_content;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_top_title_content;
    }

    @Override
    public void findView() {
        super.findView();
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
    }

    @Override
    public void setup() {
        super.setup();
        tv_top_title.setText(getResources().getString(R.string.wifi));
    }
}
