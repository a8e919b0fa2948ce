/*
 * Decides what happens when live playback fails, or when a channel's live status blocks playback.
 * One shared instance keeps a retry flag across calls: the first failure posts an event asking for
 * the next channel, and later failures show an error dialog until resetRetried clears the flag.
 * runPlayStatusLogic finds the current channel in the cached category list and lets carousel-type
 * channels and running lives go on. It sends programs that have not started or have ended to
 * toast, dialog or on-demand handling.
 */
package com.cyvenor.tv.nunai.live.player;

import android.content.Context;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.nunai.live.utils.JumpUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.ToastHelper;

/**
 * 直播播放容错逻辑实现类.
 */
public class PlayCompatLogic {
    private static final String TAG = "PlayCompatLogic";
    /**
     * 是否已经尝试了换台重播.
     */
    private boolean mHasRetried;

    private PlayCompatLogic() {

    }

    private static PlayCompatLogic sInstance;

    /**
     * 获取唯一实例.
     *
     * @return 容错处理类的唯一实例.
     */
    public static PlayCompatLogic getInstance() {
        // The instance is created lazily on the first call, and the same object, with the same
        // retry flag, is returned after that.
        if (sInstance == null) {
            sInstance = new PlayCompatLogic();
        }
        return sInstance;
    }

    /**
     * 是否已经进行过换台重播尝试.
     *
     * @return true：已尝试.false：未尝试
     */
    public boolean hasRetried() {
        return mHasRetried;
    }

    /**
     * 重置是否重播尝试.
     */
    public void resetRetried() {
        mHasRetried = false;
    }


    /**
     * 运行播放容错逻辑.
     *
     * @param livePlayData 当前直播播放数据
     */
    public void runErrorLogic(LivePlayerData livePlayData) {
        // Uses the class's default error code when the caller supplies none.
        runErrorLogic(livePlayData, "2010301");
    }

    /**
     * 运行播放容错逻辑.
     *
     * @param livePlayData 当前直播播放数据
     * @param errorCode    错误码
     */
    public void runErrorLogic(LivePlayerData livePlayData, String errorCode) {
        if (mHasRetried) {//已经尝试了跳下一台，显示错误弹窗
            MGLog.d(TAG, "has tried play next Non Vip channel,show errorDialog");
            DialogHelper.showErrorDialog(errorCode);
        } else {//继续尝试播放下一台
            MGLog.d(TAG, "try play next Non Vip channel");
            // The return value reports whether a next channel could be requested; when it is false
            // the dialog is shown right away.
            boolean triedSuccess = LiveEventBusHelper.postPlayNextProgramEvent(livePlayData, errorCode);
            if (!triedSuccess) {
                MGLog.d(TAG, "get next Non Vip channel is null ,show errorDialog");
                DialogHelper.showErrorDialog(errorCode);
            }
            // The flag is set even when the post failed, so the next failure goes straight to the
            // dialog.
            mHasRetried = true;
        }
    }

    /**
     * 返回true表示已经处理过播放，不需要走下一步流程.返回false表示没有处理过，继续走下一步播放流程
     *
     * @param livePlayerData 直播播放事件
     * @param changeChannel  是否为切换频道
     * @return 播放状态处理结果.
     */
    public boolean runPlayStatusLogic(LivePlayerData livePlayerData, boolean changeChannel) {
        CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
        CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean = DataUtils.getCurrentChannelBean(categoryChannelListModel, livePlayerData);
        // A channel missing from the cached list is treated as a playback error and reported as
        // handled, so the caller stops its play flow.
        if (channelsBean == null) {
            MGLog.e(TAG, "runPlayStatusLogic and channelsBean is null!");
            runErrorLogic(livePlayerData);
            return true;
        }
        // A type of "1" counts as carousel here, the same value parseChannelType maps to the
        // carousel channel type.
        boolean isCarousel = "1".equals(channelsBean.getType());
        if (isCarousel) {
            //机顶盒不用处理直播播放状态，直接走下一步播放流程
            return false;
        }
        // Any status other than not-started or ended falls through and returns false.
        DataUtils.LiveStatus liveStatus = DataUtils.getPlayStatus(channelsBean);
        if (DataUtils.LiveStatus.STATUS_NOT_START.equals(liveStatus)) {//处理未开始
            dealProgramNotStart(livePlayerData, changeChannel);
            return true;
        } else if (DataUtils.LiveStatus.STATUS_END.equals(liveStatus)) {//处理已结束
            dealProgramEnd(channelsBean, changeChannel);
            return true;
        }
        //正在直播，走下一步播放流程
        return false;
    }

    /**
     * An ended program goes to on-demand playback when part_id parses to a positive number. For
     * example "123" jumps to part 123, while null, "abc" or "0" leaves partId at 0 and takes the
     * no-content branch.
     */
    protected void dealProgramEnd(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean, boolean changeChannel) {
        int partId = 0;
        try {
            String partIdStr = channelsBean.getPart_id();
            partId = Integer.parseInt(partIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            DialogHelper.showErrorDialog("2010301");
            return;
        }
        if (partId > 0) {
            //直播已结束，跳转点播
            MGLog.d(TAG, "jump to vodPlayer");
            String tips = context.getString(R.string.ottlive_tip_live_end_goto_vod_play);
            ToastHelper.showToast(context, tips);
            JumpUtils.jumpToVodPlayer(partId, context);
        } else {
            //直播已结束且无点播内容
            if (changeChannel) {
                ToastHelper.showToast(context, context.getString(R.string.ottlive_tip_live_end));
            } else {
                // Outside a channel switch it uses the shared retry and error path, passing no
                // current play data.
                runErrorLogic(null);
            }
        }
    }


    /**
     * While switching channels only a toast is shown, so the user can keep zapping; otherwise the
     * not-started error dialog is shown.
     */
    private void dealProgramNotStart(LivePlayerData livePlayerData, boolean changeChannel) {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            DialogHelper.showErrorDialog("2010301");
            return;
        }
        if (changeChannel) {
            ToastHelper.showToast(context, context.getString(R.string.ottlive_tip_live_not_begin));
        } else {
            DialogHelper.showErrorDialog("2010262");
        }
    }

}
