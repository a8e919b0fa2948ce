/*
 * Shows the address details of a Wi-Fi network in a fixed order: IP address, netmask or prefix
 * length, gateway, and two DNS servers. It also offers a button that forgets the network. setup
 * resolves the WifiConfiguration from the host intent's "networkId" through WiFiUtil, falling back
 * to the parcelable "WifiConfig". loadData fills the list from getTopData using current connection
 * and DHCP info. A connectivity receiver, registered in onResume and unregistered in onPause,
 * rewrites those rows in place by index while Wi-Fi stays connected, so the row order built in
 * getTopData and the indices in handleBroadcastEvent must match.
 */
package com.cyvenor.setting.ui.network.wifi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.DefaultItemAdapter;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.base.bean.SettingSwitchItemBean;
import com.cyvenor.setting.ui.network.wifi.WiFiUtil;
import com.cyvenor.tvos.base.BaseFragment;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiConfigFragment extends BaseFragment {

    /**
     * Per instance and taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    RecyclerView rc_content;
    DefaultItemAdapter networkItemAdapter;
    TextView wifi_config_ignore;
    WifiConfiguration config;

    /**
     * Read from the intent; -1 when the extra is absent.
     */
    int networkId;
    /**
     * Rebuilt on every getTopData call; ip_config is also written by handleBroadcastEvent.
     */
    SettingItemBean ip_config,netMask_config,gateway_config,dns_config,dns2_config;
    SettingSwitchItemBean config_switch;


    /**
     * A null argument bundle is accepted, since inputs come from the host activity's intent rather
     * than the arguments.
     */
    public static WifiConfigFragment newInstance(Bundle argument) {
        WifiConfigFragment contentFragment = new WifiConfigFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_setting_wifi_config;
    }

    @Override
    public void findView() {
        rc_content = (RecyclerView) rootView.findViewById(R.id.rc_content);
        wifi_config_ignore = (TextView) rootView.findViewById(R.id.wifi_config_ignore);
    }

    @Override
    public void setup() {
        networkId = getActivity().getIntent().getIntExtra("networkId",-1);
        config = WiFiUtil.getWifiConfiguration(networkId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_content.setLayoutManager(layoutManager);
        // Fallback when the lookup by id returns null. config can still be null afterward, which
        // leaves the mask row without a value and makes the forget button do nothing.
        if (config == null){
            config = getActivity().getIntent().getParcelableExtra("WifiConfig");
        }

        wifi_config_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forget is called without a listener; the toast and finish happen only while the
                // fragment is still attached to an activity.
                if (config != null){
                    ApiManager.WifiApi().forget(config);
                    //提示
                    if (getActivity() != null){
                        Toast.makeText(getActivity(), R.string.wifi_config_forget_description, Toast.LENGTH_LONG).show();
                        //退出当前界面
                        getActivity().finish();
                    }
                }
            }
        });

    }


    private boolean isValidIpAddress(String value) {
        boolean valid;
        if (TextUtils.isEmpty(value)) {
            valid = false;
        } else {
            int start = 0;
            int end = value.indexOf('.');
            int numBlocks = 0;
            while (start < value.length()) {
                // With no further dot, the last block runs to the end of the string.
                if (-1 == end) {
                    end = value.length();
                }
                try {
                    final int block = Integer.parseInt(value.substring(start, end));
                    if ((block > 255) || (block < 0)) {
                        LogEx.w("EthernetIP", "isValidIpAddress() : invalid 'block', block = " + block);
                        return false;
                    }
                } catch (NumberFormatException e) {
                    LogEx.w("EthernetIP", "isValidIpAddress() : e = " + e);
                    return false;
                }
                numBlocks++;
                // Moves start past the dot just consumed before searching for the next one.
                start = end + 1;
                end = value.indexOf('.', start);
            }
            valid = (4 == numBlocks);
        }
        return valid;
    }

    @Override
    public void loadData() {
        // The adapter is installed only when rows were produced.
        if (getTopData() != null && getTopData().size() > 0) {
            networkItemAdapter = new DefaultItemAdapter(getTopData(),getActivity());
            rc_content.setAdapter(networkItemAdapter);
        }
        // Initial focus goes to the forget button rather than the list.
        wifi_config_ignore.requestFocus();

    }

    /**
     * Every key event, DPAD_DOWN included, is passed to the superclass unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Builds the rows fresh on each call, and the index of each row is relied on by
     * handleBroadcastEvent. A value that cannot be read is shown as the placeholder "--.--.--.--".
     */
    public List<SettingItemBean> getTopData(){
        List<SettingItemBean> data = new ArrayList<>();

        WifiInfo info = ApiManager.WifiApi().getConnectionInfo();
        DhcpInfo dhcpInfo = ApiManager.WifiApi().getDhcpInfo();

        ip_config = new SettingItemBean(getActivity().getResources().getString(R.string.ip_address), 0);
        String ip = "";
        if (info != null){
            // WiFiUtil.intToIp turns the integer address from WifiInfo into the displayed text;
            // without connection info, the placeholder is used.
            ip = WiFiUtil.intToIp(info.getIpAddress());
        }
        if (!TextUtils.isEmpty(ip)){
            ip_config.setSubBody(ip);
        }else{
            ip_config.setSubBody("--.--.--.--");
        }
        data.add(ip_config);

        //netmask LinkAddress
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            netMask_config = new SettingItemBean(getActivity().getResources().getString(R.string.mask), 0);
            if (config != null){
                String mask = Integer.toString(ApiManager.WifiApi().getNetworkPrefixLength(config));
                LogEx.i(TAG,"netMask mask:" + mask);
                // "24" is the shown default prefix when no length text is available.
                if (TextUtils.isEmpty(mask)){
                    netMask_config.setSubBody("24");
                }else{
                    netMask_config.setSubBody(mask);
                }
            }
        }else{

            netMask_config = new SettingItemBean(getActivity().getResources().getString(R.string.ziwang), 0);
            if (config != null){
                // dhcpInfo is null-checked here, like the gateway and DNS rows.
                String netmask = dhcpInfo != null ? WiFiUtil.intToIp(dhcpInfo.netmask) : "";
                LogEx.i(TAG,"netMask ip:" + netmask);
                if (TextUtils.isEmpty(netmask)){
                    netMask_config.setSubBody("--.--.--.--");
                }else{
                    netMask_config.setSubBody(netmask);
                }
            }
        }
        data.add(netMask_config);

        //gateway
        gateway_config = new SettingItemBean(getActivity().getResources().getString(R.string.wangguan), 0);
        String gateway = "";
        if (dhcpInfo != null){
            gateway = WiFiUtil.intToIp(dhcpInfo.gateway);
        }
        LogEx.i(TAG,"gateway:" + gateway);
        // The raw value is set first and replaced by the placeholder only when it is empty; the
        // DNS rows below follow the same pattern.
        gateway_config.setSubBody(gateway);
        if (TextUtils.isEmpty(gateway)){
            gateway_config.setSubBody("--.--.--.--");
        }
        data.add(gateway_config);

        //dns 1
        dns_config = new SettingItemBean(getActivity().getResources().getString(R.string.dns1), 0);
        String dns1 = "";
        if (dhcpInfo != null){
            dns1 = WiFiUtil.intToIp(dhcpInfo.dns1);
        }
        LogEx.i(TAG,"dns:"+ dns1);
        dns_config.setSubBody(dns1);
        if (TextUtils.isEmpty(dns1)){
            dns_config.setSubBody("--.--.--.--");
        }
        data.add(dns_config);

        //dns 2
        dns2_config = new SettingItemBean(getActivity().getResources().getString(R.string.dns2), 0);
        String dns2 = "";
        if (dhcpInfo != null){
            dns2 = WiFiUtil.intToIp(dhcpInfo.dns2);
        }
        LogEx.i(TAG,"dns2:" + dns2);
        dns2_config.setSubBody(dns2);
        if (TextUtils.isEmpty(dns2)){
            dns2_config.setSubBody("--.--.--.--");
        }
        data.add(dns2_config);



        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistering in onPause, so the receiver is live only
        // while the fragment is resumed.
        initBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver was never registered, for example if
        // getActivity was null in initBroadcast, so the failure is caught and printed.
        try {
            if (mReceiver != null){
                Activity activity =  getActivity();
                if (activity != null){
                    activity.unregisterReceiver(mReceiver);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initBroadcast() {
        LogEx.i(TAG, "initBroadcast");
        //设置接收广播消息
        IntentFilter mFilter = new IntentFilter();
        //注册网络连接状态广播消息
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Activity activity =  getActivity();
        if(activity != null){
            activity.registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * A receiver registered on a context runs onReceive on the main thread, so it can update the
     * adapter directly.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogEx.i(TAG, "onReceive");
            handleBroadcastEvent(intent);
        }
    };

    public void handleBroadcastEvent(Intent intent) {
        LogEx.i(TAG, "onReceive");
        final String action = intent.getAction();
        LogEx.i(TAG, "handleBroadcastEvent--->" + action);
        // Only connectivity changes are acted on; the active NetworkInfo is fetched for logging
        // only.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            LogEx.d(TAG, "WiFi 网络连接状态广播");
            //获取状态广播消息
            NetworkInfo network = ApiManager.WifiApi().getActiveNetworkInfo();
            LogEx.d(TAG, "network:" + network);
            // Rows are refreshed only while Wi-Fi is connected; an Ethernet or other connection is
            // just logged.
            if (NetUtil.isNetworkConected(getActivity(), ConnectivityManager.TYPE_WIFI)) {
                LogEx.i(TAG, "current connected network is wifi");
                // Each row is read by fixed index after checking that at least four rows exist.
                // Empty values are written as empty text here, without the placeholder used in
                // getTopData.
                if (networkItemAdapter != null && networkItemAdapter.getItemCount() >= 4){
                    WifiInfo info = ApiManager.WifiApi().getConnectionInfo();
                    DhcpInfo dhcpInfo = ApiManager.WifiApi().getDhcpInfo();
                    if (networkItemAdapter.getData(0) != null){
                        String ip = "";
                        if (info != null){
                            ip = WiFiUtil.intToIp(info.getIpAddress());
                        }
                        // ip_config and the adapter's row 0 are updated separately; the payload
                        // true asks for a partial rebind of that item.
                        ip_config.setSubBody(ip);
                        networkItemAdapter.getData(0).setSubBody(ip);
                        networkItemAdapter.notifyItemChanged(0,true);
                    }

                    if (networkItemAdapter.getData(1) != null){
                        String netmask = "";
                        // On Lollipop and later, netmask stays empty, so row 1 keeps the prefix
                        // length it was built with, because the row is rewritten only for
                        // non-empty text.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && dhcpInfo != null ){
                            netmask = WiFiUtil.intToIp(dhcpInfo.netmask);
                        }
                        LogEx.i(TAG,"netMask handleBroadcastEvent:" + netmask);
                        if (!TextUtils.isEmpty(netmask)) {
                            networkItemAdapter.getData(1).setSubBody(netmask);
                            networkItemAdapter.notifyItemChanged(1, true);
                        }
                    }

                    if (networkItemAdapter.getData(2) != null){
                        String gateway = "";
                        if (dhcpInfo != null){
                            gateway  = WiFiUtil.intToIp(dhcpInfo.gateway);
                        }
                        LogEx.i(TAG,"gateway:" + gateway );
                        networkItemAdapter.getData(2).setSubBody(gateway );
                        networkItemAdapter.notifyItemChanged(2,true);
                    }

                    if (networkItemAdapter.getData(3) != null){
                        String dns1 = "";
                        if (dhcpInfo != null) {
                            dns1 = WiFiUtil.intToIp(dhcpInfo.dns1);
                        }
                        LogEx.i(TAG,"dns1:" + dns1);
                        networkItemAdapter.getData(3).setSubBody(dns1);
                        networkItemAdapter.notifyItemChanged(3,true);
                    }

                    if (networkItemAdapter.getData(4) != null){
                        String dns2 = "";
                        if (dhcpInfo != null){
                            dns2 = WiFiUtil.intToIp(dhcpInfo.dns2);
                        }
                        LogEx.i(TAG,"dns2:" + dns2);
                        networkItemAdapter.getData(4).setSubBody(dns2);
                        networkItemAdapter.notifyItemChanged(4,true);
                    }
                }

            } else if (NetUtil.isNetworkConected(getActivity(), ConnectivityManager.TYPE_ETHERNET)) {
                LogEx.i(TAG, "current connected network is ethernet");
            } else {
                LogEx.i(TAG, "current connected network is " + NetUtil.getCurrentNetType(getActivity()));
            }

        }
    }
}
