/*
 * Defines each router path as a module prefix plus a page segment. Through init, it also hands the
 * generated route class name of each module to CommonConstants. getClassNames builds one class
 * name per prefix, so a new prefix gets no class name in that list until it is added there.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper;

import com.cyvenor.tv.lib.jumper.util.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class UserPayCenterJumperConstants {
    public static final String PAGE_OTT_USER_PRE = "user";
    public static final String PAGE_OTT_PAY_PRE = "pay";
    public static final String PAGE_OTT_USERPAY_APP_PRE = "userpayapp";
    public static final String PAGE_OTT_FEEDBACK_PRE = "ottfeedback";

    public static final String PAGE_OTT_USER_LOGIN = UserPayCenterJumperConstants.PAGE_OTT_USER_PRE + "/login";
    /**
     * Unlike the other user pages, user info and role selection sit under the userpayapp prefix,
     * so their paths start with "userpayapp/" rather than "user/".
     */
    public static final String PAGE_OTT_USER_INFO = UserPayCenterJumperConstants.PAGE_OTT_USERPAY_APP_PRE + "/userinfo";
    public static final String PAGE_OTT_USER_TICKET_RECORD = UserPayCenterJumperConstants.PAGE_OTT_USER_PRE + "/ticketrecord";
    public static final String PAGE_OTT_USER_MACHINE_CARD_BIND = UserPayCenterJumperConstants.PAGE_OTT_USER_PRE + "/machinecardbind";
    public static final String PAGE_OTT_USER_VIP_CARD_EXCHANGE = UserPayCenterJumperConstants.PAGE_OTT_USER_PRE + "/vipcardexchange";
    public static final String PAGE_OTT_USER_TICKET_REMAIN = UserPayCenterJumperConstants.PAGE_OTT_USER_PRE + "/ticketremain";
    public static final String PAGE_OTT_USER_PURCHASE = UserPayCenterJumperConstants.PAGE_OTT_USER_PRE + "/purchase";
    public static final String PAGE_OTT_USER_SELECT_ROLE = UserPayCenterJumperConstants.PAGE_OTT_USERPAY_APP_PRE + "/selectRole";

    /**
     * Pay routes share the "pay" prefix, e.g. PAGE_PAY_OTT_PAY is "pay/qrcodepay".
     */
    public static final String PAGE_PAY_OTT_PAY = UserPayCenterJumperConstants.PAGE_OTT_PAY_PRE + "/qrcodepay";
    public static final String PAGE_PAY_OTT_COMMON_PAY = UserPayCenterJumperConstants.PAGE_OTT_PAY_PRE + "/commonpay";
    public static final String PAGE_PAY_CP_LIST_PAY = UserPayCenterJumperConstants.PAGE_OTT_PAY_PRE + "/cppay";


    /**
     * Each route module is expected to have a class at
     * "com.cyvenor.tv.jumper.<module>.ActionNames$$JUMPER".
     */
    static final String PKG_NAME_PRE = "com.cyvenor.tv.jumper";
    static final String CLASS_NAME = "ActionNames$$JUMPER";

    /**
     * Hands all four module class names to CommonConstants.init; the list is rebuilt on every
     * call.
     */
    public static void init() {
        List<String> classNames = getClassNames();
        CommonConstants.init(classNames);
    }

    /**
     * Returns a new list of four names in the order pay, user, userpayapp, ottfeedback, so each
     * caller gets its own list and changing it does not touch this class.
     */
    public static List<String> getClassNames() {
        List<String> classNames = new ArrayList<>();
        classNames.add(getClassName(PAGE_OTT_PAY_PRE));
        classNames.add(getClassName(PAGE_OTT_USER_PRE));
        classNames.add(getClassName(PAGE_OTT_USERPAY_APP_PRE));
        classNames.add(getClassName(PAGE_OTT_FEEDBACK_PRE));
        return classNames;
    }

    /**
     * Example: "pay" gives "com.cyvenor.tv.jumper.pay.ActionNames$$JUMPER".
     */
    private static String getClassName(String moduleName) {
        return PKG_NAME_PRE + "." + moduleName + "." + CLASS_NAME;
    }
}
