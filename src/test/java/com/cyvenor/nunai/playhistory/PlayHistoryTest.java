package com.cyvenor.nunai.playhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.nunai.playhistory.core.UnionDBHelper;
import com.cyvenor.nunai.playhistory.core.UnionHistoryDao;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.network.LocalConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.StandInServer;

/** Play history: other apps write it through the provider, and it is kept in step with the server. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {
    private static final Uri INSERT = Uri.parse("content://com.cyvenor.nunai.history/insert");
    private static final String HOST = "inott-history.api.ottservice.example";
    private static final String PARTNER = "com.partner.tvapp";
    private static final int PARTNER_UID = 10077;

    private StandInServer mServer;
    private ContentResolver mResolver;

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        AppConfigInfo app = new AppConfigInfo();
        app.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(app);
        // the asset's address table, as the start-up chain loads it
        LocalConfigUtil.readLocalConfig(null);
        mServer = StandInServer.start();
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
        ShadowBinder.setCallingUid(PARTNER_UID);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setNameForUid(PARTNER_UID, PARTNER);
        whiteList("");
    }

    private static void whiteList(String list) {
        ConfigManager.getInstance().initNetCommConfig("{\"singleKeyConfig\":[{\"configKey\":"
                + "\"os_playhistory_add_white_packname\",\"configValue\":\"" + list + "\"}]}");
    }

    private static ContentValues play(String clipId) {
        ContentValues values = new ContentValues();
        values.put("uniCpId", "cp7");
        values.put("importClipId", clipId);
        values.put("importPartId", clipId + "-e1");
        values.put("clipName", "Clip " + clipId);
        values.put("isIntact", "1");
        values.put("watchTime", "120");
        return values;
    }

    /** Calls the provider on another thread, as a binder thread would, while the main looper runs. */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        ExecutorService binder = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = binder.submit(call);
            long end = System.currentTimeMillis() + 10000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return result.get(1, java.util.concurrent.TimeUnit.SECONDS);
        } finally {
            binder.shutdownNow();
        }
    }

    private Uri insert(final ContentValues values) throws Exception {
        return offMainThread(() -> mResolver.insert(INSERT, values));
    }

    private void idleUntil(int requests, String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (mServer.received(HOST, path).size() < requests && System.currentTimeMillis() < end);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playAddedThroughProviderIsStoredAndSynced() throws Exception {
        final List<HistoryManager.ChangeInfo> changes = new ArrayList<>();
        Observer observer = (o, arg) -> changes.add((HistoryManager.ChangeInfo) arg);
        HistoryManager.getInstance().addObserver(observer);
        int before = mServer.received(HOST, "/v1/inott/playHistory/add").size();

        assertEquals(INSERT, insert(play("c100")));
        HistoryManager.getInstance().deleteObserver(observer);

        List<StandInServer.Exchange> adds = mServer.received(HOST, "/v1/inott/playHistory/add");
        assertEquals(before + 1, adds.size());
        StandInServer.Exchange sent = adds.get(adds.size() - 1);
        assertEquals("c100", sent.param("import_clip_id"));
        assertEquals(AdapterUserPayUtil.getInstance().getUuid(), sent.param("uuid"));
        UnionHistoryBean stored = HistoryManager.getInstance().queryByPidForCp("c100", "cp7");
        assertEquals("Clip c100", stored.getClipName());
        // the server's reply was merged into the local row
        assertNotNull(stored.getPlayId());
        assertEquals(HistoryManager.ChangeType.ADD, changes.get(0).getType());
        assertEquals("cp7|c100", changes.get(0).getData().get(0).getLocalId());
    }

    @Test
    public void deletingSeveralRowsDeletesEachOnTheServer() throws Exception {
        insert(play("c400"));
        insert(play("c401"));
        int before = mServer.received(HOST, "/v1/inott/playHistory/delete").size();

        int deleted = offMainThread(() -> mResolver.delete(Uri.parse("content://com.cyvenor.nunai.history/delete"),
                "importClipId = ? OR importClipId = ?", new String[]{"c400", "c401"}));
        assertEquals(2, deleted);
        idleUntil(before + 2, "/v1/inott/playHistory/delete");
        List<StandInServer.Exchange> deletes = mServer.received(HOST, "/v1/inott/playHistory/delete");
        assertEquals(before + 2, deletes.size());
        // the queue sends them in any order
        assertEquals(new HashSet<>(Arrays.asList("c400", "c401")), new HashSet<>(Arrays.asList(
                deletes.get(before).param("import_clip_id"), deletes.get(before + 1).param("import_clip_id"))));
    }

    @Test
    public void whiteListedPackageIsLimitedOthersRefused() throws Exception {
        whiteList("com.other.app:5|" + PARTNER + ":2");
        assertEquals(INSERT, insert(play("c200")));
        assertEquals(INSERT, insert(play("c201")));
        assertNull(insert(play("c202")));
        assertNull(HistoryManager.getInstance().queryById("cp7|c202"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setNameForUid(PARTNER_UID, "com.unknown.app");
        assertNull(insert(play("c203")));
        assertNull(HistoryManager.getInstance().queryById("cp7|c203"));
    }

    @Test
    public void logoutClearsLoginMergesAndFetchReplacesFromServer() throws Exception {
        insert(play("c300"));
        HistoryManager manager = HistoryManager.getInstance();
        assertNotNull(manager.queryById("cp7|c300"));

        manager.clearNativeHistory();
        assertTrue(manager.queryAllHistory().isEmpty());

        // played while signed out: only in the local table
        UnionHistoryBean local = new UnionHistoryBean();
        local.setUniCpId("cp7");
        local.setImportClipId("c301");
        local.setImportPartId("c301-e1");
        local.setIsIntact("1");
        local.setLastTimestamp("100");
        new UnionHistoryDao(UnionDBHelper.getInstance(RuntimeEnvironment.getApplication())).add(local);
        int batches = mServer.received(HOST, "/v1/inott/playHistory/batchAdd").size();
        manager.batchUploadHistory();
        idleUntil(batches + 1, "/v1/inott/playHistory/batchAdd");
        List<StandInServer.Exchange> sent = mServer.received(HOST, "/v1/inott/playHistory/batchAdd");
        assertTrue(sent.get(sent.size() - 1).param("play_list").contains("c301"));
        // the server's list is merged in: the local row stays, the server's comes back
        assertEquals("100", manager.queryById("cp7|c301").getLastTimestamp());
        assertEquals("Clip c300", manager.queryById("cp7|c300").getClipName());

        manager.clearNativeHistory();
        int gets = mServer.received(HOST, "/v1/inott/playHistory/get").size();
        manager.fetchHistoryFromServer();
        idleUntil(gets + 1, "/v1/inott/playHistory/get");
        assertNotNull(manager.queryById("cp7|c301"));
        assertEquals("Clip c300", manager.queryById("cp7|c300").getClipName());
    }
}
