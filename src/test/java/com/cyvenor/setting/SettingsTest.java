package com.cyvenor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.setting.common.api.implement.WifiApi;
import com.cyvenor.setting.ui.AllMainItemFragment;
import com.cyvenor.setting.ui.SettingMainActivity;
import com.cyvenor.setting.ui.about.contact.ContactActivity;
import com.cyvenor.setting.ui.about.devices.DevicesActivity;
import com.cyvenor.setting.ui.base.DefaultItemAdapter;
import com.cyvenor.setting.ui.base.MainItemAdapter;
import com.cyvenor.setting.ui.network.bean.WifiAccessPointBean;
import com.cyvenor.setting.ui.network.wifi.activity.PasswordInputActivity;
import com.cyvenor.setting.ui.network.wifi.activity.WifiListActivity;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;

/** The settings menu, the Wi-Fi list it opens, and the password check of a Wi-Fi connection. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        // WifiApi keeps the WifiManager of the first application it saw; each test has its own
        ReflectionHelpers.setStaticField(WifiApi.class, "mInstance", null);
    }

    @Test
    public void menuListsItsItemsAndWifiOpensTheListOfScannedNetworks() {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class,
                new Intent("com.cyvenor.mui.setting")).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        AllMainItemFragment items = (AllMainItemFragment) main.getSupportFragmentManager()
                .findFragmentByTag("NetworkMainItem");
        MainItemAdapter menu = items.networkItemAdapter;
        String[] titles = new String[menu.getItemCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getData(i).getTitle();
        }
        assertEquals(Arrays.asList("Wi-Fi", "System settings", "Check update", "Device info", "Feedback", "About"),
                Arrays.asList(titles));

        // OK on the Wi-Fi row, through the window as the remote sends it: the press animation
        // ends, then the row's action runs
        RecyclerView list = (RecyclerView) main.findViewById(com.cyvenor.setting.ui.R.id.rc_content);
        list.findViewHolderForAdapterPosition(0).itemView.requestFocus();
        android.view.ViewRootImpl window = main.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent wifi = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cyvenor.mui.setting.wifi", wifi.getAction());
        assertEquals(WifiListActivity.class.getName(),
                app.getPackageManager().resolveActivity(wifi, 0).activityInfo.name);

        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan("Home", "[WPA2-PSK-CCMP][ESS]", -50), scan("Cafe", "[ESS]", -80), scan("Home", "[ESS]", -90)));
        WifiListActivity wifiList = Robolectric.buildActivity(WifiListActivity.class, wifi).setup().windowFocusChanged(true).get();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = (RecyclerView) wifiList.findViewById(com.cyvenor.setting.ui.R.id.rc_content);
        MainItemAdapter adapter = (MainItemAdapter) rows.getAdapter();
        assertEquals(2, adapter.getItemCount());
        WifiAccessPointBean first = (WifiAccessPointBean) adapter.getData(0);
        WifiAccessPointBean second = (WifiAccessPointBean) adapter.getData(1);
        // the stronger signal first; one row per name
        assertEquals("Home", first.getTitle());
        assertEquals(2, first.getPoint().getSecurity());
        assertEquals("Cafe", second.getTitle());
        assertEquals(0, second.getPoint().getSecurity());
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.cyvenor.setting.ui.R.id.wifi_name);
        assertEquals("Home", name.getText().toString());

        // DOWN on the last network stays on it
        View last = rows.findViewHolderForAdapterPosition(1).itemView;
        last.requestFocus();
        window = wifiList.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(last.hasFocus());
    }

    @Test
    public void wifiRowIsClearedWhenAConnectivityChangeLeavesNoNetwork() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class,
                new Intent("com.cyvenor.mui.setting")).setup().get();
        MainItemAdapter menu = ((AllMainItemFragment) main.getSupportFragmentManager()
                .findFragmentByTag("NetworkMainItem")).networkItemAdapter;
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        shadowOf(home).setInetAddress(InetAddress.getByName("192.168.1.5"));
        shadowOf(wifiManager).setConnectionInfo(home);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home", menu.getData(0).getSubBody());

        // Wi-Fi goes away and only the connectivity broadcast tells the menu
        shadowOf(wifiManager).setConnectionInfo(ShadowWifiInfo.newInstance());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", menu.getData(0).getSubBody());
    }

    @Test
    public void passwordTooShortForItsSecurityIsRefusedAndALongEnoughOneConnects() {
        Bundle extras = new Bundle();
        extras.putParcelable("scan", scan("Home", "[WPA2-PSK-CCMP][ESS]", -50));
        ActivityController<PasswordInputActivity> controller = Robolectric.buildActivity(
                PasswordInputActivity.class, new Intent().putExtras(extras)).setup();
        PasswordInputActivity input = controller.get();
        EditText password = (EditText) input.findViewById(com.cyvenor.setting.ui.R.id.password_et);
        View connect = input.findViewById(com.cyvenor.setting.ui.R.id.submit_btn);

        password.setText("1234567");
        connect.performClick();
        assertEquals("密码长度不足8位，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertEquals(null, wifiManager.getConnectionInfo().getBSSID());

        password.setText("12345678");
        connect.performClick();
        assertTrue(input.isFinishing());
        // the system (Robolectric's WifiManager) was asked to connect to it
        assertEquals("00:11:22:33:44:50", wifiManager.getConnectionInfo().getBSSID());
    }

    @Test
    public void wepNeedsOnlyFiveCharacters() {
        Bundle extras = new Bundle();
        extras.putParcelable("scan", scan("Old", "[WEP][ESS]", -60));
        PasswordInputActivity input = Robolectric.buildActivity(PasswordInputActivity.class,
                new Intent().putExtras(extras)).setup().get();
        ((EditText) input.findViewById(com.cyvenor.setting.ui.R.id.password_et)).setText("1234");
        input.findViewById(com.cyvenor.setting.ui.R.id.submit_btn).performClick();
        assertEquals("密码长度不足5位，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(com.cyvenor.setting.ui.R.id.password_et)).setText("12345");
        input.findViewById(com.cyvenor.setting.ui.R.id.submit_btn).performClick();
        assertTrue(input.isFinishing());
        assertEquals("00:11:22:33:44:60", ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID());
    }

    @Test
    public void connectTellsTheCallersListenerItsOutcome() {
        final String[] heard = {"nothing"};
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"Home\"";
        WifiApi.getInstance().connect(config, new IWifiApi.ActionListener() {
            @Override
            public void onSuccess() {
                heard[0] = "success";
            }

            @Override
            public void onFailure(int reason) {
                heard[0] = "failure " + reason;
            }
        });
        assertEquals("success", heard[0]);
    }

    @Test
    public void deviceInfoShowsTheFactsOfTheOsProvider() {
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) devices.findViewById(com.cyvenor.setting.ui.R.id.rc_content);
        DefaultItemAdapter adapter = (DefaultItemAdapter) rows.getAdapter();
        assertEquals("Model", adapter.getData(0).getTitle());
        // the app's own com.cyvenor.os.provider answers the hardware name (ro.product.model here)
        assertEquals(android.os.Build.MODEL, adapter.getData(0).getSubBody());
        assertEquals("Android version", adapter.getData(1).getTitle());
        assertEquals("IP address", adapter.getData(4).getTitle());
    }

    @Test
    public void contactPageShowsAShortDescription() {
        ConfigManager config = ConfigManager.getInstance();
        Object saved = ReflectionHelpers.getField(config, "mApiConfigProvider");
        config.initNetCommConfig("{\"singleKeyConfig\":[{\"configKey\":\"os_glauncher_about_desc\",\"configValue\":\"Hello\"}]}");
        try {
            ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            TextView desc = (TextView) contact.findViewById(com.cyvenor.setting.ui.R.id.tv_about_desc);
            assertEquals("Hello", desc.getText().toString());
        } finally {
            ReflectionHelpers.setField(config, "mApiConfigProvider", saved);
        }
    }

    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "00:11:22:33:44:" + Math.abs(level);
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = 2437;
        return result;
    }
}
