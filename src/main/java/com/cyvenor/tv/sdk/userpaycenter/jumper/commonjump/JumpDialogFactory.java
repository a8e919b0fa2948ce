/*
 * Lazily created singleton holding one jump handler and one dialog, both defaults at first.
 * JumpProxyUtil calls init at the start of every jump, so the pair is replaced each time. The
 * other methods forward to that pair, with fallbacks for a missing member. The dialog is built
 * around the jump handler, so its confirm action reaches the same handler the factory holds.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.common.DefaultCommomJump;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.common.DefaultCommonDialog;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model.CommonJumpModel;

/**
 * [展示升级框 下载框]
 */

public class JumpDialogFactory {
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static JumpDialogFactory mInstance ;

    private ICommomJump commomJump ;
    private ICommonDialog commonDialog ;

    private JumpDialogFactory(){
        commomJump = new DefaultCommomJump();
        // The default dialog gets the default handler passed in.
        commonDialog = new DefaultCommonDialog(commomJump);
    }

    /**
     * Checks twice, once outside and once inside the lock, so only one instance is created even
     * when threads race on first use.
     */
    public static JumpDialogFactory getInstance(){
        if(mInstance == null){
            synchronized (JumpDialogFactory.class){
                if(mInstance == null){
                    mInstance = new JumpDialogFactory();
                }
            }
        }
        return mInstance;
    }


    /**
     * Replaces both members on every call; a null argument gets a new default rather than keeping
     * an earlier custom one, and a default dialog is built around whichever handler is now held,
     * custom or default.
     */
    public void init(ICommomJump commomJump , ICommonDialog commonDialog){
        this.commomJump = commomJump ;
        this.commonDialog = commonDialog ;


        if(this.commomJump == null){
            this.commomJump = new DefaultCommomJump();
        }
        if(this.commonDialog == null){
            this.commonDialog = new DefaultCommonDialog(this.commomJump);
        }
    }


    public void setMsgAndShwoDialog(Activity activity
            , CommonJumpModel commonJumpModel
            , DialogInterface.OnDismissListener dismissListener){
        if(commonDialog != null && commonJumpModel != null){
            commonDialog.setMsgAndShowDialog(activity , commonJumpModel , dismissListener);
        }
    }

    /**
     * Reports not idle when there is no handler, which stops JumpProxyUtil from showing a dialog.
     */
    public boolean checkStateIdle(){
        return commomJump==null?false:commomJump.checkStateIdle();
    }

    public int getDisMissType(){
        // Falls back to DISMISS_TYPE_OTHER when no dialog is held.
        return commonDialog!=null?commonDialog.getDismissType(): DefaultCommonDialog.DISMISS_TYPE_OTHER;
    }

    /**
     * Runs the handler's confirm action directly, without any dialog.
     */
    public void upgradeRomOrInstallApp(CommonJumpModel commonJumpModel){
        if(commomJump != null){
            commomJump.onPositiveClick(commonJumpModel);
        }
    }
}
