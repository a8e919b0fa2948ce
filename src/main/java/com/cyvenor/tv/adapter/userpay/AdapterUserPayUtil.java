/*
 * Process-wide facade for user login, roles, tickets and payment. initUserPayVersion picks a route
 * object (UserPaySDKRoute or UserPayAPKRoute) and sets the matching bid, invoker and platform
 * strings. It then loads the stored user from the route and registers the route's login and pay
 * listeners, plus role handling on the APK route only. Query methods read the cached UserInfo and
 * UserRoleInfo. Action methods delegate to the route and do nothing before a route exists. The
 * notify*Module methods store new state first, then dispatch it on the main thread to
 * BaseObservable observers and, for user info, to registered callbacks.
 */
package com.cyvenor.tv.adapter.userpay;

import android.os.Looper;

import com.cyvenor.tv.adapter.userpay.callback.IGetUserRemainTicketCallBack;
import com.cyvenor.tv.adapter.userpay.callback.IUseTicketCallBack;
import com.cyvenor.tv.adapter.userpay.callback.IUserInfoChangeCallBack;
import com.cyvenor.tv.adapter.userpay.route.UserPayAPKRoute;
import com.cyvenor.tv.adapter.userpay.route.UserPayBaseRoute;
import com.cyvenor.tv.adapter.userpay.route.UserPaySDKRoute;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObservable;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.PayResultInfo;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserRoleInfo;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户模块：ＳＤＫ
 */
public class AdapterUserPayUtil {
    private static final String TAG = "AdapterUserPayUtil";
    public static final String TARGET_USERINFO = "1";
    public static final String TARGET_VIPCARD_EXCHANGE = "3";
    public static final String TARGET_TICKET_REMAIN = "4";
    public static final String TARGET_PURCHASE = "5";
    public static final String TARGET_TICKET_RECORD = "6";
    public static final String TARGET_CHANNEL_USER = "7";
    /**
     * 角色选择
     **/
    public static final String TARGET_USER_ROLE_SELECT = "8";
    /**
     * 绑定手机
     **/
    public static final String TARGET_USER_BIND_PHONE = "9";
    /**
     * 商品购买
     **/
    public static final String TARGET_PRODUCT_PAY = "10";

    /**
     * 用户权益
     **/
    public static final String TARGET_USER_VOUCHER_LIST = "11";
    /**
     * 绑卡
     **/
    public static final String TARGET_CARD_BIND = "2";
    /**
     * sdk路由
     **/
    public static final int USER_SDK_ROUTE = 0;
    /**
     * apk路由
     **/
    public static final int USER_APK_ROUTE = 1;

    public static final int MSG_USER_LOGIN_OUT = 777;
    public static final int VALUE_USERINFO = 1;

    /**
     * 登录态商品标识（包月、会员卡）
     **/
    public static final String PRODUCT_TYPE_LOGIN = "0";
    /**
     * 用户点播产品标识
     **/
    public static final String PRODUCT_TYPE_USER = "1";
    /**
     * 用户专属包月产品标识
     **/
    public static final String PRODUCT_TYPE_USER_VIP = "-1";
    /**
     * 全市场产品标识
     **/
    public static final String PRODUCT_TYPE_USER_ALL_VIP = "-2";
    /**
     * 大屏点播专属产品标识
     **/
    public static final String PRODUCT_TYPE_DIANBO = "2";
    /**
     * 大屏轮播专属产品标识
     **/
    public static final String PROFUCT_TYPE_LUNBO = "3";

    /**
     * vip类型
     **/
    /*
     * 普通vip 包月 会员卡
     */
    public static final String VIP_NORMAL = "0";
    /**
     * 全端vip，包括pc的各种
     **/
    public static final String VIP_ALL = "1";
    /**
     * PC vip,包括pc端，k、跨端、乐卡等
     **/
    public static final String VIP_PC = "2";

    /**
     * initUserPayVersion(USER_SDK_ROUTE) copies INVOKER_OTT, PLATFORM_OTT and BID_OTT into
     * invoker, passportPlatform and bid.
     */
    public static final String INVOKER_OTT = "ott";
    public static final String PLATFORM_OTT = "itvsdk";

    /**
     * tvos给我们大屏的invoker和platform
     **/
    public static final String INVOKER_TVOS = "tvos";
    /**
     * APK-route counterparts, copied by initUserPayVersion(USER_APK_ROUTE) together with BID_TVOS.
     */
    public static final String PLATFORM_TVOS = "tvossdk";
    /**
     * role_code 身份code(所有角色为default
     **/
    public static final String ROLE_CODE_DEFAULT_STR = "default";
    // 身份标识(其他为儿童或者老人)
    public static final String ROLE_CODE_CHILD_STR = "children";
    // 是否是当前选中角色
    public static final int IS_CUR_ROLE_CODE = 1;


    /**
     * Created lazily by getInstance. The constructor only builds the observables and the callback
     * list, so no route or user exists until initUserPayVersion runs.
     */
    private static AdapterUserPayUtil mInstance; // 单例本类
    /**
     * Null means logged out. isLogin and the user getters null-check this field. It is set by
     * initUserPayVersion from the route's stored data and replaced by notifyUserInfoModule.
     */
    private UserInfo userInfo; // 用户信息
    /**
     * Loaded at init only on the APK route. On the SDK route it stays null until
     * notifyRoleInfoModule, so the role getters return their defaults until then.
     */
    private UserRoleInfo userRoleInfo; // 用户角色信息
    /**
     * The three observables are created once in the constructor and carry role changes, login
     * changes and pay results respectively.
     */
    private BaseObservable<UserRoleInfo> userRoleObservable;
    private BaseObservable<UserInfo> userInfoObservable;
    private BaseObservable<PayResultInfo> payInfoResultObservable;
    /**
     * Stays null when initUserPayVersion gets neither route type. In that case loginOut,
     * setRoleCode, the ticket calls and refreshUserInfo all return without doing anything.
     */
    private UserPayBaseRoute mBaseChannel;
    private String bid;
    private String invoker;
    private String passportPlatform;
    /**
     * Holds the raw type passed to initUserPayVersion, even when that type matches neither route.
     */
    private int mUserPayRoute;
    /**
     * These flags are only stored and returned by this class. Nothing here acts on them.
     */
    private boolean isNeedShowRole;
    private boolean isNeedUserCustomJump;
    private boolean isNeedRefreshUserAssets;

    /**
     * BID_OTT goes with the SDK route and BID_TVOS with the APK route.
     */
    public static final String BID_OTT = "3.1.1";
    public static final String BID_TVOS = "3.1.2";

    /**
     * 支付成功
     */
    public static final int PAY_SUC = 1;
    /**
     * 支付失败
     */
    public static final int PAY_FAIL = -1;


    public boolean isNeedRefreshUserAssets() {
        return isNeedRefreshUserAssets;
    }

    public void setNeedRefreshUserAssets(boolean isNeedRefreshUserAssets) {
        this.isNeedRefreshUserAssets = isNeedRefreshUserAssets;
    }


    public boolean isNeedUserCustomJump() {
        return isNeedUserCustomJump;
    }

    public void setNeedUserCustomJump(boolean isNeedUserCustomJump) {
        this.isNeedUserCustomJump = isNeedUserCustomJump;
    }

    /**
     * Extra listeners notified after userInfoObservable on every user change. Null callbacks are
     * skipped and duplicates are kept, so a callback added twice is called twice.
     */
    private List<IUserInfoChangeCallBack> listUserInfoCallBack;

    public void registerUserInfoChangeCallBack(IUserInfoChangeCallBack callBack) {
        if (callBack != null) {
            listUserInfoCallBack.add(callBack);
        }
    }

    public boolean isNeedShowRole() {
        return isNeedShowRole;
    }

    public void setNeedShowRole(boolean isNeedShowRole) {
        this.isNeedShowRole = isNeedShowRole;
    }

    //  透传参数 platform	 源平台名称 itvsdk
    public String getPassportPlatform() {
        return passportPlatform;
    }

    // 透传invoker参数
    public String getInvoker() {
        return invoker;
    }

    public String getBid() {
        return bid;
    }

    /**
     * 获取当前是什么版本用户sdk userpay版本
     *
     * @return
     */
    public int getUserPayRoute() {
        return mUserPayRoute;
    }

    private AdapterUserPayUtil() {
        MGLog.i(TAG, AppUtils.getPackageName(ContextProvider.getApplicationContext())
                + "AdapterUserPayUtil construct");
        // Observables and the callback list exist before any route, so observers can register
        // before initUserPayVersion is called.
        userRoleObservable = new BaseObservable<>();
        userInfoObservable = new BaseObservable<>();
        payInfoResultObservable = new BaseObservable<>();
        listUserInfoCallBack = new ArrayList<>();
    }


    /**
     * Must run before any delegating method has an effect. For example, type 1 sets the TVOS bid,
     * invoker and platform, creates the APK route, reads its current role and registers the role
     * listener. Type 0 sets the OTT values and creates the SDK route, with no role setup. Any
     * other type only records the value.
     */
    public void initUserPayVersion(int type) {
        mUserPayRoute = type;
        switch (type) {
            case USER_SDK_ROUTE:
                mBaseChannel = new UserPaySDKRoute();
                bid = AdapterUserPayUtil.BID_OTT;
                invoker = AdapterUserPayUtil.INVOKER_OTT;
                passportPlatform = AdapterUserPayUtil.PLATFORM_OTT;
                break;
            case USER_APK_ROUTE:
                bid = AdapterUserPayUtil.BID_TVOS;
                invoker = AdapterUserPayUtil.INVOKER_TVOS;
                passportPlatform = AdapterUserPayUtil.PLATFORM_TVOS;
                mBaseChannel = new UserPayAPKRoute();
                // Role info is loaded only on this path, before the common user load below.
                userRoleInfo = mBaseChannel.getCurUserRoleInfo();
                mBaseChannel.registerRoleObs();
                break;
            default:
                break;
        }

        // For an unknown type this block runs only if an earlier call set a route. Each call that
        // reaches here re-reads the user and registers the listeners again.
        if (mBaseChannel != null) {
            // Seeds userInfo from the route's stored data, so isLogin can be true right after init
            // without any notification.
            userInfo = mBaseChannel.getUserInfoFromDb();
            // 注册登录监听
            mBaseChannel.registerObs();
            // 注册支付监听
            mBaseChannel.registerPayResultObs();
        }
    }


    /**
     * 获取对外方法实例
     *
     * @return
     */
    public static AdapterUserPayUtil getInstance() {
        // Double-checked locking on the class monitor. The first call runs the constructor, which
        // also logs the package name.
        if (mInstance == null) {
            synchronized (AdapterUserPayUtil.class) {
                if (mInstance == null) {
                    mInstance = new AdapterUserPayUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * A stored flag only. isUserBindPhone derives binding from the user's relateMobile instead.
     */
    private boolean isNeedBindPhone;

    /**
     * 绑定手机号
     *
     * @return
     */
    public boolean isNeedBindPhone() {
        return isNeedBindPhone;
    }

    public void setNeedBindPhone(boolean isNeedBindPhone) {
        this.isNeedBindPhone = isNeedBindPhone;
    }

    public boolean isUserBindPhone() {
        // Bound means logged in with a relateMobile that StringUtils.equalsNull does not reject.
        return userInfo != null && !StringUtils.equalsNull(userInfo.getRelateMobile());
    }

    /**
     * 获取用户的uuid
     *
     * @return
     */
    public String getUuid() {
        String uuid = "";
        // Uses the logged-in uuid when it passes equalsNull. Otherwise it falls back to the
        // MAC-based value, which is "" when the MAC is rejected.
        if (userInfo != null && !StringUtils.equalsNull(userInfo.getUuid())) {
            uuid = userInfo.getUuid();
        } else {
            uuid = getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula());
        }

        return uuid;
    }

    public static final String UNLOGIN_HEAD = "mgtvmac"; // 给mac增加前缀

    /**
     * 非登录态下业务透传UUID处理：在mac前拼接“mgtvmac”
     *
     * @return
     */
    private static String getUnLoginUuid(String mac) {
        // Example: a MAC of "001122334455" becomes "mgtvmac001122334455".
        return StringUtils.equalsNull(mac) ? "" : UNLOGIN_HEAD + mac;
    }

    /**
     * 获取用户视频提交的ticket
     *
     * @return
     */
    public String getTicket() {
        // Returns null when logged out, as getUserVipTag does, whereas the nickname, date, avatar
        // and phone getters return "".
        if (userInfo != null) {
            return userInfo.getTicket();
        }
        return null;
    }

    /**
     * 是否未vip
     *
     * @return
     */
    public boolean isVip() {
        // False whenever no user is cached.
        return userInfo != null ? userInfo.isVip() : false;
    }

    public boolean isAllVip() {
        return userInfo != null ? userInfo.isAllVip() : false;
    }

    /**
     * 获取用户vipTag
     *
     * @return
     */
    public String getUserVipTag() {
        if (userInfo != null) {
            return userInfo.getVipTag();
        }
        return null;
    }


    /**
     * 获取用户昵称
     *
     * @return
     */
    public String getUserNickName() {
        return userInfo != null ? userInfo.getNickName() : "";
    }

    /**
     * 获取用户vip日期
     *
     * @return
     */
    public String getUserVipDate() {
        return userInfo != null ? userInfo.getEndData() : "";
    }

    /**
     * 获取用户头像
     *
     * @return
     */
    public String getUserHeadUrl() {
        return userInfo != null ? userInfo.getAvatar() : "";
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public String getUserPhone() {
        return userInfo != null ? userInfo.getRelateMobile() : "";
    }

    /**
     * 获取当前角色的Uuid
     *
     * @return
     */
    public String getRoleUuid() {
        // The role uuid is returned only while logged in. getRoleIcon and getRoleName do not check
        // login.
        if (userRoleInfo != null && isLogin()) {
            return userRoleInfo.getRoleUuid();
        }
        return "";
    }

    /**
     * 获取role_code
     *
     * @return
     */
    public String getRoleCode() {
        // Falls back to "default" only when no role info is cached. A cached role's code is
        // returned as is.
        String roleCode = ROLE_CODE_DEFAULT_STR;
        if (userRoleInfo != null) {
            roleCode = userRoleInfo.getRoleCode();
        }
        MGLog.i(TAG, AppUtils.getPackageName(ContextProvider.getApplicationContext())
                + "getRoleCode roleCode=" + roleCode);
        return roleCode;
    }

    /**
     * 获取当前的角色头像
     *
     * @return
     */
    public String getRoleIcon() {
        if (userRoleInfo != null) {
            return userRoleInfo.getRoleIcon();
        }
        return "";
    }

    /**
     * 获取当前的角色名称
     *
     * @return
     */
    public String getRoleName() {
        if (userRoleInfo != null) {
            return userRoleInfo.getRoleName();
        }
        return "";
    }

    /**
     * 切换用户角色
     *
     * @param roleCode
     */
    public void setRoleCode(String roleCode) {
        // Only asks the route to switch. This class changes userRoleInfo only in
        // initUserPayVersion and notifyRoleInfoModule.
        if (mBaseChannel != null) {
            mBaseChannel.changeRole(roleCode);
        }
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Login state is simply whether userInfo is non-null.
        return userInfo != null ? true : false;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 登出
     */
    public void loginOut() {
        // Does not clear userInfo here. isLogin changes only when userInfo is replaced through
        // notifyUserInfoModule or initUserPayVersion.
        if (mBaseChannel != null) {
            mBaseChannel.loginOut();
        }
    }

    /**
     * 普通用户登录、登出监听
     *
     * @param obs
     */
    public void addLoginObserver(BaseObserver obs) {
        // Observers added here receive each UserInfo through userInfoObservable.setResultChange,
        // including the null passed on logout if one is sent.
        if (userInfoObservable != null) {
            userInfoObservable.addObserver(obs);
        }
    }

    public void deleteLoginObserver(BaseObserver obs) {
        if (userInfoObservable != null) {
            userInfoObservable.deleteObserver(obs);
        }
    }

    /**
     * 支付结果监听
     *
     * @param obs
     */
    public void addPayResultObserver(BaseObserver obs) {
        if (payInfoResultObservable != null) {
            payInfoResultObservable.addObserver(obs);
        }
    }

    public void deletePayResultObserver(BaseObserver obs) {
        if (payInfoResultObservable != null) {
            payInfoResultObservable.deleteObserver(obs);
        }
    }


    /**
     * 角色切换监听
     *
     * @param obs
     */
    public void addRoleObserver(BaseObserver obs) {
        if (userRoleObservable != null) {
            userRoleObservable.addObserver(obs);
        }
    }

    public void deleteRoleObserver(BaseObserver obs) {
        if (userRoleObservable != null) {
            userRoleObservable.deleteObserver(obs);
        }
    }

    /**
     * 获取用户剩余视频券
     */
    public void getUserRemainTicket(IGetUserRemainTicketCallBack callBack) {
        // With no route the request is dropped and the callback is never called.
        if (mBaseChannel != null) {
            mBaseChannel.getUserRemainTicket(callBack);
        }
    }

    /**
     * 使用一张券
     *
     * @param videoImportId 作品id
     * @param tvChannel     频道
     */
    public void useTicket(IUseTicketCallBack callBack, String videoImportId, String tvChannel) {
        // Same as the ticket query: without a route, callBack is not called.
        if (mBaseChannel != null) {
            mBaseChannel.useTicket(callBack, videoImportId, tvChannel);
        }
    }

    /**
     * 刷新用户信息
     *
     * @param refer 来源
     */
    public void refreshUserInfo(String refer) {
        if (mBaseChannel != null) {
            mBaseChannel.refreshUserInfo(refer);
        }
    }

    /**
     * 通知支付模块
     */
    public void notifyPayInfoModule(PayResultInfo payResultinfo) {
        // Runs on the calling thread and passes null through. notifyPayResultModule wraps this
        // method with a null check and main-thread dispatch.
        if (payInfoResultObservable != null) {
            payInfoResultObservable.setResultChange(payResultinfo);
        }
    }

    /**
     * 通知登录相关的模块
     */
    private void notifyUserInfoChange(UserInfo msg) {
        // The observable is notified first, then the callbacks in registration order. When reached
        // from notifyUserInfoModule, all of this runs on the main thread.
        if (userInfoObservable != null) {
            userInfoObservable.setResultChange(msg);
        }
        //通知所有注册过的对象
        for (int i = 0; i < listUserInfoCallBack.size(); i++) {
            // The size is re-read on every pass, so a callback registered during dispatch is also
            // called in the same loop.
            listUserInfoCallBack.get(i).onUserInfoChange(msg);
        }
    }

    /**
     * 通知角色变化相关的模块
     */
    private void notifyRoleInfoChange(UserRoleInfo userRoleInfo) {
        if (userRoleObservable != null) {
            userRoleObservable.setResultChange(userRoleInfo);
        }
    }

    /**
     * 通知登录相关模块
     *
     * @param userInfo
     */
    public void notifyUserInfoModule(final UserInfo userInfo) {
        MGLog.d("notifyUserInfoModule");
        // The field is stored before dispatch, so getters already return the new user even when
        // the notification is posted for later.
        this.userInfo = userInfo;
        // On the main thread, observers run synchronously. From any other thread, the dispatch is
        // posted to the UI handler and the caller returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyUserInfoChange(userInfo);
        } else {
            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyUserInfoChange(userInfo);
                }
            });
        }
    }

    /**
     * 通知角色相关模块
     *
     * @param userRoleInfo
     */
    public void notifyRoleInfoModule(final UserRoleInfo userRoleInfo) {
        // Stored before dispatch, as in notifyUserInfoModule. Role changes have no callback list,
        // only the observable.
        this.userRoleInfo = userRoleInfo;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyRoleInfoChange(userRoleInfo);
        } else {
            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyRoleInfoChange(userRoleInfo);
                }
            });
        }
    }

    /**
     * 支付结果通知
     */
    public void notifyPayResultModule(final PayResultInfo payResultInfo) {
        // A null result is dropped here, so pay observers are never told null. The user and role
        // notifications do forward null.
        if (payResultInfo != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                notifyPayInfoModule(payResultInfo);
            } else {
                HandlerUtils.getUiThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPayInfoModule(payResultInfo);
                    }
                });
            }
        }
    }
}
