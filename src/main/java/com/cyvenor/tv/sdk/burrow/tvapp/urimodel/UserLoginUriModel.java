/*
 * Records which page a login flow should open after success, through the loginSucTarget key, and
 * passes it together with the entry source into a UserLoginJumpParams.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.sdk.burrow.tvapp.params.UserLoginJumpParams;

public class UserLoginUriModel extends BaseUriModel<UserLoginJumpParams> {

    public static final String KEY_LOGIN_SUC_TARGET = "loginSucTarget";

    /** 1.用户信息 */
    public static final String TARGET_USERINFO = "1";
    /** 2.绑定页 */
    public static final String TARGET_BIND = "2";
    /** 3.兑换页 */
    public static final String TARGET_CARD_EXCHANGE = "3";
    /** 4.影票数量 */
    public static final String TARGET_TICKET_COUNT = "4";
    /** 5.个人购买 */
    public static final String TARGET_USER_PURCHASE = "5";
    /** 6.影票使用记录 */
    public static final String TARGET_TICKET_USED_RECORD = "6";
    /** 7.频道我的 */
    public static final String TARGET_CHANNEL_MINE = "7";

    private String loginSucTarget;

    public String getLoginSucTarget() {
        return loginSucTarget;
    }

    /**
     * Accepts any string; nothing here checks it against the TARGET_ constants.
     */
    public void setLoginSucTarget(String loginSucTarget) {
        this.setValue(KEY_LOGIN_SUC_TARGET, loginSucTarget);
    }

    @Override
    public void setValue(String key, String value) {
        // Matching is case-sensitive; other keys go straight to the base class.
        if (KEY_LOGIN_SUC_TARGET.equals(key)) {
            this.loginSucTarget = value;
        }
        super.setValue(key, value);
    }

    @NonNull
    @Override
    UserLoginJumpParams onGetParams() {
        UserLoginJumpParams params = new UserLoginJumpParams();
        params.setLoginSucTarget(loginSucTarget);
        // From is set here and set again by BaseUriModel.getParams with the same value, so the
        // object carries it in both places.
        params.setFrom(getFrom());
        return params;
    }
}
