/*
 * Maps user-center, payment and feedback destinations to router path strings and opens them. Most
 * goto methods hand a fixed path and the caller's params to the ClassRouter singleton, so the path
 * constant alone decides which registered page appears. gotoMyChannel instead builds a full URI
 * string and starts it through StartPageUtils. gotoFeedBackPage chooses between the OS jumper and
 * the router by build flavor. No state is kept, and each call stands on its own.
 */
package com.cyvenor.tv.sdk.usercenter.jump;

import android.content.Context;
import android.net.Uri;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;

public class JumperUtil {
    public static final String PAGE_OTT_USERPAY_APP_PRE = "userpayapp";
    /**
     * Composite paths are a prefix plus a page segment: PAGE_OTT_USERPAY_APP_PRE + "/userinfo"
     * gives userpayapp/userinfo. Changing a prefix moves every path built from it.
     */
    public static final String PAGE_OTT_USER_INFO = PAGE_OTT_USERPAY_APP_PRE
            + "/userinfo";
    public static final String PAGE_OTT_USER_LOGIN = "user/login";
    public static final String PAGE_OTT_BIND_PHONE = "user/bindphone";
    public static final String PAGE_OTT_TVAPP_PRE = "app";
    public static final String PAGE_OTT_USER_PRE = "user";
    public static final String PAGE_OTT_USER_PURCHASE = PAGE_OTT_USER_PRE
            + "/purchase";
    public static final String PAGE_OTT_USER_TICKET_REMAIN = PAGE_OTT_USER_PRE
            + "/ticketremain";
    public static final String PAGE_OTT_USER_TICKET_RECORD = PAGE_OTT_USER_PRE
            + "/ticketrecord";
    public static final String PAGE_OTT_USER_MACHINE_CARD_BIND = PAGE_OTT_USER_PRE
            + "/machinecardbind";
    public static final String PAGE_OTT_USER_VIP_CARD_EXCHANGE = PAGE_OTT_USER_PRE
            + "/vipcardexchange";
    public static final String PAGE_PAY_OTT_PAY = "pay/qrcodepay";
    public static final String PAGE_PAY_OTT_COMMON_PAY = "pay/commonpay";
    public static final String PAGE_OTT_FEEDBACK_PRE = "ottfeedback";
    public static final String PAGE_OTT_FEEDBACK_S1_PAGE = PAGE_OTT_FEEDBACK_PRE + "/feedback_s1";
    /**
     * Same value as PAGE_OTT_FEEDBACK_S1_PAGE, written out literally. gotoFeedBackPage picks one
     * or the other by flavor, so both router branches currently open the same route.
     */
    public static final String PAGE_FEEDBACK_S1_PAGE = "ottfeedback/feedback_s1";
    public static final String PAGE_OTT_PAY_PRE = "pay";

    public static final String PAGE_OTT_USER_SELECT_ROLE = PAGE_OTT_USERPAY_APP_PRE + "/selectRole";

    /**
     * The query string already ends in from=, so gotoMyChannel appends the from value directly and
     * starts each later key with &.
     */
    public static final String URI_TVAPP = "mgtvapp://channel/home?from=";
    static final String PKG_NAME_PRE = "com.cyvenor.tv.jumper";
    static final String CLASS_NAME = "ActionNames$$JUMPER";
    public static final String KEY_ACTIONSOURCEID = "&actionSourceId=";
    public static final String KEY_V_CLASS_ID = "&vclassId=";

    /**
     * Sent as the vclassId query value by gotoMyChannel.
     */
    public static final String VALUE_MIN_TAB_CLASSID = "55";

    /**
     * 跳到选择角色页面
     */
    public static void gotoSelectRole(BaseJumpParams params,
                                      Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_SELECT_ROLE, params, context);
    }

    public static void gotoUserBindPhone(BaseJumpParams params,
                                         Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_BIND_PHONE, params, context);
    }

    /**
     * 跳到兑换记录页面
     */
    public static void gotoUserTicketRecord(BaseJumpParams baseJumpParams,
                                            Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_TICKET_RECORD, baseJumpParams, context);
    }

    /**
     * 跳转到机卡绑定页面
     */
    public static void gotoUserMachineCardBind(BaseJumpParams baseJumpParams,
                                               Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_MACHINE_CARD_BIND, baseJumpParams, context);
    }

    public static void gotoUserVipCardExchange(BaseJumpParams baseJumpParams,
                                               Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_VIP_CARD_EXCHANGE, baseJumpParams, context);
    }

    public static void gotoUserPurchase(BaseJumpParams baseJumpParams,
                                        Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_PURCHASE, baseJumpParams, context);
    }


    public static void gotoUserTicketRemain(BaseJumpParams baseJumpParams,
                                            Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_TICKET_REMAIN, baseJumpParams, context);
    }

    public static void gotoUserInfo(BaseJumpParams baseJumpParams,
                                    Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_INFO, baseJumpParams, context);
    }

    /**
     * Takes the login-specific params type, so from, roleCode and loginSucTarget reach the login
     * page along with the base params.
     */
    public static void gotoUserLogin(UserLoginJumpParams userLoginJumpParams,
                                     Context context) {
        ClassRouter.getInstance().open(PAGE_OTT_USER_LOGIN, userLoginJumpParams, context);
    }

    /**
     * A PayJumperParams made by its builder always carries a uniqueNum, since the builder
     * constructor fills in a random UUID when none was given.
     */
    public static void gotoPay(PayJumperParams payJumpParams, Context context) {
        ClassRouter.getInstance().open(PAGE_PAY_OTT_PAY, payJumpParams, context);
    }

    /**
     * Needs no Context because StartPageUtils starts the activity from the parsed URI. With from
     * "x" and an action source id "7", the action is URI_TVAPP followed by
     * x&actionSourceId=7&vclassId=55. from is concatenated as given, so a value containing & adds
     * further query parameters.
     */
    public static void gotoMyChannel(String from) {
        String action = URI_TVAPP + from
                + KEY_ACTIONSOURCEID + ServerSideConfigs.getActionSourceId()
                + KEY_V_CLASS_ID + VALUE_MIN_TAB_CLASSID;
        MGLog.i("---> gotoMyChannel, uri: " + action);
        StartPageUtils.startActivityByUri(Uri.parse(action));
    }

    /**
     *  跳转到反馈模块
     */
    public static void gotoFeedBackPage(Context context) {
        // The first flavor check wins and goes through OSJumper. The lite flavor and every other
        // build go through the router with a fresh, empty BaseJumpParams.
        if (AppUtils.isNuNaiFlavor()){
            OSJumper.gotoFeedBackPage(context);
        } else if (AppUtils.isNuNaiLiteFlavor()) {
            ClassRouter.getInstance().open(PAGE_OTT_FEEDBACK_S1_PAGE, new BaseJumpParams(), context);
        } else {
            ClassRouter.getInstance().open(PAGE_FEEDBACK_S1_PAGE, new BaseJumpParams(), context);
        }
    }
}
