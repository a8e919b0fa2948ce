/*
 * Shows a dialog built from a CommonJumpModel, calls the given listener when it closes, and
 * reports how it was dismissed.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model.CommonJumpModel;

/**
 * 基于CommomJumpModel 提供自定义dialog UI 以及提供dialog 消失的dismisstype
 */

public interface ICommonDialog {
    void setMsgAndShowDialog(Activity activity ,CommonJumpModel commonJumpModel
            , DialogInterface.OnDismissListener dismissListener) ;
    int getDismissType();
}
