package com.cyvenor.tv.sdk.nunai.jumper;

import com.cyvenor.tv.sdk.nunai.jumper.model.CommonJumpModel;

/**
 * Jump handler that can be plugged in through JumpDialogFactory.init.
 */
public interface ICommomJump {

    /**
     * check whether the state is idle.
     */
    boolean checkStateIdle();

    /**
     * handle the positive click.
     *
     * @param mModel the jumper model
     */
    void onPositiveClick(CommonJumpModel mModel);

}
