/*
 * Supplies empty implementations of the four jump and dialog callbacks it overrides, so a caller
 * that needs no reaction to these events can pass an instance of it.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.behavior;

import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.ICommonJumpBehavior;

public class DefaultCommonJumpBehavior implements ICommonJumpBehavior {
    @Override
    public void onJumpBefore(BurrowModel burrowModel) {

    }

    @Override
    public void onJumpAfter(BurrowModel burrowModel) {

    }

    @Override
    public void onDialogDismiss(BurrowModel burrowModel, int dismissType, int dialogType) {

    }

    @Override
    public void onDialogShow(BurrowModel burrowModel, int dialogType) {

    }
}
