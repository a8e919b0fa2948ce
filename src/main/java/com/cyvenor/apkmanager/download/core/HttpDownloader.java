/*
 * Downloads one request over HTTP into a temp file, resuming from that file's current length, then
 * checks its MD5 and renames it to the final path. download validates the request, gets the total
 * size through a HEAD request when it is unknown, checks free space and decides whether to resume,
 * verify at once, or reset. downloadContent streams a ranged GET and reports throttled progress
 * through doDownloading. Every failure is raised as a DownloadException with a negative code, and
 * the speed fields persist across calls on the same instance.
 */
package com.cyvenor.apkmanager.download.core;

import android.os.SystemClock;
import android.util.Log;

import com.cyvenor.apkmanager.download.DownloadException;
import com.cyvenor.apkmanager.download.DownloadRequest;
import com.cyvenor.apkmanager.download.DownloadStatus;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.Md5Util;
import com.cyvenor.apkmanager.util.NLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpDownloader implements INetworkDownloader {
    private static final String TAG = "HttpDownloader";
    private HttpNetwork mNetwork = new HttpNetwork();
    /**
     * Elapsed-realtime of the last progress report; zero means no baseline yet, so the next
     * doDownloading call only records one.
     */
    private long lastTime = 0;
    private long lastDownloadSize = 0L;

    @Override
    public void download(DownloadRequest task) throws DownloadException {
        task.mStatus = DownloadStatus.WAITING;
        task.getDownloader().getEventCenter().onDownloadStatusChange(task);

        if (!task.checkUrl()) {
            throw new DownloadException(-101);
        }

        if (!task.checkDownloadPathAndMkDirs()) {
            throw new DownloadException(-100);
        }

        task.checkDownloadFileAndDelete();
        long tempLocalLenth = task.getTempFileSize();
        // A non-positive total is treated as unknown and replaced by the HEAD content length,
        // which can itself be negative if the server declares none.
        if (task.mFileTotalSize <= 0) {
            long serverLenth = getNetworkFileLenth(task);
            task.mFileTotalSize = serverLenth;
        }

        // free size is reported in MB
        long avaialeLength = FileUtil.getLocalFreeSize() * 1024 * 1024;

        // Needs at least 10485760 bytes (10 MiB) free and no less than the expected size; e.g. 8
        // MB free fails even for a 1 MB file.
        if (avaialeLength < 10485760L
                || avaialeLength < task.mFileTotalSize) {
            throw new DownloadException(-109);
        }

        // A temp file longer than the total cannot be resumed, so the task is reset and fails with
        // -106; an equal length means every byte is present and only verification remains.
        if (task.mFileTotalSize < tempLocalLenth) {
            task.resetTask();
            throw new DownloadException(-106);
        } else if (task.mFileTotalSize == tempLocalLenth) {
            doDownloadFinish(task);
            return;
        }

        downloadContent(task, tempLocalLenth);

    }

    private void downloadContent(DownloadRequest task, long localSize) throws DownloadException {
        HttpResponse response = null;
        OutputStream output = null;

        try {
            long downloadSize = localSize;

            Map<String, String> headerParam = new HashMap<String, String>(2);
            // The Range header asks for bytes from the temp file's length onward; with 0 it
            // requests the whole file, and both 206 and 200 are accepted below.
            headerParam.put("RANGE", "bytes=" + localSize + "-");
            headerParam.put("User-Agent", task.getDownloader().getDownloaderConfig().mUA);
            response = mNetwork.connect(task.downloadUrl, headerParam, "GET", false);
            int resCode = response.getStatusLine().getStatusCode();
            NLog.d(TAG, "http get code = %s", response.getStatusLine().getStatusCode());
            if (resCode != 200 && resCode != 206) {
                throw new DownloadException(-104);
            }
            task.mStatus = DownloadStatus.DOWNLOADING;
            task.getDownloader().getEventCenter().onDownloadStatusChange(task);

            Header header = response.getEntity().getContentType();
            if (header == null) {
                NLog.d(TAG, "content type header=null");
                throw new DownloadException(-103);
            }
            String contentType = header.getValue();
            // The HEAD check is skipped when the total size was already known, so the content type
            // is checked here on every GET.
            if (!task.checkContentType(contentType)) {
                throw new DownloadException(-105);
            }

            final byte[] buf = new byte[4096];
            int nRead;
            boolean downloadFinish = false;
            InputStream input = response.getEntity().getContent();
            // Opened in append mode so new bytes follow those already in the temp file.
            output = new FileOutputStream(task.getTempFilePath(), true);
            // The loop ends on cancellation, end of stream, or once the running size equals the
            // expected total; cancellation is polled only between 4096-byte reads.
            while (!task.isCancel && (nRead = input.read(buf)) >= 0) {
                output.write(buf, 0, nRead);
                downloadSize += nRead;
                task.mFileDownloadedSize = downloadSize;
                downloadFinish = downloadSize == task.mFileTotalSize ? true : false;

                doDownloading(task, downloadSize, downloadFinish);
                if (downloadFinish) {
                    break;
                }
            }

            if (task.isCancel) {
                throw new DownloadException(-108);
            }

            Log.d("DOWNLOADER", "downloadFinish " + downloadFinish);
            if (downloadFinish) {
                task.mDownloadFinishtime = System.currentTimeMillis();
                doDownloadFinish(task);
            } else {
                // The stream ended short of the total, e.g. 600 of 1000 bytes; the temp file keeps
                // those 600 bytes for a later resume.
                throw new DownloadException(-102);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new DownloadException(e, -102);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            NLog.d(TAG, "close response");
            safeClose(response);
        }
    }

    /**
     * Closes only the entity's content stream; any exception, including one from a missing entity,
     * is swallowed so cleanup never replaces the error already thrown.
     */
    private void safeClose(HttpResponse response) {
        if (response != null) {
            try {
                response.getEntity().getContent().close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Progress goes out at most once per second unless forced by completion; speed is bytes since
     * the last report divided by elapsed seconds, e.g. 2,048,000 bytes over 2000 ms gives
     * 1,024,000 per second.
     */
    private void doDownloading(DownloadRequest task, long downloadSize, boolean force) {
        task.mFileDownloadedSize = downloadSize;
        if (lastTime != 0) {
            long timeInterval = SystemClock.elapsedRealtime() - lastTime;
            if (timeInterval > 1000L || force) {
                long space = (downloadSize - lastDownloadSize);
                int currentSpeed = (int) (space / (timeInterval / 1000.0));
                Log.d("DOWNLOADER", "notify " + downloadSize);
                task.getDownloader().getEventCenter()
                        .onDownloadProgress(task, downloadSize, task.mFileTotalSize, currentSpeed, 0, 0);
                lastTime = SystemClock.elapsedRealtime();
                lastDownloadSize = downloadSize;
            }
        } else {
            lastTime = SystemClock.elapsedRealtime();
            lastDownloadSize = downloadSize;
        }
    }

    /**
     * Hashes the temp file and compares it with the request's md5; a mismatch or failed hash
     * deletes the temp file so the next attempt starts from zero, while a failed rename keeps it
     * and fails with -107.
     */
    private void doDownloadFinish(DownloadRequest task) throws DownloadException {
        File file = new File(task.getTempFilePath());
        File newFile = new File(task.getFinalFilePath());
        String md5 = Md5Util.getFileMD5(file);
        // The download event is reported before verification, so it is sent even when the check
        // fails.
        AppStatisEvent.getInstance().reportAppDownLoadEvent("0", task);
        if (md5 == null || !md5.equals(task.md5)) {
            file.delete();
            throw new DownloadException(-110);
        }
        boolean ret = file.renameTo(newFile);
        if (!ret) {
            NLog.d(TAG, "md5 not equal " + md5);
            AppStatisEvent.getInstance().reportAppVerifyEvent("1", task);
            throw new DownloadException(-107);
        }

        task.mStatus = DownloadStatus.DOWNLOADED;
        task.getDownloader().getEventCenter().onDownloadStatusChange(task);
        AppStatisEvent.getInstance().reportAppVerifyEvent("0", task);
    }

    /**
     * The HEAD request must return exactly 200 and an accepted content type, and the method
     * returns the entity's declared length without reading a body.
     */
    private long getNetworkFileLenth(DownloadRequest task) throws DownloadException {
        HttpResponse response = null;

        try {
            Map<String, String> headerParam = new HashMap<String, String>(2);
            headerParam.put("User-Agent", task.getDownloader().getDownloaderConfig().mUA);
            response = mNetwork.connect(task.downloadUrl, headerParam, "HEAD", false);
            NLog.d(TAG, "http head code = %s", response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new DownloadException(-104);
            }

            Header header = response.getEntity().getContentType();
            if (header == null) {
                NLog.d(TAG, "contenttype header=null");
                throw new DownloadException(-103);
            }
            String contentType = header.getValue();

            if (!task.checkContentType(contentType)) {
                throw new DownloadException(-105);
            }

            long length = response.getEntity().getContentLength();
            NLog.d(TAG, "content length = %d", length);
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            throw new DownloadException(e, -102);
        } finally {
            safeClose(response);
        }
    }

}
