/*
 * Decides how user pages and payment are opened for a third-party host. Each of the six goto
 * methods for pay, ticket record, machine card bind, VIP card exchange, purchase and ticket remain
 * first asks AdapterUserPayUtil whether a user is logged in. If none is, it returns whatever
 * gotoUserLogin returns; otherwise it returns false. For example, in the base class a logged-out
 * gotoPay calls gotoUserLogin, gets false and returns false, so the component handles the jump
 * itself. Subclasses override gotoUserLogin to take over the login step for all six at once, or
 * override a single goto method to take over that page.
 */
package com.cyvenor.tv.adapter.userpay.facuser;

import android.content.Context;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class BaseFacUserJumper {


    /**
     * Returning true tells callers that the login jump was handled here; the base class never
     * handles it.
     */
    public boolean gotoUserLogin(BaseJumpParams params, Context context, String callBy) {
        return false;
    }

    /**
     * When a user is logged in, the base class always returns false, leaving the payment jump to
     * the component.
     */
    public boolean gotoPay(BaseJumpParams params, Context context, String callBy) {
        if (!AdapterUserPayUtil.getInstance().isLogin()) {
            return gotoUserLogin(params, context, callBy);
        }
        return false;
    }

    public boolean gotoUserTicketRecord(BaseJumpParams params, Context context, String callBy) {
        if (!AdapterUserPayUtil.getInstance().isLogin()) {
            //支持登录的情况，需要处理登录的逻辑
            return gotoUserLogin(params, context, callBy);
        }
        return false;
    }

    public boolean gotoUserMachineCardBind(BaseJumpParams params, Context context, String callBy) {
        if (!AdapterUserPayUtil.getInstance().isLogin()) {
            //支持登录的情况，需要处理登录的逻辑
            return gotoUserLogin(params, context, callBy);
        }
        return false;
    }

    public boolean gotoUserVipCardExchange(BaseJumpParams params, Context context, String callBy) {
        if (!AdapterUserPayUtil.getInstance().isLogin()) {
            //支持登录的情况，需要处理登录的逻辑
            return gotoUserLogin(params, context, callBy);
        }
        return false;
    }

    public boolean gotoUserPurchase(BaseJumpParams params, Context context, String callBy) {
        if (!AdapterUserPayUtil.getInstance().isLogin()) {
            //支持登录的情况，需要处理登录的逻辑
            return gotoUserLogin(params, context, callBy);
        }
        return false;
    }

    public boolean gotoUserTicketRemain(BaseJumpParams params, Context context, String callBy) {
        if (!AdapterUserPayUtil.getInstance().isLogin()) {
            //支持登录的情况，需要处理登录的逻辑
            return gotoUserLogin(params, context, callBy);
        }
        return false;
    }

    /**
     * 个人中心单独跳转在这里处理
     * true:组件不再处理相关逻辑，由外部自行跳转
     * false:外部不做处理，由组件内部进行相关的逻辑判断之后自行跳转
     */
    public boolean gotoUserInfoPage(Context context) {
        // The base class always leaves the personal-center jump to the component.
        return false;
    }
}
