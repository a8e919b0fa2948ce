package com.cyvenor.mgui.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cyvenor.mgui.upgrade.request.UpgradeModel;
import com.cyvenor.mgui.upgrade.utils.ApkFileUtil;
import com.cyvenor.setting.ui.AllMainItemFragment;
import com.cyvenor.setting.ui.SettingMainActivity;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The launcher's self-upgrade: check on the update server, download, MD5 check, install. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeMyselfServiceTest {
    private static final String HOST = "appupdate.api.ottservice.example";
    private static final String PATH = "/mgtv/appUpdate";
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        // no surveyor app on this device: the report channel cannot be bound
        shadowOf(app).declareActionUnbindable("mgtv.surveyor.intent.action.CHANNEL");
        server = StandInServer.start();
        useUpdateHost(HOST);
    }

    @Test
    public void checkUpdateInSettingsFindsTheNewerVersionDownloadsItAndInstallsOnClick() throws Exception {
        launcherVersion("3.3434.2331");
        int asked = server.received(HOST, PATH).size();
        UpgradeMyselfService service = Robolectric.buildService(UpgradeMyselfService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UpgradeMyselfService.class), service.onBind(new Intent()));

        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        final AllMainItemFragment items = (AllMainItemFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("NetworkMainItem");
        final String checkUpdate = settings.getString(com.cyvenor.setting.ui.R.string.check_update);
        waitFor(() -> "发现新版本".equals(items.networkItemAdapter.getData(checkUpdate).getSubBody()));

        assertEquals("3.3434.2331", server.received(HOST, PATH).get(asked).param("version"));
        File apk = new File(ApkFileUtil.getAndCreateDownloadDir(app), ApkFileUtil.getDownloadFileName(app));
        assertTrue(apk.length() > 0);

        // OK on "check update" now hands the verified package to the system installer
        SettingItemBean item = items.networkItemAdapter.getData(checkUpdate);
        item.getOnClickListener().onClick(null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // settings opened again check again; the version already downloaded and checked is offered
        // without a second download
        int downloads = server.received(HOST, PATH + "/apk").size();
        SettingMainActivity again = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        final AllMainItemFragment againItems = (AllMainItemFragment) again.getSupportFragmentManager()
                .findFragmentByTag("NetworkMainItem");
        waitFor(() -> "发现新版本".equals(againItems.networkItemAdapter.getData(checkUpdate).getSubBody()));
        assertEquals(asked + 2, server.received(HOST, PATH).size());
        assertEquals(downloads, server.received(HOST, PATH + "/apk").size());
    }

    @Test
    public void anUpToDateLauncherDownloadsNothing() throws Exception {
        launcherVersion("3.3435.2401");
        int asked = server.received(HOST, PATH).size();
        int downloads = server.received(HOST, PATH + "/apk").size();
        Listener listener = new Listener();
        UpgradeBinder binder = bind(listener);

        binder.checkUpgrade();
        waitFor(() -> server.received(HOST, PATH).size() > asked);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(downloads, server.received(HOST, PATH + "/apk").size());
        assertEquals(Boolean.FALSE, listener.started);
        assertNull(listener.ready);
    }

    @Test
    public void aPackageWhoseMd5DiffersFromTheServersIsNotOffered() throws Exception {
        // a server that gives the right package but a wrong checksum
        server.route("appupdate-bad.upgrade.example", PATH, request -> {
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
            data.put("ver", "3.3435.2401");
            data.put("url", "http://" + HOST + PATH + "/apk?ver=3.3435.2401");
            data.put("apkmd5", "00000000000000000000000000000000");
            return StandInServer.Answer.envelope("0", "", data);
        });
        useUpdateHost("appupdate-bad.upgrade.example");
        launcherVersion("3.3434.2331");
        Listener listener = new Listener();
        UpgradeBinder binder = bind(listener);

        binder.checkUpgrade();
        waitFor(() -> listener.failure != null);

        assertEquals(Integer.valueOf(1), listener.failure);
        assertTrue(listener.started);
        assertNull(listener.ready);
    }

    private UpgradeBinder bind(Listener listener) {
        UpgradeMyselfService service = Robolectric.buildService(UpgradeMyselfService.class).create().get();
        UpgradeBinder binder = (UpgradeBinder) service.onBind(new Intent());
        binder.setUpgradeListener(listener);
        binder.setUpgradeClientListener(listener);
        return binder;
    }

    private static void useUpdateHost(String host) {
        ConfigManager.getInstance().initNetCommConfig("{\"apiAddr\":[{\"apiType\":\"appupdate_api_addr\",\"url\":["
                + "\"http://" + host + "/\"]}]}");
    }

    private static void launcherVersion(String version) {
        AppConfigInfo info = new AppConfigInfo();
        info.setAppVerName(version);
        info.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(info);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    private static class Listener implements IUpgradeListener, IUpgradeClientListener {
        Boolean started = Boolean.FALSE;
        Integer failure;
        UpgradeModel ready;

        @Override
        public void downloadStart() {
            started = Boolean.TRUE;
        }

        @Override
        public void downloadProgress(int progress) {
        }

        @Override
        public void downloadComplete(File file) {
        }

        @Override
        public void downloadFail(int result) {
            failure = result;
        }

        @Override
        public boolean checkResult(UpgradeModel upgradeModel) {
            return true;
        }

        @Override
        public void readytoInstall(UpgradeModel upgradeModel) {
            ready = upgradeModel;
        }
    }
}
