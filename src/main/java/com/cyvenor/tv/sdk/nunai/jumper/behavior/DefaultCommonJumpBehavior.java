/*
 * Implements every ICommonJumpBehavior hook as a no-op. JumpProxyUtil calls these hooks around a
 * jump and its dialogs, so a subclass can override only the callbacks it needs.
 */
package com.cyvenor.tv.sdk.nunai.jumper.behavior;

import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.sdk.nunai.jumper.ICommonJumpBehavior;

public class DefaultCommonJumpBehavior implements ICommonJumpBehavior {
    @Override
    public void onJumpBefore(BurrowModel burrowModel) {

    }

    @Override
    public void onJumpAfter(BurrowModel burrowModel) {

    }

    @Override
    public void onJumpFailure(BurrowModel burrowModel) {

    }

    @Override
    public void onDialogDismiss(BurrowModel burrowModel, int option, int dialogType) {

    }

    @Override
    public void onDialogShow(BurrowModel burrowModel, int dialogType) {

    }


}
