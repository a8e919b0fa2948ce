/*
 * Keeps a local ORMLite table of play-history records in step with a server and broadcasts every
 * change to java.util.Observable observers. Fetching clears the local table and fills it with the
 * server's list. A batch upload sends up to MAX_UPLOAD_NUM local rows, then inserts any returned
 * records whose local id is not yet stored. Add and update upload one record and block the caller
 * until the request callback fires; on success they write the merged result back. Delete only
 * sends a server request, and only when a playId is present. Each change ends in a ChangeInfo
 * pushed to observers.
 */
package com.cyvenor.nunai.playhistory;

import android.content.Context;

import com.j256.ormlite.table.TableUtils;
import com.cyvenor.nunai.playhistory.core.UnionDBHelper;
import com.cyvenor.nunai.playhistory.core.UnionHistoryDao;
import com.cyvenor.nunai.playhistory.core.bean.SyncDownloadBean;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.nunai.playhistory.core.network.BatchUploadParams;
import com.cyvenor.nunai.playhistory.core.network.BatchUploadRequest;
import com.cyvenor.nunai.playhistory.core.network.SyncDeleteParams;
import com.cyvenor.nunai.playhistory.core.network.SyncDeleteRequest;
import com.cyvenor.nunai.playhistory.core.network.SyncDownloadParams;
import com.cyvenor.nunai.playhistory.core.network.SyncDownloadRequest;
import com.cyvenor.nunai.playhistory.core.network.SyncUploadParams;
import com.cyvenor.nunai.playhistory.core.network.SyncUploadRequest;
import com.cyvenor.nunai.playhistory.core.utils.ObjTransformTools;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CountDownLatch;

/**
 * Observers receive a ChangeInfo as the notifyObservers argument; with no registered observers the
 * notify calls do nothing.
 */
public class HistoryManager extends Observable implements IQuery, ISyncServer {

    private static final String TAG = "HistoryManager";

    /**
     * The single DAO used for every read and write, except the two table clears, which go through
     * the helper's connection source.
     */
    private UnionHistoryDao mDataBaseDao;

    /**
     * Private, so getInstance is the only way to build it; all instances share the one helper from
     * UnionDBHelper.getInstance.
     */
    private HistoryManager() {
        Context mContext = ContextProvider.getApplicationContext();
        UnionDBHelper dbHelper = UnionDBHelper.getInstance(mContext);
        mDataBaseDao = new UnionHistoryDao(dbHelper);
    }

    private static HistoryManager sInstance;

    /**
     * Lazy creation; the lock is taken only while sInstance is still null, so later calls return
     * without synchronizing.
     */
    public static HistoryManager getInstance() {
        if (null == sInstance) {
            synchronized (HistoryManager.class) {
                if (null == sInstance) {
                    sInstance = new HistoryManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Asynchronous: returns once the request is started, and the callback later replaces the local
     * table with the server's list.
     */
    @Override
    public void fetchHistoryFromServer() {
        SyncDownloadRequest downloadRequest = new SyncDownloadRequest(new TaskCallback<SyncDownloadBean>() {
            @Override
            public void onSuccess(ResultObject<SyncDownloadBean> result) {
                SyncDownloadBean data = result.getResult();
                if (null == data) {
                    MGLog.i(TAG, "fetchHistoryFromServer failure,data is null");
                    return;
                }
                MGLog.i(TAG, "[PlayHistory] getPlayHistory:" + data.toString());
                // A null or empty list leaves the local table untouched (see replaceToServerData).
                replaceToServerData(data.getPlayHistoryList());
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "fetchHistoryFromServer failure,msg:" + msg);
            }
        }, new SyncDownloadParams());
        downloadRequest.execute();
    }

    /**
     * The synchronized lock covers only reading rows and starting the request; the response is
     * merged later in the callback, outside the lock.
     */
    @Override
    public synchronized void batchUploadHistory() {
        List<UnionHistoryBean> uploadList = queryHistory(MAX_UPLOAD_NUM);
        // A null result from the DAO becomes an empty list, so the request is still sent and the
        // logging toString does not throw.
        uploadList = uploadList == null ? new ArrayList<UnionHistoryBean>() : uploadList;
        MGLog.i(TAG, "[PlayHistory]: batchUploadHistory() param:" + uploadList.toString());
        MGLog.i(TAG, "[PlayHistory]: batchUploadHistory() uuid:" + AdapterUserPayUtil.getInstance().getUuid());
        BatchUploadRequest uploadRequest = new BatchUploadRequest(new TaskCallback<SyncDownloadBean>() {
            @Override
            public void onSuccess(ResultObject<SyncDownloadBean> result) {
                SyncDownloadBean data = result.getResult();
                List<UnionHistoryBean> playHistory = null;
                // Merging happens only when both the body and its list are non-null; an empty list
                // still reaches combineServerData, which then adds nothing.
                if (null != data && null != (playHistory = data.getPlayHistoryList())) {
                    MGLog.i(TAG, "[PlayHistory] batchUpload onSuccess:" + result.getResult().toString());
                    combineServerData(data.getPlayHistoryList());
                    return;
                }
                MGLog.i(TAG, "batch upload success,but return playHistory list is empty");
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "batch upload failure");
            }
        }, new BatchUploadParams(uploadList));
        uploadRequest.execute();
    }

    /**
     * For this and the other single lookups, an id that StringUtils.equalsNull accepts returns
     * null without touching the database.
     */
    @Override
    public UnionHistoryBean queryByPidForCp(String pid, String cpid) {
        if (StringUtils.equalsNull(pid)) {
            return null;
        }
        return mDataBaseDao.queryForPidForCp(pid, cpid);
    }

    @Override
    public UnionHistoryBean queryById(String id) {
        if (StringUtils.equalsNull(id)) {
            return null;
        }
        return mDataBaseDao.queryForId(id);
    }

    @Override
    public UnionHistoryBean queryByVidForCp(String vid, String cpid) {
        if (StringUtils.equalsNull(vid)) {
            return null;
        }
        return mDataBaseDao.queryForVidForCp(vid, cpid);
    }

    /**
     * The number of rows and their order come from the DAO's queryHistory.
     */
    @Override
    public List<UnionHistoryBean> queryHistory(int limit) {
        return mDataBaseDao.queryHistory(limit);
    }

    @Override
    public List<UnionHistoryBean> queryAllHistory() {
        return mDataBaseDao.queryForAll();
    }

    /**
     * Blocks the calling thread until the upload callback counts the latch down, then notifies ADD
     * with the row as stored.
     */
    @Override
    public void syncAddHistory(UnionHistoryBean data) {
        if (null == data) {
            return;
        }
        MGLog.i(TAG, "[PlayHistory]: syncAddHistory()" + data.toString());
        CountDownLatch countDownLatch = new CountDownLatch(1);
        doSyncUpdateOrAddHistory(data, countDownLatch);
        try {
            // The latch is counted down in both the success and failure paths, so the wait ends
            // whatever the outcome, as long as a callback runs.
            countDownLatch.await();
            notifySingleDataChange(data.getLocalId(), ChangeType.ADD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local table is not modified here; only the server is asked to delete.
     */
    @Override
    public void syncDeleteHistory(final UnionHistoryBean data) {
        if (null == data) {
            return;
        }
        // A record with no playId sends no request, but observers are still notified below.
        if (!StringUtils.equalsNull(data.getPlayId())) {
            SyncDeleteRequest deleteRequest = new SyncDeleteRequest(new TaskCallback<String>() {
                @Override
                public void onSuccess(ResultObject<String> result) {
                    MGLog.i(TAG, "delete history success,playId:" + data.getPlayId());
                }

                @Override
                public void onFailure(ErrorObject errorObject, String msg) {
                    MGLog.i(TAG, "delete history failure,playId:" + data.getPlayId());
                }
            }, new SyncDeleteParams(data));
            deleteRequest.execute();
        }
        // Fires right after the request starts, before any server reply, carrying the first ten
        // rows from queryHistory.
        notifyMultiDataChange(ChangeType.DELETE);
    }

    /**
     * Same flow as syncAddHistory except for the change type reported.
     */
    @Override
    public void syncUpdateHistory(UnionHistoryBean data) {
        if (null == data) {
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        doSyncUpdateOrAddHistory(data, countDownLatch);
        try {
            countDownLatch.await();
            notifySingleDataChange(data.getLocalId(), ChangeType.UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null latch is allowed and is then simply skipped.
     */
    private void doSyncUpdateOrAddHistory(final UnionHistoryBean data, final CountDownLatch countDownLatch) {
        MGLog.i(TAG, "[PlayHistory]: doSyncUpdateOrAddHistory() param:" + (null == data ? null : data.toString()));
        SyncUploadRequest uploadRequest = new SyncUploadRequest(new TaskCallback<UnionHistoryBean>() {
            @Override
            public void onSuccess(ResultObject<UnionHistoryBean> result) {
                MGLog.i(TAG, "uploadLocalHistory,success");
                UnionHistoryBean playHistory = result.getResult();
                if (null != playHistory) {
                    // Merges the submitted bean with the server's copy and writes the result with
                    // update; a null server body leaves the database unchanged.
                    UnionHistoryBean combineData = ObjTransformTools.combineHistory(data, playHistory);
                    mDataBaseDao.update(combineData);
                    MGLog.i(TAG, "[PlayHistory]: doSyncUpdateOrAddHistory() onSuccess:" + combineData.toString());
                }
                if (null != countDownLatch) {
                    countDownLatch.countDown();
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                MGLog.i(TAG, "uploadLocalHistory,failure");
                if (null != countDownLatch) {
                    countDownLatch.countDown();
                }
            }
        }, new SyncUploadParams(data));
        uploadRequest.execute();
    }

    /**
     * Local only: no server request is sent. Observers get CLEAR with a list read after the clear,
     * and a failure is only logged and not notified.
     */
    public void clearNativeHistory() {
        try {
            Context mContext = ContextProvider.getApplicationContext();
            TableUtils.clearTable(UnionDBHelper.getInstance(mContext).getConnectionSource(), UnionHistoryBean.class);
            MGLog.i(TAG, "clear history table data success");
            notifyMultiDataChange(ChangeType.CLEAR);
        } catch (Exception e) {
            e.printStackTrace();
            MGLog.i(TAG, "clear history table data failure");
        }
    }

    /**
     * 用服务端的历史记录，覆盖客户端的历史记录
     *
     * @param result 查询历史返回的数据
     */
    private void replaceToServerData(List<UnionHistoryBean> result) {
        // An empty or missing server list keeps existing local rows instead of clearing them.
        if (null == result || result.size() == 0) {
            MGLog.i(TAG, "replaceToServerData failure");
            return;
        }
        try {
            Context mContext = ContextProvider.getApplicationContext();
            // Clear and insert share one try; if either throws, the error is only logged and
            // REPLACE is not sent.
            TableUtils.clearTable(UnionDBHelper.getInstance(mContext).getConnectionSource(), UnionHistoryBean.class);
            MGLog.i(TAG, "replaceToServerData is success");
            mDataBaseDao.addList(result);
            notifyMultiDataChange(ChangeType.REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
            MGLog.i(TAG, "replaceToServerData is failure");
        }
    }

    /**
     * 用服务端的历史记录与客户端的历史记录做合并
     *
     * @param serverHistories 查询历史返回的数据
     */
    private void combineServerData(List<UnionHistoryBean> serverHistories) {
        // Only inserts, never overwrites. Example: server returns A(localId "1"), B(localId
        // empty), C(localId "2") while "1" is stored locally; B is skipped, A already exists, so
        // only C is added and REPLACE is sent.
        List<UnionHistoryBean> needUpdateList = new ArrayList<>();
        for (UnionHistoryBean bean : serverHistories) {
            if (null == bean) {
                continue;
            }
            if (StringUtils.equalsNull(bean.getLocalId())) {
                continue;
            }
            UnionHistoryBean unionHistoryBean = queryById(bean.getLocalId());
            // contains relies on UnionHistoryBean's equals, so repeats within one server list are
            // inserted once.
            if (null == unionHistoryBean && !needUpdateList.contains(bean)) {
                needUpdateList.add(bean);
            }
        }
        // With nothing new, no notification is sent.
        if (needUpdateList.size() > 0) {
            mDataBaseDao.addList(needUpdateList);
            notifyMultiDataChange(ChangeType.REPLACE);
        }
    }

    /**
     * Inner (non-static) class, so instances are tied to a HistoryManager; the notify methods set
     * its fields directly.
     */
    public class ChangeInfo {

        private ChangeType type;

        private List<UnionHistoryBean> data;

        public ChangeInfo(ChangeType type, List<UnionHistoryBean> data) {
            this.type = type;
            this.data = data;
        }

        public ChangeInfo() {
        }

        public ChangeType getType() {
            return type;
        }

        public void setType(ChangeType type) {
            this.type = type;
        }

        public List<UnionHistoryBean> getData() {
            return data;
        }

        public void setData(List<UnionHistoryBean> data) {
            this.data = data;
        }
    }

    /**
     * ADD and UPDATE carry the single affected row; DELETE, CLEAR, and REPLACE carry up to ten
     * rows from queryHistory(10).
     */
    public enum ChangeType {
        ADD,
        DELETE,
        UPDATE,
        CLEAR,
        REPLACE
    }

    /**
     * No notification when the id is blank or the row is not found, for example after a failed
     * upload for a record never stored locally.
     */
    private void notifySingleDataChange(String localId, ChangeType type) {
        if (StringUtils.equalsNull(localId) || type == null) {
            return;
        }
        UnionHistoryBean updateBean = queryById(localId);
        if (null == updateBean) {
            return;
        }
        List<UnionHistoryBean> list = new ArrayList<>(1);
        list.add(updateBean);
        ChangeInfo info = new ChangeInfo();
        info.type = type;
        info.data = list;
        // Observable only notifies when the changed flag is set, and notifyObservers clears it, so
        // setChanged is needed on every call.
        setChanged();
        notifyObservers(info);
    }

    private void notifyMultiDataChange(ChangeType type) {
        ChangeInfo info = new ChangeInfo();
        // Reads the current table rather than the rows that changed, so observers get a fresh
        // snapshot of up to ten records.
        info.setData(mDataBaseDao.queryHistory(10));
        info.setType(type);
        setChanged();
        notifyObservers(info);
    }
}
