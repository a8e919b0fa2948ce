/*
 * Downloads the guide pictures listed in a patch's release notes, reads the patch's own metadata
 * into an update-notes record, and waits up to 50 seconds for the downloads. It then saves the
 * notes and records the new patch id and md5, and hands the patch file to the SDK manager. Each
 * download callback, on success or failure, counts down a latch sized to the number of notes.
 * Successful downloads map a picture URL to its local path. Picture paths are kept in release-note
 * order, and only when every picture arrived.
 */
package com.cyvenor.nunai.hotfix.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.download.DownloadCallback;
import com.cyvenor.nunai.hotfix.download.DownloadRequest;
import com.cyvenor.nunai.hotfix.download.DownloadResponse;
import com.cyvenor.nunai.hotfix.download.DownloadTask;
import com.cyvenor.nunai.hotfix.model.PatchBean;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReleaseNoteTask extends Task {
    public static final String TAG = "Tinker.ReleaseNoteTask";
    private PatchBean bean;
    private Context context;

    private UpdateNotes updateNotes;

    /**
     * Filled from download callbacks and keyed by picture URL, so notes that share a URL add one
     * entry between them to the size check below.
     */
    private HashMap<String, String> guidePicMap = null;
    private CountDownLatch mCountDownLatch ;


    public ReleaseNoteTask(Context context, PatchBean bean) {
        this.bean = bean;
        this.context = context;
        this.guidePicMap = new HashMap<>(4);
        this.updateNotes = new UpdateNotes();
    }


    @Override
    protected void onExecute() throws Exception {

        final int noteSize = bean.releaseNotes.size();
        TinkerLog.d(TAG, "start  ReleaseNoteTask noteSize = " + noteSize);
        // One count per note, so the wait below ends once every download has reported. With no
        // notes it returns at once.
        mCountDownLatch = new CountDownLatch(noteSize);
        for (PatchBean.PatchReleaseNote item : bean.releaseNotes) {
            DownloadRequest request = new DownloadRequest();
            request.downloadUrl = item.picUrl;
            request.md5 = item.picMd5;
            request.downloadType = 2;
            DownloadTask task = new DownloadTask(context, request);
            task.addDownloadCallback(new DownloadCallback() {
                @Override
                public void onSuccess(DownloadResponse downloadResponse) {
                    TinkerLog.d(TAG, "onSuccess ：" + downloadResponse.toString());
                    guidePicMap.put(downloadResponse.downloadUrl, downloadResponse.filePath);
                    mCountDownLatch.countDown();
                }

                @Override
                public void onFail(DownloadResponse downloadResponse) {
                    TinkerLog.d(TAG, "onFail ：" + downloadResponse.toString());
                    mCountDownLatch.countDown();
                }
            });
            // Downloads run off this thread. The callbacks above only record paths and count down.
            TaskManager.runOnDownloadThread(task);

        }


        // 解析更新日志
        UpdateNotes temp = getNoteFromPatch(context, bean.curPatchId);
        // temp is null when patch.apk is missing or has no readable package_meta.txt. The record
        // then keeps its defaults. Null metadata fields become empty strings.
        if(bean!=null && temp!=null) {
            updateNotes.basePatchId = temp.basePatchId != null?temp.basePatchId:"";
            updateNotes.patchVersion = temp.patchVersion != null?temp.patchVersion:"";
            updateNotes.curPatchId = temp.curPatchId != null?temp.curPatchId:"";
            updateNotes.patchMessage = temp.patchMessage != null?temp.patchMessage:"";
            updateNotes.patchName = bean.patchName==null ? "":bean.patchName;
        }
        // Set whether or not the metadata was read: the SDK's new tinker id at this point.
        updateNotes.fromPatchId = HotfixSdkManager.getNewTinkerId();


        //同步等待下载完成
        mCountDownLatch.await(50, TimeUnit.SECONDS);

        // 更新日志中的图片本地路径（有序）
        if(!guidePicMap.isEmpty() && guidePicMap.size() == noteSize) {
            // The loop walks releaseNotes rather than the map, so picPaths follows note order, not
            // download completion order.
            for(PatchBean.PatchReleaseNote picNote: bean.releaseNotes){
                String picPath = guidePicMap.get(picNote.picUrl);
                if(!TextUtils.isEmpty(picPath)) {
                    updateNotes.picPaths.add(picPath);
                }
            }
        }else{
            // Reached when any download failed or had not finished within the wait. The notes are
            // still saved, with no pictures.
            TinkerLog.d(TAG," download pic  fail!!!  map size  =  "+guidePicMap.size());
        }


        PatchVersionUtil.writeUpdateNoteToFile(context, bean.curPatchId, updateNotes);


        TinkerLog.d(TAG, " onDownloadSuccess patch id  =  " + bean.curPatchId);

        // This is the SDK's tinker id, not bean.curPatchId.
        String curPatchId = HotfixSdkManager.getNewTinkerId();
        String md5AndId = HotfixSharePref.getPatchIdAndMd5(context);
        TinkerLog.d(TAG, "md5AndId = " + md5AndId + " curPatchId = " + curPatchId);

        // The stored value has the form "id&&md5". For example, with "A&&f00" stored and
        // curPatchId "a", the case-insensitive match saves ("a", "f00") as the previous pair. This
        // must run before the overwrite below.
        if (!TextUtils.isEmpty(md5AndId)) {
            String arr[] = md5AndId.split("&&");
            if (arr != null && arr.length > 1 && arr[0].equalsIgnoreCase(curPatchId)) {
                HotfixSharePref.setPrePatchIdAndMd5(context, curPatchId, arr[1]);
            }
        }
        // Replaces the stored pair with the new patch, so the old pair is lost unless it was
        // copied above.
        HotfixSharePref.setPatchIdAndMd5(context, bean.curPatchId, bean.md5);
        HotfixSdkManager.getInstance().onDownloadSuccess(FileUtil.getPatchFile(context, bean.curPatchId).getAbsolutePath(), bean.curPatchId,true);

    }


    /**
     * Returns null when the file or its metadata entry is missing. If loading the properties
     * throws, it returns a non-null record whose fields are still unset.
     */
    private static UpdateNotes getNoteFromPatch(Context context, String newPatchId) {
        String patchFilePath = FileUtil.getFileStorePath(context, 0, newPatchId)
                + "/patch.apk";

        UpdateNotes updateNotes = null;
        File f = new File(patchFilePath);
        boolean extractSuc = f.exists();

        if (extractSuc) {
            byte[] bytes = FileUtil.readJarEntry(f, "assets/package_meta.txt");
            if (bytes != null) {
                updateNotes = new UpdateNotes();
                TinkerLog.d(TAG, "######### package_meta.txt =" + new String(bytes));
                ByteArrayInputStream is = new ByteArrayInputStream(bytes);
                try {
                    Properties properties = new Properties();
                    properties.load(is);

                    String oldTinkerId = properties.getProperty("TINKER_ID");
                    String newTinkerId = properties.getProperty("NEW_TINKER_ID");
                    String patchMessage = properties.getProperty("patchMessage");
                    String patchVersion = properties.getProperty("patchVersion");

                    // Both ids pass through PatchVersionUtil.getSubTinkerIdStr before being
                    // stored. A missing property arrives here as null.
                    String basePatchId = PatchVersionUtil.getSubTinkerIdStr(oldTinkerId);
                    String patchCurBuildNum = PatchVersionUtil.getSubTinkerIdStr(newTinkerId);

                    updateNotes.basePatchId = basePatchId;
                    updateNotes.curPatchId = patchCurBuildNum;
                    updateNotes.patchMessage = patchMessage;
                    updateNotes.patchVersion = patchVersion;

                } catch (Exception e) {
                    // The exception is logged and swallowed, so callers see a partly filled record
                    // rather than a failure.
                    TinkerLog.e(TAG, "get properties failed");
                }
            }
        }
        return updateNotes;
    }

}
