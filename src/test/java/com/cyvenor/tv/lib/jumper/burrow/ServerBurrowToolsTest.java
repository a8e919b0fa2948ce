package com.cyvenor.tv.lib.jumper.burrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerBurrowToolsTest {

    private static final String PKG = "com.example.cp";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.versionCode = 120;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String jump(int launchMode, String verCode, String uri) {
        JSONObject json = new JSONObject();
        json.put("launchMode", launchMode);
        json.put("appPkgName", PKG);
        json.put("appVerCode", verCode);
        json.put("appName", "CP");
        json.put("uri", uri);
        return json.toJSONString();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachLaunchModeStartsItsIntent() {
        String from = "from=" + app.getPackageName();

        // 0: broadcast, the host is the action, the query goes in "key"
        ServerBurrowTools.parseDataAndBurrow(jump(0, "100", "cp://com.example.cp.PLAY?id=7"));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.example.cp.PLAY", broadcast.getAction());
        assertEquals("id=7&" + from, broadcast.getStringExtra("key"));

        // 1: activity by action
        ServerBurrowTools.parseDataAndBurrow(jump(1, "100", "cp://com.example.cp.DETAIL?id=8"));
        Intent action = nextStarted();
        assertEquals("com.example.cp.DETAIL", action.getAction());
        assertEquals("id=8&" + from, action.getStringExtra("key"));

        // 2: uri, with from and the caller's own parameters appended
        ServerBurrowTools.parseDataAndBurrow(jump(2, "100", "cp://detail/play?id=9"),
                java.util.Collections.singletonMap("asid", "NN01"));
        Intent view = nextStarted();
        assertEquals("cp://detail/play?id=9&" + from + "&asid=NN01", view.getDataString());

        // 3: explicit class, the host is the class name
        ServerBurrowTools.parseDataAndBurrow(jump(3, "100", "cp://com.example.cp.PlayActivity?id=10"));
        Intent explicit = nextStarted();
        assertEquals(new ComponentName(PKG, "com.example.cp.PlayActivity"), explicit.getComponent());
        assertEquals("id=10&" + from, explicit.getStringExtra("key"));

        // 4: the package's launcher activity
        ComponentName main = new ComponentName(PKG, "com.example.cp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        ServerBurrowTools.parseDataAndBurrow(jump(4, "100", null));
        assertEquals(main, nextStarted().getComponent());

        // 5: action with the query as a bundle (MoreTV form)
        ServerBurrowTools.parseDataAndBurrow(jump(5, "100", "cp://moretv.action.applaunch?Data=abc"));
        Intent bundle = nextStarted();
        assertEquals("moretv.action.applaunch", bundle.getAction());
        assertEquals("abc", bundle.getStringExtra("Data"));
        assertEquals(0, bundle.getIntExtra("ReturnMode", -1));
    }

    @Test
    public void optionAppThatHandlesTheUriIsChosen() {
        ComponentName option = new ComponentName("com.example.other", "com.example.other.Play");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(option);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("other");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(option, filter);
        JSONObject json = JSONObject.parseObject(jump(2, null, "cp://detail/play?id=9"));
        JSONObject item = new JSONObject();
        item.put("appPkgName", "com.example.other");
        item.put("uri", "other://play?id=9");
        JSONArray options = new JSONArray();
        options.add(item);
        json.put("optionList", options);

        assertTrue(ServerBurrowTools.burrowToPage(ServerBurrowTools.parseData(json.toJSONString()), null));
        assertEquals("other://play?id=9&from=" + app.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void tooOldOrMissingAppIsNotStarted() {
        assertFalse(ServerBurrowTools.burrowToPage(ServerBurrowTools.parseData(jump(2, "200", "cp://detail/play")), null));
        assertNull(nextStarted());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CP"));

        String missing = jump(2, "1", "cp://detail/play").replace(PKG, "com.example.missing");
        assertFalse(ServerBurrowTools.burrowToPage(ServerBurrowTools.parseData(missing), null));
        assertNull(nextStarted());
    }
}
