package com.cyvenor.setting.ui.network.wifi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.MainItemAdapter;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.network.bean.WiFiItemBean;
import com.cyvenor.setting.ui.network.bean.WifiAccessPointBean;
import com.cyvenor.setting.ui.network.wifi.AccessPoint;
import com.cyvenor.setting.ui.network.wifi.contracts.WifiContract;
import com.cyvenor.setting.ui.network.wifi.presenter.WiFiHelper;
import com.cyvenor.setting.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.setting.view.common.SettingDividerItemDecoration;
import com.cyvenor.tvos.base.BaseFragment;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi list: WiFiHelper builds the networks from the Wi-Fi broadcasts, each one is shown as a
 * WifiAccessPointBean row whose click connects, asks for a password or opens the config screen.
 */
public class WifiListFragment extends BaseFragment implements WifiContract.View<WiFiItemBean> {

    private final String TAG = getClass().getSimpleName();
    private TextView tv_top_title;
    private DeployFocusItemRecyclerView rc_content;
    private MainItemAdapter wifiAdapter;
    private WifiContract.presenter mPresenter;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPresenter != null) {
                mPresenter.handleBroadcastEvent(intent);
            }
        }
    };

    public static WifiListFragment newInstance(Bundle argument) {
        WifiListFragment fragment = new WifiListFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_setting_item;
    }

    @Override
    public void findView() {
        tv_top_title = rootView.findViewById(R.id.tv_top_title);
        rc_content = rootView.findViewById(R.id.rc_content);
    }

    @Override
    public void setup() {
        tv_top_title.setText(R.string.wifi);
        DividerItemDecoration divider = new SettingDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getActivity().getResources().getDrawable(R.drawable.share_item_decoration));
        rc_content.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_content.setLayoutManager(layoutManager);
        wifiAdapter = new MainItemAdapter(getActivity(), new ArrayList<SettingItemBean>(), rc_content);
        rc_content.setAdapter(wifiAdapter);
        mPresenter = new WiFiHelper(this, getActivity());
    }

    @Override
    public void loadData() {
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void updateWifiList(List<WiFiItemBean> itemBeanList) {
        List<SettingItemBean> rows = new ArrayList<>();
        for (WiFiItemBean item : itemBeanList) {
            rows.add(new WifiAccessPointBean(new AccessPoint(item)));
        }
        wifiAdapter.setData(rows);
    }

    @Override
    public void updateWifiPosition(int position, boolean connected) {
        WiFiItemBean item = mPresenter.getAccessPoint(position);
        SettingItemBean row = wifiAdapter.getData(position);
        if (item != null && row instanceof WifiAccessPointBean) {
            ((WifiAccessPointBean) row).updatePoint(new AccessPoint(item));
            wifiAdapter.notifyItemChanged(position, true);
        }
    }

    @Override
    public void updateWifiFocused() {
        rc_content.requestFocus();
    }

    @Override
    public void updateWifiEnabled(boolean enabled) {
        LogEx.i(TAG, "wifi enabled:" + enabled);
    }

    @Override
    public void reportError() {
        LogEx.e(TAG, "wifi error");
    }
}
