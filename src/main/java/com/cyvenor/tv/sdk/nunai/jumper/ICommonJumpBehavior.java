/*
 * Callbacks for the stages of a jump described by a BurrowModel: before the jump, dialog shown and
 * dismissed with a type and a reason, failure, and after.
 */
package com.cyvenor.tv.sdk.nunai.jumper;

import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;

public interface ICommonJumpBehavior {
    void onJumpBefore(BurrowModel mModel);

    void onDialogShow(BurrowModel mModel, int type);

    void onDialogDismiss(BurrowModel mModel, int type, int reason);

    void onJumpFailure(BurrowModel mModel);

    void onJumpAfter(BurrowModel mModel);

}
