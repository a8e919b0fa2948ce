/*
 * Opens user and pay pages through ClassRouter with a route path and a params object instead of a
 * URI. Each public method fixes one route string and hands it, with its params, to gotoPageRouter.
 * gotoPageRouter logs the call and opens the route with the application context. The class holds
 * no state.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.sdk.burrow.tvapp.params.PayJumperParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.UserLoginJumpParams;

public class SdkToUserPayPage {
    private static final String TAG = "SdkToUserPayPage";

    /**
     * Unlike the other methods, this route starts with userpayapp, not user or pay.
     */
    public static void gotoUserInfo(BaseJumpParams jumpUriModel) {
        String uriPath = "userpayapp/userinfo";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    public static void gotoUserBindPhone(BaseJumpParams jumpUriModel) {
        String uriPath = "user/bindphone";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    public static void gotoUserTicketRecord(BaseJumpParams jumpUriModel) {
        String uriPath = "user/ticketrecord";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    public static void gotoUserMachineCardBind(BaseJumpParams jumpUriModel) {
        String uriPath = "user/machinecardbind";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    public static void gotoUserPurchase(BaseJumpParams jumpUriModel) {
        String uriPath = "user/purchase";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    public static void gotoUserTicketRemain(BaseJumpParams jumpUriModel) {
        String uriPath = "user/ticketremain";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    /**
     * PayJumperParams can only be made through its builder, and build fills uniqueNum when none
     * was given.
     */
    public static void gotoPay(PayJumperParams jumpUriModel) {
        String uriPath = "pay/qrcodepay";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    public static void gotoUserLogin(UserLoginJumpParams jumpUriModel) {
        String uriPath = "user/login";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    public static void gotoUserVipCardExchange(BaseJumpParams jumpUriModel) {
        String uriPath = "user/vipcardexchange";
        gotoPageRouter(uriPath, jumpUriModel);
    }

    private static void gotoPageRouter(String uriPath, BaseJumpParams baseJumperParams) {
        // params may be null; only the route is logged then, because calling toString on null
        // would throw.
        if (baseJumperParams == null) {
            MGLog.i(TAG, "--->gotoPageRouter, uriPath:" + uriPath);
        } else {
            MGLog.i(TAG, "--->gotoPageRouter, uriPath:" + uriPath + ", params:" + baseJumperParams.toString());
        }
        // The application context is used, so callers need no Activity; null params are passed on
        // as given.
        ClassRouter.getInstance().open(uriPath, baseJumperParams, ContextProvider.getApplicationContext());
    }

}
