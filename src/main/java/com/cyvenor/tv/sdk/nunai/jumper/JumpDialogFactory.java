/*
 * Process-wide singleton holding one ICommomJump and one ICommonDialog, with default
 * implementations created when the instance is built. The default dialog is given the jump object,
 * which ties the two together. init swaps in caller implementations, and the remaining methods
 * delegate to whichever pair is current.
 */
package com.cyvenor.tv.sdk.nunai.jumper;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvenor.tv.sdk.nunai.jumper.common.DefaultCommomJump;
import com.cyvenor.tv.sdk.nunai.jumper.common.DefaultCommonDialog;
import com.cyvenor.tv.sdk.nunai.jumper.model.CommonJumpModel;

public class JumpDialogFactory {
    private ICommomJump commomJump = new DefaultCommomJump();

    /**
     * Field initializers run in order, so commomJump already exists when the default dialog is
     * built with it.
     */
    private ICommonDialog commonDialog = new DefaultCommonDialog(commomJump);

    private static JumpDialogFactory mInstance;

    private JumpDialogFactory() {
    }

    public static JumpDialogFactory getInstance() {
        // The instance is created on the first call; the lock keeps concurrent first calls from
        // building two.
        if (mInstance == null) {
            synchronized (JumpDialogFactory.class) {
                if (mInstance == null) {
                    mInstance = new JumpDialogFactory();
                }
            }
        }

        return mInstance;
    }

    /**
     * Any null argument is replaced by a default. For example, init(custom, null) builds a new
     * DefaultCommonDialog wired to custom, not to the old jump.
     */
    public void init(ICommomJump commomJump, ICommonDialog commonDialog) {
        this.commomJump = commomJump;
        this.commonDialog = commonDialog;

        if (this.commomJump == null) {
            this.commomJump = new DefaultCommomJump();
        }

        if (this.commonDialog == null) {
            this.commonDialog = new DefaultCommonDialog(this.commomJump);
        }
    }

    /**
     * Set message to show dialog.
     */
    public void setMsgAndShwoDialog(Activity activity, CommonJumpModel model, DialogInterface.OnDismissListener mListener) {
        // A null model is ignored and no dialog is shown.
        if (commonDialog != null && model != null) {
            commonDialog.setMsgAndShowDialog(activity, model, mListener);
        }
    }

    /**
     * check whether the jump state is idle.
     */
    public boolean checkStateIdle() {
        return commomJump == null ? false : commomJump.checkStateIdle();
    }

    /**
     * get mDismissType .
     */
    public int getDisMissType() {
        // Reports DISMISS_TYPE_OTHER when no dialog is set.
        return commonDialog != null ? commonDialog.getDismissType() : DefaultCommonDialog.DISMISS_TYPE_OTHER;
    }
}
