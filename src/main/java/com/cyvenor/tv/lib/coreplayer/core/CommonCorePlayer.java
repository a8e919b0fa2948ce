/*
 * Builds a player in the mode that its own comment calls the normal interface, and turns the
 * player's numeric info codes into buffering and first-frame calls on the base player. A flag
 * stored through SharePreferTools decides which callback reports the first frame. While the flag
 * is unset, onPlayerPrepared reports it and the first info 3 only sets the flag. Once the flag is
 * set, onPlayerPrepared stays silent and each info 3 reports it.
 */
package com.cyvenor.tv.lib.coreplayer.core;

import android.content.Context;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.coreplayer.util.SharePreferTools;

public class CommonCorePlayer extends BaseInternalPlayer {

    @Override
    public MgtvMediaPlayer initPlayer(Context context) {
        boolean isEnableTexture = CommonConstants.enableTexture(mPlayConfig.getViewType());
        return new MgtvMediaPlayer(0, context, isEnableTexture, getMediaBundle());// 内部使用普通接口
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
                // Example: with the stored flag false, prepared reports the first frame, and this
                // info 3 then stores true without reporting it again. On later runs the flag is
                // already true, so info 3 reports the first frame.
                if (!SharePreferTools.getHasFirstFrameInfo()) {
                    SharePreferTools.setHasFirstFrameInfo(true);
                } else {
                    onPlayerFirstFrame();
                }
                break;

            default:
                break;
        }
        // The base handler runs after the switch for every code, including unmatched ones, so it
        // still sees each event; the method then always returns true.
        super.onPlayerInfo(what, extra);
        return true;
    }

    @Override
    protected void onPlayerPrepared() {
        super.onPlayerPrepared();
        // Only fires while the stored flag is unset; once case 3 has stored true, the first frame
        // comes from info 3 instead.
        if (!SharePreferTools.getHasFirstFrameInfo()) {
            MGLog.d("BaseInternalPlayer", "on prepared call onPlayerFirstFrame.");
            onPlayerFirstFrame();
        }
    }
}
