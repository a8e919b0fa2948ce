/*
 * Opens TV app pages through the in-process ClassRouter for callers that hold BaseJumpParams. Each
 * page method names one router path, formed as host/path, and gotoPageRouter logs the call and
 * opens that path with the application context. The user and pay methods instead check
 * JumperConstants.isUserPaySdkRoute at each call. On the SDK route they pass the params straight
 * to SdkToUserPayPage. Otherwise getUriModel copies the params into a URI model and hands it to
 * ApkToUserPayPage. No state is kept between calls.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.dispatch;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay.ApkToUserPayPage;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay.SdkToUserPayPage;
import com.cyvenor.tv.sdk.burrow.tvapp.params.ChannelJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.ErrorPageJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.LiveJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.PayJumperParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.UserLoginJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.BaseUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.DefaultUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PayUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.UserLoginUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperUtils;

/**
 * sdk层向apk层跳转时使用，可传递参数model，可以同时适应apk和sdk
 * 该类使用jumper的方式跳转页面
 */
public class SdkToTvAppPage {
    private static final String TAG = "SdkToTvAppPage";

    /**
     * The private constructor keeps the class static-only.
     */
    private SdkToTvAppPage() {

    }

    /********************************** 播放器 *************************************/

    /**
     * 视频播放
     */
    public static void gotoVodPlayer(BaseJumpParams params) {
        // Each router path is the host and path of the matching ApkToTvAppPage method joined by a
        // slash, here vod and player. Keep the two classes aligned when a page moves.
        String uriPath = "vod/player";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 内投广告视频播放
     */
    public static void gotoBannerAdPlayer(BaseJumpParams params) {
        String uriPath = "ad/banner";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 轮播台全幅播放
     */
    public static void gotoCarouselFullPlayer(LiveJumpParams params) {
        // The narrower LiveJumpParams type only limits what callers can pass. gotoPageRouter still
        // receives it as BaseJumpParams.
        String uriPath = "live/carousel/player/full";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 播放历史
     */
    public static void gotoPlayHistory(BaseJumpParams params) {
        String uriPath = "playhistory/ott/playhistory";
        gotoPageRouter(uriPath, params);
    }

    /********************************** 栏目 *************************************/

    /**
     * 主页面
     */
    public static void gotoHomePage(ChannelJumpParams params) {
        String uriPath = "channel/home";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 频道主页
     */
    public static void gotoChannelDetailPage(ChannelJumpParams params) {
        String uriPath = "channel/detail";
        gotoPageRouter(uriPath, params);
    }

    /********************************** 片库 *************************************/

    /**
     * 片库
     */
    public static void gotoPiankuPage(BaseJumpParams params) {
        String uriPath = "pianku/ott/pianku";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 芒果榜
     */
    public static void gotoRankPage(BaseJumpParams params) {
        String uriPath = "pianku/ott/rank";
        gotoPageRouter(uriPath, params);
    }

    /********************************** 搜索 *************************************/

    /**
     * 搜索结果页面
     */
    public static void gotoSearchResult(BaseJumpParams params) {
        String uriPath = "search/ott/searchResult";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 搜索输入页面
     */
    public static void gotoSearchInput(BaseJumpParams params) {
        String uriPath = "search/ott/searchInput";
        gotoPageRouter(uriPath, params);
    }

    /********************************** 侧边栏 *************************************/

    /**
     * 关于页面
     */
    public static void gotoAboutPage(BaseJumpParams params) {
        String uriPath = "channel/ott/about";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 系统消息页面
     */
    public static void gotoMessagePage(BaseJumpParams params) {
        String uriPath = "channel/ott/message";
        gotoPageRouter(uriPath, params);
    }

    /********************************** app *************************************/

    /**
     * H5页面
     */
    public static void gotoH5Page(BaseJumpParams params) {
        String uriPath = "app/full";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 错误提示页面
     */
    public static void gotoErrorPage(ErrorPageJumpParams params) {
        String uriPath = "app/page";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 意见反馈页面
     */
    public static void gotoFeedbackPage(BaseJumpParams params) {
        // Forwards to gotoFeedbackS1Page, so both methods open ottfeedback/feedback_s1.
        gotoFeedbackS1Page(params);
    }

    /**
     * S1场景意见反馈页面
     */
    public static void gotoFeedbackS1Page(BaseJumpParams params) {
        String uriPath = "ottfeedback/feedback_s1";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 开机广告
     */
    public static void gotoBootAdPage(BaseJumpParams params) {
        String uriPath = "app/boot_ad";
        gotoPageRouter(uriPath, params);
    }

    /**
     * 启动页
     */
    public static void gotoLauncherPage(BaseJumpParams params) {
        String uriPath = "app/launcher";
        gotoPageRouter(uriPath, params);
    }

    /********************************** 用户 *************************************/

    /**
     * 手机绑定
     */
    public static void gotoUserBindPhone(BaseJumpParams params) {
        // On the SDK route the params pass through unchanged. Otherwise getUriModel copies them
        // into a fresh DefaultUriModel, because ApkToUserPayPage takes URI models rather than jump
        // params.
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserBindPhone(params);
        } else {
            ApkToUserPayPage.gotoUserBindPhone(getUriModel(params));
        }
    }

    /**
     * 兑换记录
     */
    public static void gotoUserTicketRecord(BaseJumpParams params) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserTicketRecord(params);
        } else {
            ApkToUserPayPage.gotoUserTicketRecord(getUriModel(params));
        }
    }

    /**
     * 兑换卡绑定
     */
    public static void gotoUserMachineCardBind(BaseJumpParams params) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserMachineCardBind(params);
        } else {
            ApkToUserPayPage.gotoUserMachineCardBind(getUriModel(params));
        }
    }

    /**
     * 会员卡兑换
     */
    public static void gotoUserVipCardExchange(BaseJumpParams params) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserVipCardExchange(params);
        } else {
            ApkToUserPayPage.gotoUserVipCardExchange(getUriModel(params));
        }
    }

    /**
     * 我的订购
     */
    public static void gotoUserPurchase(BaseJumpParams params) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserPurchase(params);
        } else {
            ApkToUserPayPage.gotoUserPurchase(getUriModel(params));
        }
    }

    /**
     * TICKET剩余兑换
     */
    public static void gotoUserTicketRemain(BaseJumpParams params) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserTicketRemain(params);
        } else {
            ApkToUserPayPage.gotoUserTicketRemain(getUriModel(params));
        }
    }

    /**
     * 用户信息
     */
    public static void gotoUserInfo(BaseJumpParams params) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserInfo(params);
        } else {
            ApkToUserPayPage.gotoUserInfo(getUriModel(params));
        }
    }

    /**
     * 订购
     */
    public static void gotoPay(PayJumperParams params) {
        // Pay and login pass their own model types, PayUriModel and UserLoginUriModel, instead of
        // DefaultUriModel. This way the typed ApkToUserPayPage overloads receive the copied
        // values.
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoPay(params);
        } else {
            ApkToUserPayPage.gotoPay(getUriModel(params, new PayUriModel()));
        }
    }

    /**
     * 登录
     */
    public static void gotoUserLogin(UserLoginJumpParams params) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserLogin(params);
        } else {
            ApkToUserPayPage.gotoUserLogin(getUriModel(params, new UserLoginUriModel()));
        }
    }

    private static void gotoPageRouter(String uriPath, BaseJumpParams params) {
        // Null params only shorten the log line. open is still called, with null params.
        if (params == null) {
            MGLog.i(TAG, "--->gotoPageRouter, uriPath:" + uriPath);
        } else {
            MGLog.i(TAG, "--->gotoPageRouter, uriPath:" + uriPath + ", params:" + params.toString());
        }
        // The application context is used, so callers need no Activity to open a page.
        ClassRouter.getInstance().open(uriPath, params, ContextProvider.getApplicationContext());
    }


    /**
     * DefaultUriModel is the target for user pages that have no dedicated URI model.
     */
    private static BaseUriModel getUriModel(BaseJumpParams params) {
        return getUriModel(params, new DefaultUriModel());
    }

    /**
     * 将跳转参数转换为uri model的参数
     */
    private static <T extends BaseUriModel> T getUriModel(BaseJumpParams params, T uriModel) {
        // The map that JumperUtils.reflectToMap builds from params is set on the model the caller
        // supplied. That same instance is returned, so T keeps the caller's type. For example,
        // gotoPay passes a new PayUriModel and gets back that same PayUriModel holding the pay
        // values.
        uriModel.setMapParams(JumperUtils.reflectToMap(params));
        return uriModel;
    }

}
