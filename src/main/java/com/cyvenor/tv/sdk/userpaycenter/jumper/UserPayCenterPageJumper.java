package com.cyvenor.tv.sdk.userpaycenter.jumper;

import android.content.Context;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.CommonPayJumperParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.MachineCardBindJumpParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.PayJumperParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.UserLoginJumpParams;

/**
 * 界面跳转.
 */

public class UserPayCenterPageJumper {
    /**
     * Only static jump methods, so instances are never created.
     */
    private UserPayCenterPageJumper() {

    }

    /**
     * 跳转ticket
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoUserTicketRecord(BaseJumpParams jumpParams, Context ctx) {
        // Every method here only hands its route string, params and context to ClassRouter; which
        // page opens depends on the route registered by UserPayCenterJumperConstants.init.
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_TICKET_RECORD, jumpParams, ctx);
    }

    /**
     * 跳转机卡绑定.
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoUserMachineCardBind(MachineCardBindJumpParams jumpParams, Context ctx) {
        // Only this method and the login and pay methods ask for a typed params class; the rest
        // accept any BaseJumpParams.
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_MACHINE_CARD_BIND, jumpParams, ctx);
    }

    /**
     * 跳转 VipCardExchange .
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoUserVipCardExchange(BaseJumpParams jumpParams, Context ctx) {
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_VIP_CARD_EXCHANGE, jumpParams, ctx);
    }

    /**
     * 跳转 Purchase
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoUserPurchase(BaseJumpParams jumpParams, Context ctx) {
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_PURCHASE, jumpParams, ctx);
    }

    /**
     * 跳转剩余观影券页面
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoUserTicketRemain(BaseJumpParams jumpParams, Context ctx) {
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_TICKET_REMAIN, jumpParams, ctx);
    }

    /**
     * 跳转userinfo
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoUserInfo(BaseJumpParams jumpParams, Context ctx) {
        // Uses the "userpayapp" route, unlike the other user pages, which use the "user" prefix.
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_INFO, jumpParams, ctx);
    }

    /**
     * 跳转用户登录界面。
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoUserLogin(UserLoginJumpParams jumpParams, Context ctx) {
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_LOGIN, jumpParams, ctx);
    }

    /**
     * 跳转扫码支付.
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoPay(PayJumperParams jumpParams, Context ctx) {
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_PAY_OTT_PAY, jumpParams, ctx);
    }

    /**
     * 跳转通用支付.
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoCommonPay(CommonPayJumperParams jumpParams, Context ctx) {
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_PAY_OTT_COMMON_PAY, jumpParams, ctx);
    }

    /**
     * start role 选择页面
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoSelectRole(BaseJumpParams jumpParams, Context ctx) {
        // Opens through the router; UriPageJumper.gotoRoleMainActivity reaches the same page
        // through a URI instead.
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_OTT_USER_SELECT_ROLE, jumpParams, ctx);
    }

    /**
     * cp 支付列表界面
     *
     * @param jumpParams 入参
     * @param ctx        context
     */
    public static void gotoCpListPay(BaseJumpParams jumpParams, Context ctx) {
        ClassRouter.getInstance().open(UserPayCenterJumperConstants.PAGE_PAY_CP_LIST_PAY, jumpParams, ctx);
    }
}
