/*
 * Builds the settings home list of six entries (Wi-Fi, system settings, update check, device info,
 * feedback, about) and keeps two of them current. Each onResume registers a receiver for
 * connectivity and Wi-Fi state broadcasts that forwards intents to the NetworkPresenter, fills the
 * Wi-Fi row with the connected SSID, rebuilds the list and binds the upgrade service. When the
 * bound UpgradeBinder reports an installable package, the listener stores the model and posts
 * UPGRADE_UI to the SettingHandler, which changes the update row's subtitle; clicking that row
 * then installs the stored model. onPause removes the receiver, the listener and the binding
 * again.
 */
package com.cyvenor.setting.ui;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cyvenor.mgui.upgrade.IUpgradeClientListener;
import com.cyvenor.mgui.upgrade.UpgradeBinder;
import com.cyvenor.mgui.upgrade.UpgradeMyselfService;
import com.cyvenor.mgui.upgrade.request.UpgradeModel;
import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.ui.base.SettingMainItemFragment;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.network.wifi.WiFiUtil;
import com.cyvenor.setting.ui.network.wifi.contracts.NetworkContract;
import com.cyvenor.setting.ui.network.wifi.presenter.NetworkPresenter;
import com.cyvenor.setting.view.utils.SettingHandler;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of NetworkContract; besides any presenter callbacks, showWifiConnected is
 * also called directly from onResume.
 */
public class AllMainItemFragment extends SettingMainItemFragment implements NetworkContract.View {
    private final String TAG = AllMainItemFragment.class.getSimpleName();
    private NetworkContract.Presenter mPresenter;
    public Activity mActivity;//上下文
    /**
     * Kept as a final field so the same receiver instance that initBroadcast registers is the one
     * onPause unregisters; the null check skips broadcasts while mPresenter is still unassigned.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 网络变化广播
             */
            LogEx.i( TAG,"onReceive");
            if (mPresenter != null)
                mPresenter.handleBroadcastEvent(intent);
        }
    };

    /**
     * Arguments go through setArguments, so Android restores them when it recreates the fragment.
     */
    public static AllMainItemFragment newInstance( Bundle argument) {
        AllMainItemFragment contentFragment = new AllMainItemFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public void setup() {
        super.setup();
        mActivity = getActivity();
        // The handler is given this fragment and reads it back from mWeakActivityRef; once that
        // reference is cleared the message is dropped, so a late upgrade result does not touch a
        // discarded fragment.
        mEventHandler = new SettingHandler<AllMainItemFragment>(this) {
            @Override
            public void handleMessage(Message msg) {
                final AllMainItemFragment mInstance = mWeakActivityRef.get();
                if (mInstance == null) {
                    Log.w(TAG, "mInstance is null,return");
                    return;
                }
                switch (msg.what) {
                    case UPGRADE_UI:
                        LogEx.i(TAG,"MSG_REQUEST_NEXT_FOCUSED");
                        if ( null == mInstance) {
                            return;
                        }
                        //发现新版本
                        try {
                            // The update row is found by its title string rather than a fixed
                            // position, and getDataIndex gives the position to refresh; "发现新版本"
                            // means a new version was found. Any exception here is caught and
                            // ignored, leaving the subtitle as it was.
                            upgradeModel = (UpgradeModel) msg.obj;
                            networkItemAdapter.getData(getString(R.string.check_update)).setSubBody("发现新版本");
                            networkItemAdapter.notifyItemChanged(networkItemAdapter.getDataIndex(getString(R.string.check_update)), true);
                        } catch(Exception e){

                        }

                        break;
                    default:
                        break;
                }
            }
        };
        mPresenter =   new NetworkPresenter(this, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the receiver and the service binding made here are released in
        // onPause, so each resume creates a new ServiceConnection. update() rebuilds the rows,
        // which resets the update row subtitle to its default until the binder reports again.
        initBroadcast();
        showWifiConnected();
        update();
        appUpdateRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An exception from any step is printed and skips the steps after it in this block;
        // clearing the listener before unbinding stops the binder from calling back into this
        // fragment.
        try {
            if (mReceiver != null) {
                Activity activity = getActivity();
                if (activity != null)
                    activity.unregisterReceiver(mReceiver);
            }
            if( binder != null )
                binder.setUpgradeClientListener(null);
            if(conn != null && getActivity() != null)
                getActivity().unbindService(conn);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getTopTitle() {
        return  "";
    }

    @Override
    public String getBottomTitle() {
        return  "";
    }


    /**
     *   已连接到wifi
     */
    @Override
    public void showWifiConnected() {
        // Index 0 is the Wi-Fi row because getTopData adds it first. An IP address of 0 counts as
        // not connected, and the platform's "<unknown ssid>" placeholder shows as an empty
        // subtitle; otherwise a quoted SSID such as "\"HomeNet\"" is shown as HomeNet after
        // removeDoubleQuotes.
        SettingItemBean wifi = networkItemAdapter.getData(0);
        if( wifi != null ){
            WifiInfo info =  ApiManager.WifiApi().getConnectionInfo();
            if (info != null && info.getIpAddress() != 0) {
                String ssid =  info.getSSID();
                LogEx.i(TAG,"ssid:"+ssid);
                if( "<unknown ssid>".equals(ssid)){
                    wifi.setSubBody("");
                } else {
                    ssid = WiFiUtil.removeDoubleQuotes(ssid);
                    wifi.setSubBody(ssid);
                }
            } else {
                wifi.setSubBody("");
            }
        }

        networkItemAdapter.notifyItemChanged(0, true);
    }

    @Override
    public void showEthernetConnected() {

    }

    @Override
    public List<SettingItemBean> getTopData() {
        // The order here fixes row positions that other methods rely on: showWifiConnected uses
        // index 0, while the update row is looked up by title.
        List<SettingItemBean> data = new ArrayList<>();

        SettingItemBean itemBean = new SettingItemBean(getString(R.string.wifi), 3);
        itemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转wifi列表界面
                UIApiManager.startWifiListActivity(getActivity(),null);
            }
        });
        data.add(itemBean);

        itemBean = new SettingItemBean(getString(R.string.system_setting), 3);
        itemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到系统设置界面
                UIApiManager.startSystemSettingActivity(getActivity(),null);
            }
        });
        data.add(itemBean);

        itemBean = new SettingItemBean(getString(R.string.check_update), 3);
        itemBean.setOnClickListener(new View.OnClickListener() {
            // Installs only when the service is connected and a model has been reported; in both
            // other cases it shows a toast saying no new version has been found yet.
            @Override
            public void onClick(View v) {
                //有新版本则安装，否则提示
                if( binder != null){
                    if( upgradeModel != null){
                        binder.toInstall(upgradeModel);
                    } else {
                        Toast.makeText(getActivity(), "暂未发现新版本", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "暂未发现新版本", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Default subtitle meaning "already the latest version"; the UPGRADE_UI message replaces
        // it.
        itemBean.setSubBody("已是最新版本");
        data.add(itemBean);

        itemBean = new SettingItemBean(getString(R.string.device_info), 3);
        itemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到设备信息界面
                UIApiManager.startDevicesActivity(getActivity(),null);

            }
        });
        data.add(itemBean);

        itemBean = new SettingItemBean(getString(R.string.feedback), 3);
        itemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转意见反馈界面
                UIApiManager.startFeedBackActivity(getActivity(),null);
            }
        });
        data.add(itemBean);

        itemBean = new SettingItemBean(getString(R.string.about), 3);
        itemBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到关于我们
                UIApiManager.startContactActivity(getActivity(),null);
            }
        });
        data.add(itemBean);

        return data;
    }

    /**
     * Replaces every row with new beans from getTopData, so subtitles set earlier are lost;
     * nothing happens while the adapter is null.
     */
    public void update(){
        if( null != networkItemAdapter){
            networkItemAdapter.updateData(getTopData());
        }

    }
    @Override
    public List<SettingItemBean> getBottomData() {

        return  null;
    }
    @Override
    public void updateData() {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Both the connectivity broadcast and the Wi-Fi network state broadcast go to the same
     * receiver. When the fragment is detached nothing is registered, and onPause likewise skips
     * unregistering.
     */
    private void initBroadcast() {
        LogEx.i(TAG,"initBroadcast");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);      //网络连接监听广播
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//WIFI状态监听广播
        Activity activity = getActivity();
        if (activity != null)
            activity.registerReceiver(mReceiver, mFilter);
    }

    //upgrade
    static final int UPGRADE_UI = 1;
    /**
     * Set only after onServiceConnected; the update row click reads it together with upgradeModel,
     * which the upgrade listener writes.
     */
    UpgradeBinder binder;
    ServiceConnection conn;
    private UpgradeModel upgradeModel;

    public static final String UPGRADE_MODEL_ENTRY = "UpgradeModel_entry";
    private void appUpdateRequest(){
        if( getActivity() != null ){
            Intent intent = new Intent();
            // Only a binder that is an UpgradeBinder is accepted; any other result leaves binder
            // null, so the update row keeps answering with the no-new-version toast. The listener
            // is set before checkUpgrade so any result the check reports reaches this fragment.
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if( service != null && service instanceof UpgradeBinder) {
                        binder = (UpgradeBinder) service;

                        //对于返回数据的监听
                        binder.setUpgradeClientListener(new IUpgradeClientListener() {
                            @Override
                            public void readytoInstall(UpgradeModel model) {
                                //这里的UpgradeModel是要传递给UpgradeMySelfService的
                                upgradeModel = model;
                                Log.i(TAG,"UpgradeModel:"+model);
                                if(mEventHandler != null) {
                                    Message message = new Message();
                                    message.obj = model;
                                    message.what = UPGRADE_UI;
                                    mEventHandler.sendMessage(message);
                                }
                            }
                        });
                        binder.checkUpgrade();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            intent.setClass(getActivity(), UpgradeMyselfService.class);
            // BIND_AUTO_CREATE starts the service if it is not running; conn keeps this connection
            // so onPause can unbind it.
            getActivity().bindService(intent,conn,Service.BIND_AUTO_CREATE);
        }

    }

}
