/*
 * Opens TV app pages by URI for callers that hold a BaseUriModel. Each page method sets a fixed
 * host and path and passes them to gotoTvAppPage. That builds an mgtvapp URI through getTvAppUris
 * and launches it through gotoPageByUri and StartPageUtils. The user and pay methods work
 * differently: JumperConstants.isUserPaySdkRoute decides, at each call, whether the model goes to
 * ApkToUserPayPage as it is or is first turned into jump params for SdkToUserPayPage. The class
 * keeps no state, so every call is independent.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.dispatch;

import android.net.Uri;

import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay.ApkToUserPayPage;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay.SdkToUserPayPage;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.BaseUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.ChannelUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.LiveUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PayUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.UserLoginUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.VodUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperUtils;

/**
 * Apk层向Apk层跳转时使用，可传递参数model不可传递除{@link BaseUriModel} 的参数
 * 该类使用uri跳转页面
 */
public class ApkToTvAppPage {
    private static final String TAG = "ApkToTvAppPage";

    /**
     * The private constructor leaves only the static entry points, so the class is never
     * instantiated.
     */
    private ApkToTvAppPage() {

    }

    /********************************** 播放器 *************************************/

    /**
     * 视频播放
     */
    public static void gotoVodPlayer(VodUriModel bean) {
        String uriHost = "vod";
        String uriPath = "player";
        // For example, host vod and path player give the mgtvapp URI for the player.
        // SdkToTvAppPage opens the same page under the single router path vod/player. Any change
        // to a host and path pair here should be matched there.
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 内投广告视频播放
     */
    public static void gotoBannerAdPlayer(BaseUriModel bean) {
        String uriHost = "ad";
        String uriPath = "banner";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 轮播台全幅播放
     */
    public static void gotoCarouselFullPlayer(LiveUriModel bean) {
        String uriHost = "live";
        // A path may hold several segments. Only the host is kept to one segment across these
        // methods.
        String uriPath = "carousel/player/full";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 播放历史
     */
    public static void gotoPlayHistory(BaseUriModel bean) {
        String uriHost = "playhistory";
        String uriPath = "ott/playhistory";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /********************************** 栏目 *************************************/

    /**
     * 主页面
     */
    public static void gotoHomePage(ChannelUriModel bean) {
        String uriHost = "channel";
        String uriPath = "home";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 频道主页
     */
    public static void gotoChannelDetailPage(ChannelUriModel bean) {
        String uriHost = "channel";
        String uriPath = "detail";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /********************************** 片库 *************************************/

    /**
     * 片库
     */
    public static void gotoPiankuPage(BaseUriModel bean) {
        String uriHost = "pianku";
        String uriPath = "ott/pianku";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 芒果榜
     */
    public static void gotoRankPage(BaseUriModel bean) {
        String uriHost = "pianku";
        String uriPath = "ott/rank";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /********************************** 搜索 *************************************/

    /**
     * 搜索结果页面
     */
    public static void gotoSearchResult(BaseUriModel bean) {
        String uriHost = "search";
        String uriPath = "ott/searchResult";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 搜索输入页面
     */
    public static void gotoSearchInput(BaseUriModel bean) {
        String uriHost = "search";
        String uriPath = "ott/searchInput";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /********************************** 侧边栏 *************************************/

    /**
     * 关于页面
     */
    public static void gotoAboutPage(BaseUriModel bean) {
        // The host channel is shared by the home, detail, about and message pages, so only the
        // path tells these pages apart.
        String uriHost = "channel";
        String uriPath = "ott/about";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 系统消息页面
     */
    public static void gotoMessagePage(BaseUriModel bean) {
        String uriHost = "channel";
        String uriPath = "ott/message";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /********************************** app *************************************/

    /**
     * H5页面
     */
    public static void gotoH5Page(BaseUriModel bean) {
        String uriHost = "app";
        String uriPath = "full";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 错误提示页面
     */
    public static void gotoErrorPage(BaseUriModel bean) {
        String uriHost = "app";
        String uriPath = "page";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 意见反馈页面
     */
    public static void gotoFeedbackPage(BaseUriModel bean) {
        // Forwards to gotoFeedbackS1Page, so both methods open host ottfeedback with path
        // feedback_s1.
        gotoFeedbackS1Page(bean);
    }

    /**
     * S1场景意见反馈页面
     */
    public static void gotoFeedbackS1Page(BaseUriModel bean) {
        String uriHost = "ottfeedback";
        String uriPath = "feedback_s1";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 开机广告
     */
    public static void gotoBootAdPage(BaseUriModel bean) {
        String uriHost = "app";
        String uriPath = "boot_ad";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /**
     * 启动页
     */
    public static void gotoLauncherPage(BaseUriModel bean) {
        String uriHost = "app";
        String uriPath = "launcher";
        gotoTvAppPage(uriHost, uriPath, bean);
    }

    /********************************** 用户 *************************************/

    /**
     * 手机绑定
     */
    public static void gotoUserBindPhone(BaseUriModel bean) {
        // User pages never build an mgtvapp URI here. When the SDK route is on,
        // JumperUtils.getJumpParams converts the model into jump params for SdkToUserPayPage.
        // Otherwise the model itself goes to ApkToUserPayPage. The route is checked anew on every
        // call.
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserBindPhone(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserBindPhone(bean);
        }
    }

    /**
     * 兑换记录
     */
    public static void gotoUserTicketRecord(BaseUriModel bean) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserTicketRecord(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserTicketRecord(bean);
        }
    }

    /**
     * 兑换卡绑定
     */
    public static void gotoUserMachineCardBind(BaseUriModel bean) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserMachineCardBind(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserMachineCardBind(bean);
        }
    }

    /**
     * 会员卡兑换
     */
    public static void gotoUserVipCardExchange(BaseUriModel bean) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserVipCardExchange(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserVipCardExchange(bean);
        }
    }

    /**
     * 我的订购
     */
    public static void gotoUserPurchase(BaseUriModel bean) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserPurchase(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserPurchase(bean);
        }
    }

    /**
     * TICKET剩余兑换
     */
    public static void gotoUserTicketRemain(BaseUriModel bean) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserTicketRemain(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserTicketRemain(bean);
        }
    }

    /**
     * 用户信息
     */
    public static void gotoUserInfo(BaseUriModel bean) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserInfo(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserInfo(bean);
        }
    }

    /**
     * 订购
     */
    public static void gotoPay(PayUriModel bean) {
        // PayUriModel keeps its own type on the URI branch, so ApkToUserPayPage receives its pay
        // overload. On the SDK branch it is converted like the other user models.
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoPay(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoPay(bean);
        }
    }

    /**
     * 登录
     */
    public static void gotoUserLogin(UserLoginUriModel bean) {
        if (JumperConstants.isUserPaySdkRoute()) {
            SdkToUserPayPage.gotoUserLogin(JumperUtils.getJumpParams(bean));
        } else {
            ApkToUserPayPage.gotoUserLogin(bean);
        }
    }

    /**
     * A null URI is logged as an error and nothing is launched, and no exception reaches the
     * caller. Any non-null URI is handed to StartPageUtils without checking its scheme, so this
     * also serves callers that built their own URI.
     */
    public static void gotoPageByUri(Uri uri) {
        if (uri == null) {
            MGLog.e(TAG, "--->gotoPageByUri, uri is null");
        } else {
            MGLog.i(TAG, "--->gotoPageByUri, uri:" + uri.toString());
            StartPageUtils.startActivityByUri(uri);
        }
    }

    /**
     * Builds the URI without launching it. The scheme is fixed to mgtvapp, and
     * JumperUtils.getJumpUris assembles the rest from the host, the path and the model's
     * parameters.
     */
    public static <T extends BaseJumpParams> Uri getTvAppUris(String uriHost, String uriPath, BaseUriModel<T> uriModel) {
        return JumperUtils.getJumpUris("mgtvapp", uriHost, uriPath, uriModel);
    }

    /**
     * Takes a raw BaseUriModel so that every page method can pass its own model type into the
     * generic getTvAppUris.
     */
    private static void gotoTvAppPage(String uriHost, String uriPath, BaseUriModel uriModel) {
        gotoPageByUri(getTvAppUris(uriHost, uriPath, uriModel));
    }
}
