/*
 * Shows a vertical list of device details (model, Android version, launcher version, device id, IP
 * address), then one row per cached CP entry with its package and version. setup creates the
 * GardenPresenter, the list layout and a handler whose MSG_UPDATE_DATA and MSG_UPDATE_CACHE_DATA
 * messages call loadData and loadCacheData. Both rebuild the rows and install a fresh
 * DefaultItemAdapter. dispatchKeyEvent passes every key-down code to the presenter and, on D-pad
 * down, scrolls so the next row is in view.
 */
package com.cyvenor.setting.ui.about.devices;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.UIApiManager;
import com.cyvenor.setting.ui.base.DefaultItemAdapter;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.network.wifi.WiFiUtil;
import com.cyvenor.setting.ui.request.bean.VoiceCP;
import com.cyvenor.setting.view.utils.SettingHandler;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.base.BaseFragment;
import com.cyvenor.tvos.base.utils.DevicesUtils;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import java.util.ArrayList;
import java.util.List;

public class DevicesFragment extends BaseFragment {

    private final String TAG = DevicesFragment.class.getSimpleName();

    RecyclerView rc_content;
    LinearLayoutManager layoutManager;
    /**
     * Created in setup; until then dispatchKeyEvent skips it, and afterwards it sees every
     * key-down code, not only those aimed at the list.
     */
    private GardenPresenter mPresenter;
    /**
     * Null until loadData or loadCacheData first gets past its guard, which keeps the scroll
     * handling in dispatchKeyEvent off; each reload replaces it with a new adapter.
     */
    public DefaultItemAdapter networkItemAdapter;
    /**
     * Handler message codes; MSG_UPDATE_NOT_DATA has no case in handleMessage and falls to the
     * default branch, which does nothing.
     */
    private static final int MSG_UPDATE_DATA = 1;
    private static final int MSG_UPDATE_NOT_DATA = 2;
    private static final int MSG_UPDATE_CACHE_DATA = 3;

    public static DevicesFragment newInstance(Bundle argument) {
        DevicesFragment contentFragment = new DevicesFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_setting_devices_default;
    }

    @Override
    public void findView() {
        rc_content = rootView.findViewById(R.id.rc_content);
    }

    @Override
    public void setup() {

        mPresenter = new GardenPresenter(getActivity());

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rc_content.setLayoutManager(layoutManager);
        // The list container itself does not take focus, so D-pad focus goes to its rows.
        rc_content.setFocusable(false);

        // The handler reaches the fragment only through a weak reference, so a message arriving
        // after the fragment is gone is logged and dropped instead of touching a dead view.
        mEventHandler = new SettingHandler<DevicesFragment>(this) {
            @Override
            public void handleMessage(Message msg) {
                DevicesFragment mInstance = mWeakActivityRef.get();
                if (mInstance == null) {
                    LogEx.w(TAG, "mInstance is null,return");
                    return;
                }
                switch (msg.what) {
                    case MSG_UPDATE_DATA:
                        if (mInstance != null) {
                            mInstance.loadData();
                        }
                        break;
                    case MSG_UPDATE_CACHE_DATA:
                        if (mInstance != null) {
                            mInstance.loadCacheData();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void loadData() {

        // getContext() is tested first so getTopData, which reads resources, is not called while
        // detached; getTopData always returns at least the five fixed rows, so once attached the
        // size test does not stop it, and the list is built twice, once for the test and once for
        // the adapter.
        if (getContext() == null || getTopData() == null || getTopData().size() <= 0) {
            return;
        }
        networkItemAdapter = new DefaultItemAdapter(getTopData(), getActivity());
        rc_content.setAdapter(networkItemAdapter);

    }

    /**
     * Row order is fixed: the five device rows come first, then CP rows in cache order, with null
     * entries skipped and nothing added for a null or empty cache.
     */
    public List<SettingItemBean> getTopData() {
        List<SettingItemBean> data = new ArrayList<>();


        SettingItemBean deviceModel = new SettingItemBean(getResources().getString(R.string.device_model), 100);
        deviceModel.setSubBody(DeviceInfoManager.getInstance(ContextProvider.getApplicationContext()).getDeviceModel());
        data.add(deviceModel);

        SettingItemBean androidVersion = new SettingItemBean(getResources().getString(R.string.device_android_version), 100);
        androidVersion.setSubBody(DevicesUtils.getAndroidVersion());
        data.add(androidVersion);

        SettingItemBean deviceLauncherVersion = new SettingItemBean(getResources().getString(R.string.device_launcher_version), 100);
        // The launcher row reports the business version of the fixed package com.cyvenor.mgui as
        // DeviceInfoManager computes it.
        String launcherVersion = DeviceInfoManager.getInstance(getActivity()).getAppBusinessVersion(getActivity(), "com.cyvenor.mgui", false);
        deviceLauncherVersion.setSubBody(launcherVersion);
        data.add(deviceLauncherVersion);

        SettingItemBean deviceId = new SettingItemBean(getResources().getString(R.string.device_id), 100);
        deviceId.setSubBody(DeviceInfoManager.getInstance(ContextProvider.getApplicationContext()).getDeviceMacAddress());
        data.add(deviceId);

        SettingItemBean ipItem = new SettingItemBean(getResources().getString(R.string.ip_address), 100);

        // With no Wi-Fi connection info ip stays empty, and an empty result from intToIp is
        // treated the same, so either case shows the placeholder --.--.--.--.
        WifiInfo info = ApiManager.WifiApi().getConnectionInfo();
        String ip = "";
        if (info != null) {
            ip = WiFiUtil.intToIp(info.getIpAddress());
        }
        if (TextUtils.isEmpty(ip)) {
            ipItem.setSubBody("--.--.--.--");
        } else {
            ipItem.setSubBody(ip);
        }
        data.add(ipItem);


        List<VoiceCP.CpList> cpLists = UIApiManager.getCacheCpLists();
        if (cpLists != null && cpLists.size() > 0) {
            for (VoiceCP.CpList cpList : cpLists) {
                if (cpList != null) {
                    SettingItemBean cp = new SettingItemBean(cpList.getCpName(), 100);

                    // For this app's own package the version comes from DeviceInfoManager, for any
                    // other from PackageManager; the row reads 'package_version', e.g.
                    // 'com.a.b_1.2.0', or 'com.a.b_' when the package is not installed and
                    // getAPPVersionName returns an empty string.
                    if (getContext().getPackageName().equals(cpList.getCpAppPackName())) {
                        cp.setSubBody(cpList.getCpAppPackName() + "_" + DeviceInfoManager.getInstance(getActivity()).getAppBusinessVersion(getActivity(), cpList.getCpAppPackName(), false));
                    } else {
                        cp.setSubBody(cpList.getCpAppPackName() + "_" + getAPPVersionName(getContext(), cpList.getCpAppPackName()));
                    }
                    // The package name doubles as the row tag, and both icon values are copied
                    // from the CP entry.
                    cp.setTag(cpList.getCpAppPackName());
                    cp.setIconUlr(cpList.getAppIcon());
                    cp.setIocn(cpList.getPackIcon());
                    data.add(cp);
                }
            }
        }
        return data;
    }


    /**
     * Runs only while the fragment is resumed, so a cache message arriving in the background is
     * ignored; getTopCacheData serves only in the guard, and the adapter is filled from getTopData
     * just as in loadData.
     */
    public void loadCacheData() {

        if (!isResumed() || getContext() == null || getTopCacheData() == null || getTopCacheData().size() <= 0) {
            return;
        }
        networkItemAdapter = new DefaultItemAdapter(getTopData(), getActivity());
        rc_content.setAdapter(networkItemAdapter);

    }

    /**
     * Builds the same rows as getTopData, step for step, from the same sources.
     */
    public List<SettingItemBean> getTopCacheData() {
        List<SettingItemBean> data = new ArrayList<>();


        SettingItemBean deviceModel = new SettingItemBean(getResources().getString(R.string.device_model), 100);
        deviceModel.setSubBody(DeviceInfoManager.getInstance(ContextProvider.getApplicationContext()).getDeviceModel());
        data.add(deviceModel);

        SettingItemBean androidVersion = new SettingItemBean(getResources().getString(R.string.device_android_version), 100);
        androidVersion.setSubBody(DevicesUtils.getAndroidVersion());
        data.add(androidVersion);

        SettingItemBean deviceLauncherVersion = new SettingItemBean(getResources().getString(R.string.device_launcher_version), 100);
        String launcherVersion = DeviceInfoManager.getInstance(getActivity()).getAppBusinessVersion(getActivity(), "com.cyvenor.mgui", false);
        deviceLauncherVersion.setSubBody(launcherVersion);
        data.add(deviceLauncherVersion);

        SettingItemBean deviceId = new SettingItemBean(getResources().getString(R.string.device_id), 100);
        deviceId.setSubBody(DeviceInfoManager.getInstance(ContextProvider.getApplicationContext()).getDeviceMacAddress());
        data.add(deviceId);

        SettingItemBean ipItem = new SettingItemBean(getResources().getString(R.string.ip_address), 100);

        WifiInfo info = ApiManager.WifiApi().getConnectionInfo();
        String ip = "";
        if (info != null) {
            ip = WiFiUtil.intToIp(info.getIpAddress());
        }
        if (TextUtils.isEmpty(ip)) {
            ipItem.setSubBody("--.--.--.--");
        } else {
            ipItem.setSubBody(ip);
        }
        data.add(ipItem);


        List<VoiceCP.CpList> cpLists = UIApiManager.getCacheCpLists();
        if (cpLists != null && cpLists.size() > 0) {
            for (VoiceCP.CpList cpList : cpLists) {
                if (cpList != null) {
                    SettingItemBean cp = new SettingItemBean(cpList.getCpName(), 100);

                    if (getContext().getPackageName().equals(cpList.getCpAppPackName())) {
                        cp.setSubBody(cpList.getCpAppPackName() + "_" + DeviceInfoManager.getInstance(getActivity()).getAppBusinessVersion(getActivity(), cpList.getCpAppPackName(), false));
                    } else {
                        cp.setSubBody(cpList.getCpAppPackName() + "_" + getAPPVersionName(getContext(), cpList.getCpAppPackName()));
                    }
                    cp.setTag(cpList.getCpAppPackName());
                    cp.setIconUlr(cpList.getAppIcon());
                    cp.setIocn(cpList.getPackIcon());
                    data.add(cp);
                }
            }
        }
        return data;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (mPresenter != null) {
                    // The presenter is fed before any list check, so code entry works even when no
                    // adapter is set yet.
                    mPresenter.compareKeycode(keyCode);
                }

                if (rc_content == null || layoutManager == null || networkItemAdapter == null) {
                    return false;
                }
                int focusedItemPos = rc_content.getChildAdapterPosition(
                        layoutManager.getFocusedChild());
                // On D-pad down with a row below the focused one, that next row is scrolled to 10
                // pixels from the top; e.g. focus on row 2 of 8 scrolls row 3 into place, and an
                // unknown position of -1 makes the target row 0.
                if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && (focusedItemPos + 1 < networkItemAdapter.getItemCount())) {
                    layoutManager.scrollToPositionWithOffset(focusedItemPos + 1, 10);
                }

                break;
            default:
                break;
        }

        // The event always continues to the base class, so normal focus movement happens after the
        // scroll, and its result is returned.
        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns an empty string when there is no context or the package is not installed, so callers
     * still get 'package_' rather than an exception.
     */
    private String getAPPVersionName(Context context, String packageName) {
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
