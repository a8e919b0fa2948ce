/*
 * Collects the identifiers of user-center server interfaces as string constants. They come in two
 * shapes: bare names such as "Login" or "Polling", and slash-separated paths such as
 * "aaa/useCoupon" or "inott/role/getRoleUsers". All are static final String literals, so the
 * compiler inlines them into every class that uses them. A changed value only takes effect in
 * users that are recompiled.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

/**
 * Holds only constant fields and no behaviour. From CHECK_BIND_MOBILE onward the values are mostly
 * relative paths grouped by their leading segment (aaa/, client/, epg/, passport/, qrcodeinone/,
 * inott/). The two machine-card entries at the end are plain underscore names again.
 */
public class UserCenterUrlConstant {

    /**
     * 轮询聚合接口
     */
    public final static String GET_POLLING_API = "Polling";

    /**
     * 用户登录接口id
     */
    public final static String GET_LOGIN_API = "Login";

    /**
     * 手机验证码登录接口
     */
    public final static String GET_MOBILE_CODE_LOGIN_API = "MobileCodeLogin";

    /**
     * 登出接口id
     */
    public final static String GET_LOGOUT_API = "Logout";

    /**
     * 获取二维码接口id
     */
    public final static String GET_QR_CONNECT_API = "QrConnect";

    /**
     * 获取手机验证码的自接口
     */
    public final static String GET_MOBILE_CODE_API = "GetMobileCode";

    /**
     * 根据ticket获取用户信息
     */
    public final static String GET_USERINFO_BY_TICKET = "GetUserInfo";

    /**
     * 判断此账号是否绑定手机号
     */
    public final static String CHECK_BIND_MOBILE = "factory_client/checkBindMobile";


    /**
     * 用户可用优惠券列表接口
     */
    public final static String GET_VIEW_COUPON_LIST_API = "aaa/viewCouponList";

    /**
     * 用户已用优惠券列表接口
     */
    public final static String GET_VIEW_COUPON_USED_LIST_API = "aaa/viewCouponUsedList";

    /**
     * 使用优惠券
     */
    public final static String USE_COUPON_API = "aaa/useCoupon";

    /**
     * 获取vip信息
     */
    public final static String GET_VIP_INFO_API = "aaa/getUserVipInfo";

    /**
     * 获取vip动态信息的
     */
    public final static String GET_VIP_DYNAMIC_ENTRY = "client/dynamic_entry";

    /**
     * 用户订单列表接口
     */
    public final static String GET_USER_ORDER_LIST_API = "client/user_order_list";

    /**
     * 获取clientIp的接口
     */
    public final static String GET_CLIENT_IP_INFO = "epg/getClientInfo";

    /**
     * 使用观影券的接口
     */
    public final static String USE_TICKET_API = "aaa/useViewCoupon";

    /**
     * 请求用户协议地址信息
     */
    public final static String GET_USER_AGREEMENT = "passport/getUserAgreement";

    /**
     * 获取微信轮询地址的接口
     */
    public final static String GET_WECHART_POLLING_QRCODE = "qrcodeinone/pollingQrcode";

    /**
     * 获取二维码地址的接口
     */
    public final static String GET_QRCODE_INFO = "qrcodeinone/getQRCodeInfo";

    /**
     * 获取用户角色
     */
    public static final String GET_USER_ROLE_API = "inott/role/getRoleUsers";

    /**
     * 获取可用统领券列表的
     */
    public static final String GET_UNICARDS_LIST = "inott/aaa/uniCards";

    /**
     * 使用统领券
     */
    public static final String USE_UNI_COUPON = "inott/aaa/uniUseCoupon";

    /**
     * Shares the inott/aaa/ prefix with GET_UNICARDS_LIST and USE_UNI_COUPON.
     */
    public static final String USE_UNI_SERVER_LIST = "inott/aaa/uniServerList";

    /**
     * 开通机卡绑的赠送服务的接口
     */
    public static final String OPEN_MACHINE_BINDING_SERVER_API = "open_tvos_server";

    /**
     * 查询开通机卡绑的的服务端状态的接口
     */
    public static final String GET_MACHINE_CAN_OPEN = "tvos_can_open";

}
