package com.cyvenor.nunai.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.nunai.hotfix.app.ApplicationHelper;
import com.cyvenor.nunai.hotfix.app.HotFixApplication;
import com.cyvenor.nunai.hotfix.app.HotFixApplicationLike;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.download.Md5Util;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.nunai.hotfix.reporter.IHotFixReporter;
import com.cyvenor.nunai.hotfix.task.ExcuteStrategyTask;
import com.cyvenor.nunai.hotfix.task.QueryPathsTask;
import com.cyvenor.nunai.hotfix.task.TaskManager;
import com.cyvenor.nunai.hotfix.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.HotfixRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HotfixSdkManagerTest.PatchedApp.class)
public class HotfixSdkManagerTest {

    /** Started the way StubApplication starts the launcher: the hotfix base loads its delegate by name. */
    public static class PatchedApp extends HotFixApplication {
        public PatchedApp() {
            super(PatchedAppLike.class.getName());
        }
    }

    public static class PatchedAppLike extends HotFixApplicationLike {
        public PatchedAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                              long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
            super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        }
    }

    private static final String BUILD = "3.3434.2331";
    private static final String HOST = "hotfix.api.example";

    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> downloaded = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> failures = new ArrayBlockingQueue<>(8);
    private final BlockingQueue<String> patchStarts = new ArrayBlockingQueue<>(8);
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() {
        server = StandInServer.start();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        context = RuntimeEnvironment.getApplication();
        // the listener and reporter, set as HotfixManager.init sets them
        HotfixSdkManager.getInstance().setHotFixListener(new HotfixListener() {
            public void onDownloadSuccess(String path) { downloaded.add(path); }
            public void onDownloadFailure(String msg) { failures.add(msg); }
            public void onPatchStart() { patchStarts.add("start"); }
            public void onApplySuccess(UpdateNotes updateNotes) { }
            public void onApplyFailure(String msg) { }
            public void onPatchRollback() { }
        });
        HotfixSdkManager.getInstance().setHotfixReporter(new IHotFixReporter() {
            public void onEventReport(String event, Map<String, String> params) { events.add(params); }
            public void onErrorReport(String error, String msg) { }
            public void onErrorReport(String error, Map<String, String> map) { }
        });
    }

    @After
    public void tearDown() {
        HotfixRoutes.rollBack(null, null);
    }

    @Test
    public void newestPatchForThisBuildIsDownloadedCheckedAndHandedToTinker() throws Exception {
        assertSame(context, ApplicationHelper.application);
        assertTrue(HotfixSdkManager.isTinkerManagerInstalled());
        assertEquals(BUILD, HotfixSdkManager.getTinkerId());

        HotfixSdkManager.getInstance().updateNewPatchs(context, new Params());

        // p2 is the newest patch made for this build; p3 is newer but for another build
        String path = downloaded.poll(20, TimeUnit.SECONDS);
        assertEquals(FileUtil.getPatchFile(context, BUILD + "_p2").getAbsolutePath(), path);
        assertEquals("0", awaitEvent("hotfix_md5").get("result"));
        assertEquals("start", patchStarts.poll(5, TimeUnit.SECONDS));
        assertEquals("0", awaitEvent("hotfix_apply").get("result"));

        StandInServer.Exchange query = server.received(HOST, "/hotfix/patch/getPatchInfo").get(0);
        assertEquals("com.cyvenor.mgui", query.param("package"));
        assertEquals(BUILD, query.param("b_version"));
        UpdateNotes notes = PatchVersionUtil.getUpdateNote(context, BUILD + "_p2");
        assertEquals("Tab focus fix", notes.patchName);
        assertEquals("2", notes.patchVersion);
        assertEquals(1, notes.picPaths.size());
        assertTrue(new File(notes.picPaths.get(0)).isFile());
        assertEquals(BUILD + "_p2&&" + Md5Util.getFileMD5(new File(path)), HotfixSharePref.getPatchIdAndMd5(context));
    }

    @Test
    public void rollBackIsChosenWhenTheServerSaysSo() throws Exception {
        HotfixRoutes.rollBack(BUILD, BUILD + "_p1");
        TaskManager.runOnWorkerThread(new QueryPathsTask(context, new Params()));

        assertEquals(BUILD + "_p1", awaitEvent("hotfix_new_patch").get("patchid"));
        assertEquals(FileUtil.getPatchFile(context, BUILD + "_p1").getAbsolutePath(), downloaded.poll(20, TimeUnit.SECONDS));

        // back to the base itself: nothing is loaded here, so there is nothing to download
        events.clear();
        HotfixRoutes.rollBack(BUILD, "");
        TaskManager.runOnWorkerThread(new QueryPathsTask(context, new Params()));
        Map<String, String> event = awaitEvent("hotfix_new_patch");
        assertEquals("", event.get("patchid"));
        assertTrue(event.get("msg").startsWith("already Base version"));
        assertFalse(HotfixSharePref.isNeedRollBack(context));
    }

    @Test
    public void patchWithABadMd5IsRefused() throws Exception {
        String url = "http://" + HOST + "/hotfix/patch/file?id=" + BUILD + "_p2";
        JSONObject patch = new JSONObject();
        patch.put("curPatchId", BUILD + "_p2");
        patch.put("basePatchId", BUILD);
        patch.put("patchVersion", 2);
        patch.put("md5", "0123456789abcdef0123456789abcdef");
        patch.put("downloadUrl", url);
        JSONObject strategy = new JSONObject();
        strategy.put("patchs", java.util.Collections.singletonList(patch));

        TaskManager.runOnWorkerThread(new ExcuteStrategyTask(context, JSON.toJSONString(strategy)));

        assertEquals("MD5 not equal", failures.poll(20, TimeUnit.SECONDS));
        Map<String, String> md5Event = awaitEvent("hotfix_md5");
        assertEquals("1", md5Event.get("result"));
        assertNotEquals("0123456789abcdef0123456789abcdef", md5Event.get("md5"));
        assertFalse(FileUtil.getPatchFile(context, BUILD + "_p2").exists());
        assertTrue(downloaded.isEmpty());
        assertTrue(patchStarts.isEmpty());
    }

    private Map<String, String> awaitEvent(String act) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (Map<String, String> e : events) {
                if (act.equals(e.get("act"))) {
                    return e;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + act + " event in " + events);
    }

    /** The device parameters, as HomeActivity gives them. */
    private class Params implements IReqPatchParams {
        public String getMacId() { return "00-0B-2F-33-7B-00"; }
        public String getNetId() { return ""; }
        public String getDevice() { return "test-device"; }
        public String getUUid() { return ""; }
        public String getVersion() { return BUILD; }
        public String getBaseVersion() { return BUILD; }
        public String getCode() { return "GENERAL_DBSC"; }
        public String getPackage() { return context.getPackageName(); }
    }
}
