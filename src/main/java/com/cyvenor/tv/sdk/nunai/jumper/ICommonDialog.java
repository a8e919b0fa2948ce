package com.cyvenor.tv.sdk.nunai.jumper;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvenor.tv.sdk.nunai.jumper.model.CommonJumpModel;

/**
 * Dialog shown before a jump; getDismissType reports how the last dialog was closed.
 */
public interface ICommonDialog {

    /**
     * set jumper model params and show the dialog.
     *
     * @param activity   the activity showing the dialog.
     * @param mJumpModel   jumper model params.
     * @param onDismissListener @see{@link android.content.DialogInterface.OnDismissListener}
     */
    void setMsgAndShowDialog(Activity activity, CommonJumpModel mJumpModel,
            DialogInterface.OnDismissListener onDismissListener);

    int getDismissType();
}
