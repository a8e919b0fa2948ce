/*
 * Static helpers that open the network-check page and the first feedback page through the
 * ClassRouter singleton. They pass the jump params and context through unchanged. OttErrorDialog
 * calls them from its negative button with the application context.
 */
package com.cyvenor.tv.sdk.jump;

import android.content.Context;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;

public class PublicServicePageJumper {
    /**
     * 进入网络检测界面
     *
     * @param baseJumpParam
     * @param context
     */
    public static void gotoNetworkCheckPage(BaseJumpParams baseJumpParam, Context context) {
        ClassRouter.getInstance().open(JumperConstants.PAGE_NETWORK_CHECK_PAGE, baseJumpParam, context);
    }

    /**
     * 进入反馈S1页：第1个反馈Activity
     *
     * @param baseJumpParam
     * @param context
     */
    public static void gotoFeedbackS1Page(BaseJumpParams baseJumpParam, Context context) {
        ClassRouter.getInstance().open(JumperConstants.PAGE_FEEDBACK_S1_PAGE, baseJumpParam, context);
    }
}
