package com.cyvenor.tv.sdk.reporter.constant;

/**
 * @ClassName PassportReportConstants
 * @Description passport相关字符串定义
 */
public class PassportReportConstants {
    /** 账户登录*/
    public static final String TYPE_MGTV_ACCOUNT = "1";
    /** 短信登录*/
    public static final String TYPE_MGTV_SMS    = "2";


    /** 换权限码方式*/
    public static final String TYPE_MGTV_MULTI_CODE = "101";

    /**code生成*/
    public static final String EVENT_GETLOGINURL = "GetLoginURL";
    /**code展示*/
    public static final String EVENT_RENDERQRCODE = "RenderQRcode";
    /**短信验证码点击获取短信验证码*/
    public static final String EVENT_VERIFYSMSGET = "VerifySMSGet";
    /**用户执行登录*/
    public static final String EVENT_DOLOGIN = "DoLogin";
    /**进入登录大厅或者输入界面*/
    public static final String EVENT_ENTERLOGIN = "EnterLogin";
    /**进入第三方登录界面*/
    public static final String EVENT_ENTERTHIRD_LOGIN = "EnterThirdLogin";
    /**退出登录*/
    public static final String EVENT_LOGOUT = "Logout";


}
