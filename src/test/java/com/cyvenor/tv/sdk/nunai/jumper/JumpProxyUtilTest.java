package com.cyvenor.tv.sdk.nunai.jumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.baseview.R;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JumpProxyUtilTest {

    private static final String PKG = "com.example.cp";

    /** Stands in for the app manager's provider (com.cyvenor.myapp.DownLoadStateProvider). */
    public static class StateProvider extends ContentProvider {
        static int state = -1;
        static String method;
        static Bundle extras;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if ("get_state".equals(method)) {
                Bundle result = new Bundle();
                result.putInt("return_state", state);
                return result;
            }
            StateProvider.method = method;
            StateProvider.extras = extras;
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        AppConfigInfo config = new AppConfigInfo();
        config.setChannelName("TESTCH");
        ConfigManager.getInstance().initAppConfig(config);
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 100;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        StateProvider.state = -1;
        StateProvider.method = null;
        Robolectric.setupContentProvider(StateProvider.class, "com.cyvenor.myapp.DownLoadStateProvider");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static BurrowModel jump(String pkg, String verCode, String romUtc) {
        JSONObject json = new JSONObject();
        json.put("launchMode", 2);
        json.put("appPkgName", pkg);
        json.put("appVerCode", verCode);
        json.put("appName", "CP");
        json.put("uri", "cp://detail/play?id=9");
        json.put("romUTC", romUtc);
        return ServerBurrowTools.parseData(json.toJSONString());
    }

    private static Dialog clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lib_basevie_os_dialog_positive_bt).performClick();
        return dialog;
    }

    @Test
    public void appBelowRequiredVersionGetsTheUpgradeDialogInsteadOfTheJump() {
        JumpProxyUtil.jumpToPage(activity, jump(PKG, "120", null), null);

        assertNull(shadowOf(app).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String msg = ((TextView) dialog.findViewById(R.id.lib_basevie_os_dialog_content_msg_tv)).getText().toString();
        assertTrue(msg, msg.contains("CP"));
        clickPositive();
        assertEquals("install_or_update_app", StateProvider.method);
        assertEquals(PKG, StateProvider.extras.getString("app_package"));
        assertEquals("100", StateProvider.extras.getString("app_version_code"));

        // the installed version is enough: the jump goes ahead, with the launcher's source id
        JumpProxyUtil.jumpToPage(activity, jump(PKG, "90", null), null);
        Uri opened = shadowOf(app).getNextStartedActivity().getData();
        assertNotNull(opened.getQueryParameter("actionSourceId"));
    }

    @Test
    public void anotherChannelsRomTimeDoesNotGateTheJump() {
        // TESTCH2's newer ROM time is not this channel's (TESTCH): the default lets the jump go ahead
        JumpProxyUtil.jumpToPage(activity, jump(PKG, "90", "TESTCH2:1600000000;default:-1"), null);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void romGateInstallGateAndBusyAppManager() {
        // the server wants a newer ROM than the device has
        JumpProxyUtil.jumpToPage(activity, jump(PKG, "90", "OTHER:1;default:1600000000"), null);
        assertNull(shadowOf(app).getNextStartedActivity());
        clickPositive();
        assertEquals("upgrade_rom", StateProvider.method);

        // the app is missing: install, naming every candidate package
        JumpProxyUtil.jumpToPage(activity, jump(BurrowModel.IQIYI_MANGO_PKG, "1", null), null);
        assertNull(shadowOf(app).getNextStartedActivity());
        clickPositive();
        assertEquals("install_or_update_app", StateProvider.method);
        assertEquals(BurrowModel.IQIYI_MANGO_PKG + ";" + BurrowModel.IQIYI_DANGBEI_PKG,
                StateProvider.extras.getString("app_package"));

        // while the app manager installs something, no dialog and no jump
        StateProvider.state = 1;
        Dialog before = ShadowDialog.getLatestDialog();
        JumpProxyUtil.jumpToPage(activity, jump(PKG, "120", null), null);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
