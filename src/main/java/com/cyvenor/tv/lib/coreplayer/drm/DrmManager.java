/*
 * Singleton around the Wasabi DRM runtime. It initializes the license database, runs a local
 * PlaylistProxy, and turns a content id, service token and source URL into a proxy URL for the
 * player. createPlaylistProxy, which also runs init, has to succeed before getDrmProxyUrl, because
 * that method returns null unless the runtime is initialized and a proxy exists; reset stops the
 * proxy and drops it. Most failures go through onGetDrmUrlFailed. For retryable failures it
 * deletes the database directory and retries on storage errors, or retries under a shared counter
 * on network errors. Every failure that is not retried, and not every retried one, is reported
 * through the EventListener and CorePlayerReporter.
 */
package com.cyvenor.tv.lib.coreplayer.drm;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.quasaza.wasabi.ErrorCodeException;
import com.quasaza.wasabi.Runtime;
import com.quasaza.wasabi.licensestore.LicenseStore;
import com.quasaza.wasabi.media.PlaylistProxy;
import com.quasaza.wasabi.media.PlaylistProxyListener;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.R;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.EventType;
import com.cyvenor.tv.lib.coreplayer.report.CorePlayerReporter;
import com.cyvenor.tv.lib.function.view.MgtvDialog;

import java.util.EnumSet;

public class DrmManager {

    /**
     * Runtime error codes that isDbErrCode treats as storage problems; a retryable failure with
     * one of them deletes the database directory before retrying.
     */
    public static final int DRM_APPLICATION_CORRUPTED_STORAGE = -55004;
    public static final int DRM_APPLICATION_STORAGE_FAILURE = -55003;
    public static final int DRM_APPLICATION_STORAGE_MISMATCH = -55005;
    public static final int DRM_APPLICATION_FINGERPRINT_MISMATCH = -55007;
    /**
     * Codes that isNetErrCode treats as network failures; these are retried under mRetryNetCount.
     */
    public static final int DRM_NETWORK_CONNECTION_ERROR= -55201;
    public static final int DRM_NETWORK_SERVER_ERROR= -55202;

    public static final int DRM_DEVICE_ROOTED_OR_JAILBROKEN= -100626;
    public static final int DRM_ROOTED_DEVICE_LICENSE_CONTROL= -100627;

    private final String TAG = "DrmManager";

    private final String mDBdir;

    /**
     * Codes used for non-Wasabi Exceptions and Throwables; callers pass a null retry with them, so
     * such failures are reported at once.
     */
    public static final int DRM_CORE_EXCEPTION = -1;
    public static final int DRM_CORE_THROWABLE = -2;
    public static final int DRM_CORE_PLAYER_ERROR = 2010304;

    /**
     * Created lazily under the class lock. The constructor reads the application context, so
     * ContextProvider must be ready before the first call.
     */
    private static DrmManager sDrmManager = null;

    public static synchronized DrmManager getInstance() {
        if (sDrmManager == null) {
            sDrmManager = new DrmManager();
        }
        return sDrmManager;
    }

    /**
     * Begins every error message, as version+method+message.
     */
    public static String getVersion(){
        return "1.21.0";
    }

    /**
     * Every way out of the dialog finishes the activity: the positive button, the negative button
     * and cancel by back. A null activity shows nothing.
     */
    public void showRootDialog(final Activity context) {
        if (context != null) {
            final MgtvDialog.Builder builder = new MgtvDialog.Builder(context, MgtvDialog.DialogType.TYPE_ERROR);
            builder.setTitleName(context.getString(R.string.lib_coreplayer_drm_root_title))
                    .setMgtvDialogListener(new MgtvDialog.OnMgtvDialogListener() {
                        @Override
                        public void onClickPositiveListener() {
                            context.finish();
                        }

                        @Override
                        public void onClickNegativeListener() {
                            context.finish();
                        }
                    }).setContentSubMsg(context.getString(R.string.lib_coreplayer_drm_root_tip))
                    .setCanceledOnTouchOutside(false);

            MgtvDialog dialog = builder.build();
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    context.finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Errors from the running proxy come here; they reach the reporter only, not notifyError or
     * the EventListener.
     */
    public void onPlayDrmError(int code, String errMsg){
        CorePlayerReporter.sendOnPlayDrmErrorReport(String.valueOf(code), errMsg);
    }

    private DrmManager(){
        // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory when it is missing.
        // This path is the database passed to Runtime.initialize and the directory deleteDrmDB
        // removes.
        mDBdir = ContextProvider.getApplicationContext().getDir("wasabi", 0).getAbsolutePath();
    }

    /**
     * 初始化drm模块
     */
    public void init() {
        init(true);
    }

    public void createPlaylistProxy(EventListener eventListener) {
        // The public entry passes true, so the first failure of this attempt may retry.
        createPlaylistProxy(eventListener, true);
    }

    /**
     * 通过cid、token、drm-url获取drm代理url
     */
    public String getDrmProxyUrl(final String drmToken, final String drmCid, final String drmUrl, final ContentTypes contentType) {
        return getDrmProxyUrl(drmToken, drmCid, drmUrl, contentType, true);
    }

    /**
     * 重置
     */
    public void reset() {
        // isInit is left as it is, so the runtime stays initialized after a reset.
        MGLog.i(TAG, "drm reset.");
        // The proxy is stopped and the references are dropped.
        stopPlayerProxy();
        mEventListener = null;
        mPlayerProxy = null;
    }

    private PlaylistProxy mPlayerProxy;
    private EventListener mEventListener;
    /**
     * Set only after init completes every step and cleared by deleteDrmDB; getDrmProxyUrl refuses
     * to work while it is false.
     */
    private boolean isInit = false;

    /**
     * Only logs a failure to stop, unlike deleteDrmDB, which turns the same failure into a
     * DrmException.
     */
    private void stopPlayerProxy() {
        if (mPlayerProxy != null) {
            try {
                mPlayerProxy.stop();
            } catch (Exception e) {
                MGLog.w(TAG, "drm stop proxy error: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Carries the error code, the step name and the message out of checkByCid, checkByToken and
     * deleteDrmDB so the caller can hand them to onGetDrmUrlFailed.
     */
    private class DrmException extends Exception{
        private int errCode;
        private String method;
        private String eMsg;

        DrmException(int errCode, String method, String eMsg) {
            this.errCode = errCode;
            this.method = method;
            this.eMsg = eMsg;
        }
    }

    /**
     * Wraps one operation to run again. canRetry is true only on the first attempt; each doRetry
     * calls the operation with isRetry false, so a nested failure builds a retry that cannot reset
     * the network counter or retry again after a database delete.
     */
    private abstract class DrmRetry<T> {
        private boolean canRetry;

        private DrmRetry(boolean canRetry) {
            this.canRetry = canRetry;
        }

        abstract T doRetry();
    }

    private void init(boolean isRetry) {
        // method names the step in progress so the failure message says which runtime call failed.
        String method = "Runtime.initialize(" + mDBdir + ")";
        try {
            boolean isRootEnable = ServerSideConfigs.isDrmRootEnable();
            method = "Runtime.setProperty(" + isRootEnable + ")";
            // Whether the runtime accepts rooted devices comes from the server-side config and is
            // set before Runtime.initialize.
            Runtime.setProperty(Runtime.Property.ROOTED_OK, isRootEnable);

            Runtime.initialize(mDBdir);

            method = "new LicenseStore()";
            // Opens the license store once at start-up to purge expired licenses, then closes it.
            LicenseStore licenseStore = new LicenseStore();

            method = "licenseStore.expungeExpiredLicenses()";
            licenseStore.expungeExpiredLicenses();

            method = "licenseStore.close()";
            licenseStore.close();

            isInit = true;
        } catch (ErrorCodeException e) {
            onGetDrmUrlFailed(e.getErrorCode(), method, e.getLocalizedMessage(), new DrmRetry<Void>(isRetry) {
                Void doRetry() {
                    init(false);
                    return null;
                }
            });
        } catch (Exception e) {
            onGetDrmUrlFailed(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage(), null);
        } catch (Throwable e) {
            onGetDrmUrlFailed(DRM_CORE_THROWABLE, method, e.getLocalizedMessage(), null);
        }
    }

    private void createPlaylistProxy(final EventListener eventListener, boolean isRetry) {
        mEventListener = eventListener;

        // Runs init with retry on every call, so the runtime is initialized again before each new
        // proxy.
        init();

        // 1. 创建 PlaylistProxy 对象
        String method = null;
        try {
            // An empty flag set starts the proxy with no options.
            EnumSet<PlaylistProxy.Flags> flags = EnumSet.noneOf(PlaylistProxy.Flags.class);

            method = "new PlaylistProxy(" + flags + ")";
            // The Handler is bound to the main Looper, so the retry on the worker thread of
            // getDrmProxyUrl can rebuild the proxy too.
            stopPlayerProxy();
            mPlayerProxy = new PlaylistProxy(flags, mListener, new Handler(Looper.getMainLooper()));

            method = "playlistProxy.start()";
            mPlayerProxy.start();
        } catch (ErrorCodeException e) {
            onGetDrmUrlFailed(e.getErrorCode(), method, e.getLocalizedMessage(), new DrmRetry<Void>(isRetry) {
                @Override
                Void doRetry() {
                    createPlaylistProxy(eventListener, false);
                    return null;
                }
            });
        } catch (Exception e) {
            onGetDrmUrlFailed(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage(), null);
        } catch (Throwable e) {
            onGetDrmUrlFailed(DRM_CORE_THROWABLE, method, e.getLocalizedMessage(), null);
        }
    }

    /**
     * Synchronized, so concurrent requests and their retries run one at a time. The steps are
     * personalize, license check by content id, then by token, then building the proxy URL.
     */
    private synchronized String getDrmProxyUrl(final String drmToken, final String drmCid, final String drmUrl, final ContentTypes contentType, boolean isRetry) {
        if (!isInit) {
            MGLog.i(TAG, "drm init error: not init.");
            return null;
        } else if (mPlayerProxy == null) {
            MGLog.i(TAG, "drm mPlayerProxy==null.");
            return null;
        }

        // If a database error has cleared isInit, the retry rebuilds the proxy, which also
        // reinitializes the runtime. It then repeats the whole request with retry disabled.
        final DrmRetry<String> drmRetry = new DrmRetry<String>(isRetry) {
            String doRetry() {
                if (!isInit) {
                    createPlaylistProxy(mEventListener, false);
                }
                return getDrmProxyUrl(drmToken, drmCid, drmUrl, contentType, false);
            }
        };

        String method = "Runtime.personalize()";
        try {
            // 2. Personalize 当前 Runtime
            if (!Runtime.isPersonalized()) {
                // Personalization runs only when the runtime reports it has not been done yet.
                Runtime.personalize();
                MGLog.d(TAG, "drm personalize success.");
            }
        } catch (ErrorCodeException e) {
            return onGetDrmUrlFailed(e.getErrorCode(), method, e.getLocalizedMessage(), drmRetry);
        } catch (Exception e) {
            return onGetDrmUrlFailed(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage(), null);
        } catch (Throwable e) {
            return onGetDrmUrlFailed(DRM_CORE_THROWABLE, method, e.getLocalizedMessage(), null);
        }

        // 3. checkLicense
        boolean isLicensed = false;
        try {
            // A failed content-id check is only logged, and the token path is tried next.
            isLicensed = checkByCid(drmCid);
        } catch (DrmException e) {
            MGLog.d(TAG,"checkByCid error. errCode:" + e.errCode + " ,method:" + e.method + " ,errMsg:" + e.eMsg);
        }

        // 4. processServiceToken
        if (!isLicensed) {
            try {
                isLicensed = checkByToken(drmToken);
            } catch (DrmException e) {
                // A token failure goes through the retry handler, and whatever that returns (a URL
                // or null) is the result.
                return onGetDrmUrlFailed(e.errCode, e.method, e.eMsg, drmRetry);
            }
        }

        // 5. 获取加密url
        if (isLicensed) {
            method = "playerProxy.makeUrl(" + drmUrl + ")";
            try {
                PlaylistProxy.MediaSourceParams params = new PlaylistProxy.MediaSourceParams();
                params.sourceContentType = contentType.getMediaSourceParamsContentType();

                final String tempContentType = contentType.toString();
                final PlaylistProxy playerProxy = mPlayerProxy;
                String url;
                // Example: a content type whose toString() is "HLS" maps to MediaSourceType.HLS,
                // and any name other than HLS or DASH uses SINGLE_FILE. An unknown enum name makes
                // valueOf throw, which ends in DRM_CORE_EXCEPTION.
                if("HLS".equals(tempContentType) || "DASH".equals(tempContentType)) {
                    url = playerProxy.makeUrl(drmUrl, PlaylistProxy.MediaSourceType.valueOf(tempContentType), params);
                } else {
                    url = playerProxy.makeUrl(drmUrl, PlaylistProxy.MediaSourceType.valueOf("SINGLE_FILE"), params);
                }
                // Success is reported with a null code and message.
                onGetDrmUrlSuccess();
                return url;
            } catch (ErrorCodeException e) {
                return onGetDrmUrlFailed(e.getErrorCode(), method, e.getLocalizedMessage(), drmRetry);
            } catch (Exception e) {
                return onGetDrmUrlFailed(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage(), null);
            } catch (Throwable e) {
                return onGetDrmUrlFailed(DRM_CORE_THROWABLE, method, e.getLocalizedMessage(), null);
            }
        }
        return null;
    }

    /**
     * Returns false without calling the runtime when StringUtils.equalsNull flags the content id.
     * Otherwise it returns true if checkLicense does not throw, and turns any throw into a
     * DrmException.
     */
    private boolean checkByCid(String drmCid) throws DrmException {

        String method = "Runtime.checkLicense(" + drmCid + ")";

        boolean isLicensed = false;
        if (StringUtils.equalsNull(drmCid)) {
            return isLicensed;
        }

        // 3.1 checkLicense - by CID
        try {
            Runtime.checkLicense(drmCid);
            isLicensed = true;
            MGLog.d(TAG, "check cid: success.");
        } catch (ErrorCodeException e) {
            throw new DrmException(e.getErrorCode(), method, e.getLocalizedMessage());
        } catch (Exception e) {
            throw new DrmException(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage());
        } catch (Throwable e) {
            throw new DrmException(DRM_CORE_THROWABLE, method, e.getLocalizedMessage());
        }

        return isLicensed;
    }

    /**
     * Never returns false: it returns true or throws a DrmException.
     */
    private boolean checkByToken(String drmToken) throws DrmException {

        String method = "Runtime.processServiceToken(" + drmToken + ")";

        // 4.1 processServiceToken
        try {
            Runtime.processServiceToken(drmToken);
            MGLog.d(TAG, "check token: success.");
            return true;
        } catch (ErrorCodeException e) {
            throw new DrmException(e.getErrorCode(), method, e.getLocalizedMessage());
        } catch (Exception e) {
            throw new DrmException(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage());
        } catch (Throwable e) {
            throw new DrmException(DRM_CORE_THROWABLE, method, e.getLocalizedMessage());
        }
    }

    private void onGetDrmUrlSuccess(){
        CorePlayerReporter.sendOnGetDrmUrlReport(null, null);
    }

    /**
     * Returns the retry's result or null. Example for network errors: a first-attempt failure sets
     * the counter to 3, and the checks 3, 2 and 1 each allow a retry. At 0 the check fails, the
     * counter drops to -1 and the error is reported. A storage error deletes the database and
     * retries only if canRetry is true; otherwise it is reported.
     */
    private <T> T onGetDrmUrlFailed(int errCode, String method, String errMsg, DrmRetry<T> drmRetry) {
        MGLog.w(TAG, "onGetDrmUrlFailed---> errCode:" + errCode + " ,method:" + method + " ,errMsg:" + errMsg);
        if (drmRetry == null) {
            notifyError(errCode, getVersion() + "+" + method + "+" + errMsg);
        } else {
            if (isDbErrCode(errCode)) {
                try {
                    deleteDrmDB();
                    if (drmRetry.canRetry) {
                        return drmRetry.doRetry();
                    }
                } catch (DrmException e) {
                    e.printStackTrace();
                    onGetDrmUrlFailed(e.errCode, e.method, e.eMsg, null);
                }
            } else if (isNetErrCode(errCode)) {
                if (drmRetry.canRetry) {
                    mRetryNetCount = MAX_RETRY_NET_NUM;
                }
                if (mRetryNetCount-- > 0) {
                    return drmRetry.doRetry();
                }
            }
            notifyError(errCode, getVersion() + "+" + method + "+" + errMsg);
        }
        return null;
    }

    private boolean isDbErrCode(int errCode) {
        return errCode == DRM_APPLICATION_STORAGE_FAILURE
                || errCode == DRM_APPLICATION_CORRUPTED_STORAGE
                || errCode == DRM_APPLICATION_STORAGE_MISMATCH
                || errCode == DRM_APPLICATION_FINGERPRINT_MISMATCH;
    }

    private boolean isNetErrCode(int errCode) {
        return errCode == DRM_NETWORK_CONNECTION_ERROR
                || errCode == DRM_NETWORK_SERVER_ERROR;
    }

    /**
     * Shared by every operation; only a failure whose retry still has canRetry sets it back to the
     * maximum.
     */
    private int mRetryNetCount = 0;
    private final int MAX_RETRY_NET_NUM = 3;

    /**
     * The listener is told only when one is registered; the reporter is always called.
     */
    private void notifyError(int errorcode, String errorMsg) {
        if (mEventListener != null) {
            mEventListener.onEvent(EventType.EVENT_TYPE_DRM_ERROR, errorcode, errorMsg);
        }
        CorePlayerReporter.sendOnGetDrmUrlReport(String.valueOf(errorcode), errorMsg);
    }

    /**
     * Stops the proxy, shuts the runtime down, clears isInit, then deletes the database directory.
     * A failure at either of the first two steps throws and leaves the directory in place.
     */
    private void deleteDrmDB() throws DrmException {

        String method = "playerProxy.stop()";
        try {
            if (mPlayerProxy != null) {
                mPlayerProxy.stop();
            }
        } catch (ErrorCodeException e) {
            throw new DrmException(e.getErrorCode(), method, e.getLocalizedMessage());
        } catch (Exception e) {
            throw new DrmException(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage());
        } catch (Throwable e) {
            throw new DrmException(DRM_CORE_THROWABLE, method, e.getLocalizedMessage());
        }

        method = "Runtime.shutdown()";
        try {
            Runtime.shutdown();
        } catch (ErrorCodeException e) {
            throw new DrmException(e.getErrorCode(), method, e.getLocalizedMessage());
        } catch (Exception e) {
            throw new DrmException(DRM_CORE_EXCEPTION, method, e.getLocalizedMessage());
        } catch (Throwable e) {
            throw new DrmException(DRM_CORE_THROWABLE, method, e.getLocalizedMessage());
        }

        isInit = false;
        FileUtils.deleteFile(mDBdir);
    }

    /**
     * Passes proxy error notifications to onPlayDrmError, which reports them without retrying.
     */
    private final PlaylistProxyListener mListener = new PlaylistProxyListener() {
        @Override
        public void onErrorNotification(int code, String message) {
            MGLog.e(TAG, "PlaylistProxy Error: code = "+ Integer.toString(code) + ", string = " + message);
            onPlayDrmError(code, message);
        }
    };
}
