/*
 * Plays a startup video ad through a player-framework video view and turns player callbacks into
 * report events and a single completion event. init must run first: it creates the player, binds a
 * custom UI with no extra views and attaches the player to the given layouts. startPlay opens the
 * URL with listeners for first frame, completion and error. Completion and errors both go through
 * onFinish, which resets the player and emits EVENT_TYPE_BOOT_AD_COMPLETED with a success,
 * play-error or data-error type.
 */
package com.cyvenor.tv.sdk.ad.boot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.ad.R;
import com.cyvenor.tv.sdk.ad.api.BootAdEventListener;
import com.cyvenor.tv.sdk.ad.api.BootAdEventType;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.report.BootAdReportEventListener;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;
import com.cyvenor.tv.sdk.playerframework.PlayerFactory;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomUI;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

public class BootAdVideoPlayer implements IBootAdPlayer {
    private final String TAG = "BootAdVideoPlayer";
    private IPlayerVideoView mPlayer;
    private BootAdEventListener mListener;
    private BootAdReportEventListener mReportEventListener;
    private Context mContext;
    private BootAdBean mBootAdBean;

    @Override
    public void init(ViewGroup playerLayout, ViewGroup playerFloatLayout,
            BootAdReportEventListener reportEventListener, BootAdEventListener playerListener) {
        mReportEventListener = reportEventListener;
        mListener = playerListener;
        // The application context is used to initialise the player and format error strings; the
        // context passed to startPlay is not used.
        mContext = ContextProvider.getApplicationContext();
        mPlayer = PlayerFactory.getInstance().createVideoView();
        // The bound UI returns null from every builder, so no playback, loading, buffer or menu
        // views are added.
        CustomBinder.bindCustom(new BootAdCustomUI());
        mPlayer.setParentView(playerLayout, playerFloatLayout);
        mPlayer.init(mContext);
    }

    @Override
    public void startPlay(String videoUrl, int videoPlayPos, BootAdBean bootAdBean,
            Context context) {
        mBootAdBean = bootAdBean;
        MGLog.d(TAG, "startVideoAdPlay---> " + videoUrl);
        // Without a bean or URL, the ad finishes as a data error before any listener is attached
        // or the player is opened.
        if (bootAdBean == null || StringUtils.equalsNull(videoUrl)) {
            onFinish(AdConstants.AD_BOOT_COMPLETED_TYPE_DATA_ERROR);
            return;
        }
        initPlayerListener(videoUrl);
        PlayerInfo playerInfo = new PlayerInfo();
        // Only positive positions are applied; 0 or less leaves the player's default start.
        if (videoPlayPos > 0) {
            playerInfo.setStartPosition(videoPlayPos);
        }
        playerInfo.setVideoType(CommonConstants.VideoType.AD_BOOT);
        playerInfo.setPath(videoUrl);
        mPlayer.open(playerInfo);
    }

    @Override
    public int getCurTimeInSeconds() {
        int position = 0;
        if (mPlayer != null) {
            // Integer division truncates, so a position of 14999 becomes 14 seconds. After reset,
            // mPlayer is null and the result is 0.
            position = mPlayer.getCurrentPosition() / 1000;
        }
        return position;
    }

    @Override
    public int getTotalTimeInSeconds() {
        int duration = 0;
        // A positive duration on the bean wins; for example, 15 is returned even if the player
        // reports otherwise. Without it, the player's duration is converted to seconds and
        // negative values are clamped to 0.
        if (mBootAdBean != null && mBootAdBean.getDuration() > 0) {
            duration = mBootAdBean.getDuration();
        } else {
            if (mPlayer != null) {
                duration = mPlayer.getDuration() / 1000;
            }
            if (duration <= 0) {
                duration = 0;
            }
        }
        return duration;
    }

    @Override
    public void reset() {
        MGLog.d(TAG, "reset---> mPlayer: " + mPlayer);
        if (mPlayer != null) {
            mPlayer.resetPlay();
            // Once cleared, the player must be recreated by init before another startPlay.
            mPlayer = null;
        }
        mBootAdBean = null;
    }

    private void onPlayCompletion() {
        mReportEventListener.onBootVideoComplete(mBootAdBean);
        onFinish(AdConstants.AD_BOOT_COMPLETED_TYPE_SUCCESS);
    }

    private void onPlayFirstFrame() {
        mReportEventListener.onBootVideoFirstFrame(mBootAdBean);
    }

    /**
     * Formats what and extra into a resource message, reports it to both the report listener and
     * the error reporter, then finishes as a play error.
     */
    private void onPlayError(String url, int what, String extra) {
        String errorMsg = mContext
                .getString(R.string.sdk_ad_video_error_msg_boot, String.valueOf(what), extra);
        MGLog.e(TAG, "onPlayError---> " + errorMsg);
        mReportEventListener.onBootVideoError(mBootAdBean, AdMonitorErrorCode.DEFAULT_PLAY_ERROR,
                errorMsg, url);
        errorPlayReport(url, errorMsg);
        onFinish(AdConstants.AD_BOOT_COMPLETED_TYPE_PLAY_ERROR);
    }


    private void initPlayerListener(final String videoUrl) {
        mPlayer.setOnCompletionListener(new EventListener.OnCompletionListener() {
            @Override
            public void onCompletion(ICorePlayer player) {
                onPlayCompletion();
            }
        });
        mPlayer.setOnFirstFrameListener(new EventListener.OnFirstFrameListener() {
            @Override
            public void onFirstFrame() {
                onPlayFirstFrame();
            }
        });
        mPlayer.setOnErrorListener(new EventListener.OnErrorListener() {
            @Override
            public boolean onError(ICorePlayer player, int what, String extra) {
                onPlayError(videoUrl, what, extra);
                return false;
            }
        });
    }

    private void onFinish(int type) {
        // The player is torn down before the completion event, so the presenter's handling runs
        // with no live player.
        reset();
        onEvent(BootAdEventType.EVENT_TYPE_BOOT_AD_COMPLETED, type);
    }

    private void onEvent(BootAdEventType eventType, Object... params) {
        MGLog.d(TAG, "onEvent---> " + eventType.name());
        if (mListener != null) {
            mListener.onEvent(eventType, params);
        }
    }

    private void errorPlayReport(String url, String msg) {
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildRequestUrl(url);
        // The report uses a fixed error code, an empty first argument and a null second argument.
        builder.buildErrorCode("2010304");
        builder.buildErrorMessage(msg);
        ErrorReporter.getInstance().reportErrorInfo("", null, builder.build());
    }

    private class BootAdCustomUI implements ICustomUI {

        @Override
        public View buildPlayBackView(RelativeLayout customViews) {
            // 有需要打开,并填充布局
            return null;
        }

        @Override
        public View buildLoadingView(RelativeLayout customViews) {
            // 有需要打开,并填充布局
            return null;
        }

        @Override
        public View buildBufferView(RelativeLayout customViews) {
            // 有需要打开,并填充布局
            return null;
        }

        @Override
        public View buildMenuView(RelativeLayout customViews) {
            // 有需要打开,并填充布局
            return null;
        }
    }
}
