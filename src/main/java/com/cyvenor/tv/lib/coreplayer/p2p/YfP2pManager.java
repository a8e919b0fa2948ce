/*
 * Wraps the Yfnet P2P SDK as a lazily created singleton that turns a source video URL into a local
 * proxy URL for the player. init sets up the SDK only after getVer has read the SDK version once.
 * It then reports the init result and sets the cache size. createP2pTask initializes on demand,
 * then creates and runs a task on a pool thread. The hash of the latest task is kept in mStrHash,
 * and pause and setVideoDuration act on it. clear drops the SDK instance, so the next task call
 * initializes again.
 */
package com.cyvenor.tv.lib.coreplayer.p2p;

import android.content.Context;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.core.thread.GlobalThreadPool;
import com.cyvenor.tv.lib.coreplayer.report.CorePlayerReporter;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.coreplayer.util.DataUtils;
import com.yunfan.net.IYfCallBack;
import com.yunfan.net.Yfnet;

/**
 * 云帆P2P管理
 */
public class YfP2pManager {
    public static final int P2P_PLAY_ERR_CODE = 10001;
    public static final int P2P_PLAY_TIMEOUT_CODE = 10002;

    /**
     * Single shared instance, created on the first getInstance call; the fields below are
     * process-wide state shared by every caller.
     */
    private static YfP2pManager sYfP2p = null;
    private Yfnet mYfp2p;
    /**
     * Hash of the task last created with result 0 or 1. It is cleared only by a successful pause,
     * and pauseP2pTask and setVideoDuration require it.
     */
    private String mStrHash;
    /**
     * True once JInit returned a code that checkYfP2pException does not reject; reset by clear.
     */
    private boolean isInited;
    /**
     * Set only by getVer when the SDK version call succeeds; init refuses to run until then.
     */
    private boolean isLoadSucc;

    private final String TAG = "YfP2pManager";

    private YfP2pManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized YfP2pManager getInstance() {
        if (null == sYfP2p) {
            sYfP2p = new YfP2pManager();
        }
        return sYfP2p;
    }

    public int init() {
        int ret = -1;
        // Returns -1 without touching the SDK unless getVer has succeeded earlier, so getVer must
        // be called before the first init.
        if (!isLoadSucc) {
            return ret;
        }
        Context context = ContextProvider.getApplicationContext();
        //初始化云帆P2P
        Yfnet.JSetAppVersion(ServerSideConfigs.getAppVerName());
        Yfnet.JSetAppContext(context);
        mYfp2p = new Yfnet();
        ret = mYfp2p.JInit(CommonConstants.P2P_PATH_CONFIG, CommonConstants.P2P_PATH_CACHE,
                "YOUR_YFNET_ACCESS_KEY", mCallBack);
        // The raw return code is reported before it is checked, so failed inits are reported too.
        CorePlayerReporter.sendOnLoadP2pReport(String.valueOf(ret), getVer());
        try {
            checkYfP2pException("JInit", ret);
            // Reached only when the check does not throw: 0, 1 and any code not listed there, e.g.
            // -2, count as initialized.
            isInited = true;
            int cacheSize = ServerSideConfigs.getP2PCacheSize();
            MGLog.i(TAG, "p2p cache size is " + cacheSize + " M");
            // The cache size comes from server-side config, in megabytes as the log line states.
            mYfp2p.JSetCacheSize(cacheSize);
        } catch (YfP2pException e) {
            MGLog.e(TAG, e.getMessage());
        }

        return ret;
    }

    /**
     * Created with the instance, so it exists before init passes it to JInit; it only logs SDK
     * events.
     */
    private IYfCallBack mCallBack = new IYfCallBack() {
        @Override
        public void CallBack(int id, String buf) {
            MGLog.i(TAG, "CallBack id=" + id + " buf=" + buf);
        }
    };

    public String getVer() {
        String ver = null;
        try {
            ver = Yfnet.JGetP2pSdkVersion();
            // Set only after the version call returns; any Exception or Error leaves the flag
            // false and the method returns null.
            isLoadSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ver;
    }

    public void createP2pTask(final String srcUrl, final ICreateP2pTaskListener ls) {
        if (!isInited) {
            init();
        }
        // If lazy init still failed, the listener gets onError synchronously on the calling
        // thread.
        if (!isInited) {
            ls.onError("P2P not init!");
            return;
        }
        // SDK calls run on a pool thread, so the listener callbacks below arrive off the calling
        // thread.
        GlobalThreadPool.startRunInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Single-element arrays act as out parameters that JCreateTask fills with the
                    // task hash and the local proxy URL.
                    String[] strHash = new String[1];
                    String[] strHttpProxyUrl = new String[1];
                    if (null != mYfp2p) {
                        int ret = mYfp2p.JCreateTask(srcUrl, strHash, strHttpProxyUrl);
                        checkYfP2pException("JCreateTask", ret);
                        // Listed error codes have already thrown. 0 and 1 (already fully cached,
                        // per the log) store the hash and start the task. Any other unlisted code
                        // skips JRunTask but still reports the proxy URL.
                        if (ret == 0 || 1 == ret) {
                            mStrHash = strHash[0];
                            // Re-checked because clear may have nulled the instance since
                            // JCreateTask; returning here calls neither listener method.
                            if(null == mYfp2p){
                                return;
                            }
                            ret = mYfp2p.JRunTask(mStrHash);
                            checkYfP2pException("JRunTask", ret);
                        }
                        MGLog.i(TAG, String.format("[p2p创建在线视频任务] 原始url: %s，转换后url: %s",
                                srcUrl, strHttpProxyUrl[0]));
                        ls.onSuccess(strHttpProxyUrl[0]);
                    }
                } catch (YfP2pException e) {
                    ls.onError(e.getMessage());
                }
            }
        });
    }

    public void pauseP2pTask() {
        // Nothing to pause before init or when no task hash is held.
        if (!isInited || StringUtils.equalsNull(mStrHash)) {
            return;
        }
        if (mYfp2p != null) {
            int ret = mYfp2p.JPauseTask(mStrHash);
            try {
                checkYfP2pException("JPauseTask", ret);
                // The hash is dropped only on success, so after a failed pause the task can still
                // be paused again or given a duration.
                mStrHash = null;
            } catch (YfP2pException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置云帆的影片时长，m3u8格式不需要设置
     */
    public void setVideoDuration(String srcUrl, int duration) {
        if (!isInited) {
            init();
        }
        // Needs an initialized SDK, a current task hash and a non-empty URL; otherwise does
        // nothing.
        if (!isInited || StringUtils.equalsNull(mStrHash) || StringUtils.equalsNull(srcUrl)) {
            return;
        }

        if (DataUtils.isM3U8(srcUrl)) {
            MGLog.d(TAG, "[p2p设置影片时长] 视频格式为m3u8，不需要设置时长");
            return;
        }
        MGLog.d(TAG, "[p2p设置影片时长] duration:" + duration);
        if (mYfp2p != null) {
            mYfp2p.JSetVideoDuration(mStrHash, duration);
        }
    }

    public void clear() {
        // Acts only when initialized. mStrHash and isLoadSucc are kept, so a later createP2pTask
        // re-runs init without calling getVer again.
        if (isInited) {
            isInited = false;
            if (mYfp2p != null) {
                mYfp2p.JClear();
                mYfp2p = null;
            }
        }
    }

    /**
     * Maps an SDK return code to an exception with a readable reason. 0 and 1 only log; unlisted
     * codes fall through silently, and the code is returned unchanged.
     */
    private int checkYfP2pException(String exceptionPos, int ret) throws YfP2pException {
        switch (ret) {
            case 0:
                MGLog.i("YfP2pManager", exceptionPos + " 设置成功!");
                break;
            case -1:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: 创建任务失败，其他原因");
            case -5:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: 参数不合法，参数为空");
            case -12:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: 没有hash对应的任务");
            case -13:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: 配置目录或缓存目录无法创建，app需要申请访问磁盘权限");
            case -14:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: sdk未初始化");
            case -17:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: 启用本地http代理时绑定端口失败，需要app申请访问网络权限");
            case -19:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: 认证失败，无法创建任务");
            case -20:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: 认证失败，当前用户数已经超过购买套餐的上限，无法创建任务");
            case -21:
                throw new YfP2pException("异常位置：" + exceptionPos +
                        ", ret: " + ret + ", reason: orgUrlStr中的域名不在白名单中，无法创建任务，白名单由客户在云帆加速提供的页面添加");
            case 1:
                MGLog.i("YfP2pManager", exceptionPos + " 创建任务成功，且已经缓存完成!");
                break;
        }
        return ret;
    }

    private class YfP2pException extends Exception {
        YfP2pException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Callback for createP2pTask. onSuccess gets the proxy URL and onError a message, both on the
     * pool thread except the not-initialized error.
     */
    public interface ICreateP2pTaskListener {
        void onSuccess(String url);

        void onError(String msg);
    }

    //通知云帆播放错误码
    public void notifyPlayError(int errCode) {
        try {
            // mYfp2p is null before init and after clear; the resulting NullPointerException is
            // caught here along with SDK exceptions.
            mYfp2p.JNotifyPlayerErrorCode(errCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放卡顿通知事件
    public void notifyPlayBuffer() {
        try {
            // Same null handling as notifyPlayError.
            mYfp2p.JNotifyPlayerBuffering();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
