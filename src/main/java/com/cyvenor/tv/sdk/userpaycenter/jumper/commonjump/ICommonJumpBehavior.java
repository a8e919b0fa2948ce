/*
 * Callbacks that JumpProxyUtil fires before and after a page jump, and when an upgrade or install
 * dialog is shown or dismissed.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump;

import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;

/**
 *  [通过统一入口进行跳转，action出现的时机定义]
 */

public interface ICommonJumpBehavior {
    void onJumpBefore(BurrowModel burrowModel);
    void onJumpAfter(BurrowModel burrowModel);
    void onDialogShow(BurrowModel burrowModel,int dialogType);
    void onDialogDismiss(BurrowModel burrowModel,int dismissType,int dialogType);
}
