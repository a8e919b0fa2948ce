/*
 * Builds a player in soft-decode mode (1) or hard-decode mode (2), depending on the play config.
 * Before the data source is set, it forces hardware decoding for H.265 sources. It maps some
 * completion keys to player errors and reports the first frame on every info 3.
 */
package com.cyvenor.tv.lib.coreplayer.core;

import android.content.Context;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;

public class MgtvSelfCorePlayer extends BaseInternalPlayer {
    /**
     * Joins the completion key and value into the error message.
     */
    private final String SPLITE="_";
    @Override
    public MgtvMediaPlayer initPlayer(Context context) {
        boolean isEnableTexture = CommonConstants.enableTexture(mPlayConfig.getViewType());
        if (mPlayConfig.isSoft()) {// 内部使用软解接口
            return new MgtvMediaPlayer(1, context, isEnableTexture, getMediaBundle());
        } else {// 内部使用硬解接口
            return new MgtvMediaPlayer(2, context, isEnableTexture, getMediaBundle());
        }
    }

    @Override
    void setDataSource() throws Exception {
        // The flag is set on every call, true for H.265 and false otherwise, including when
        // mDataSourceInfo is null, before the base class sets the source.
        if(mDataSourceInfo != null && CommonConstants.isVideoH265(mDataSourceInfo.getVideoFormat())){//编码h265使用硬解码
            MGLog.d("BaseInternalPlayer","configForceHW true!");
            mMediaPlayer.configForceHW(true);
        } else {
            mMediaPlayer.configForceHW(false);
        }

        super.setDataSource();
    }


    @Override
    protected void onPlayerCompletion(int key, int value) {
        // Example: key 30020 with value 5 becomes onPlayerError(7002005, "30020_5"), and key 30031
        // with value 2 becomes onPlayerError(7002003, "30031_2"). Neither reaches the base
        // completion handler; only keys outside these five do.
        switch (key){
            case 30010:
            case 30020:
                onPlayerError(7002005, key + SPLITE+ value);
                break;
            case 30030:
            case 30031:
            case 30032:
                onPlayerError(7002003, key + SPLITE+ value);
                break;
            default:
                super.onPlayerCompletion(key, value);
                break;
        }
    }

    @Override
    protected boolean onPlayerInfo(int what, int extra) {
        switch (what) {
            case 701:
                onPlayerBufferStart(extra);
                break;
            case 802:
                onPlayerBufferUpdate(extra);
                break;
            case 702:
                onPlayerBufferEnd();
                break;
            case 3:
                // Unlike CommonCorePlayer, no stored flag is checked, so each info 3 reports a
                // first frame.
                onPlayerFirstFrame();
                break;
            default:
                break;
        }
        // The base handler runs for every code after the switch, and the method always returns
        // true.
        super.onPlayerInfo(what, extra);
        return true;
    }

}
