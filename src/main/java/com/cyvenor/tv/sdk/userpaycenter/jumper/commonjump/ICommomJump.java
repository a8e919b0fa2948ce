/*
 * Runs the confirm action of an upgrade or install dialog and reports whether another dialog may
 * be shown.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump;

import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model.CommonJumpModel;

/**
 * 一个交互抽象接口(升级框 下载框的yes or no )
 */

public interface ICommomJump {
    void onPositiveClick(CommonJumpModel commonJumpModel);
    boolean checkStateIdle();
}
