/*
 * Routes a page jump described by a URI, or by a data string parsed into one, to the page it
 * names. burrow first rewrites the h5/full page key to app/full, then branches on isAppJump. When
 * true, the URI is started as an activity, or handed to the separate pay APK when JumperConstants
 * records the APK pay route and the host is user or pay. When false, dealJump matches host plus
 * path against the JumperConstants page keys; each match builds that page's URI model, copies
 * every query parameter into it through getParams and passes the typed parameters to
 * SdkToTvAppPage. The pay route flag is shared static state, so JumperConstants.init should run
 * before the first burrow call.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.util;

import android.net.Uri;

import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.UrlUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.SdkToTvAppPage;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.userpay.ApkToUserPayPage;
import com.cyvenor.tv.sdk.burrow.tvapp.params.ChannelJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.LiveJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.PayJumperParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.PiankuJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.UserLoginJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.params.VodJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.BaseUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.CardExchangeUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.ChannelUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.DefaultUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.LiveUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PayUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PiankuUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PlayHistoryUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.RankUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.SearchInputUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.SearchResultUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.UserLoginUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.VodUriModel;

import java.util.Set;

/**
 * URI页面分发器，根据URI解析页面信息，转发到SdkToTvAppPage执行具体的执行
 */
public class UriPageBurrowTools {
    private static final String TAG = "UriPageBurrowTools";

    /**
     * Private; every entry point is static.
     */
    private UriPageBurrowTools() {

    }

    /**
     * 解析数据，并转发页面
     *
     * @param data     数据字符串
     * @param isAppJump  true-应用内跳转
     */
    public static void parseDataAndBurrow(String data, boolean isAppJump) {
        BurrowModel model = ServerBurrowTools.parseData(data);
        // If parsing yields no model, nothing happens and the caller is not told.
        if (model != null) {
            burrow(model.getUri(), isAppJump);
        }
    }

    /**
     * 转发页面
     *
     * @param uri      页面跳转的URI
     * @param isAppJump  true-应用内跳转
     */
    public static void burrow(Uri uri, boolean isAppJump) {
        if (uri != null) {
            try {
                //将URI中的h5/full替换成app/full
                String path = UrlUtils.getPagePath(uri);
                if (JumperConstants.PAGE_H5_FULL_STARCOR.equals(path)) {
                    // The path text is replaced within the whole URI string, which is then
                    // reparsed, so query parameters are kept; if reading the path or parsing
                    // throws, the exception is printed and the original URI is used unchanged.
                    uri = Uri.parse(uri.toString().replace(path, JumperConstants.PAGE_H5_FULL));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //uri页面跳转
            if (isAppJump) {
                // The flag comes from JumperConstants.init; until init runs it is false, so user
                // and pay hosts go to the separate APK.
                if (JumperConstants.isUserPaySdkRoute()) {
                    //支付工程采用sdk割接，支付跳+其他跳，都用StartPageUtils.startActivityByUri
                    StartPageUtils.startActivityByUri(uri);

                } else {
                    //支付工程采用独立APK方式进行割接
                    if (JumperConstants.isToUserPayPage(uri)) {
                        //跳转独立支付apk
                        ApkToUserPayPage.gotoPageByUri(uri);
                    } else {
                        //apk应用跳转
                        StartPageUtils.startActivityByUri(uri);
                    }
                }
            } else {
                //sdk跳转
                dealJump(uri);
            }
        }
    }


    /**
     * 切换逻辑,分发页面
     *
     * @param baseMgtvUri baseMgtvUri
     */
    public static void dealJump(Uri baseMgtvUri) {
        // A URI without a host cannot form a key, so it is logged and dropped instead of reaching
        // the home page fallback.
        if (baseMgtvUri == null || baseMgtvUri.getHost() == null) {
            MGLog.i(TAG, "---> dealJump failed, uri is null.");
            return;
        }
        MGLog.i(TAG, "---> dealJump, uri: " + baseMgtvUri.toString());
        // The key is the host followed by the path, with a path that StringUtils.equalsNull flags
        // treated as empty. Example: host "vod", path "/player" and query "?a=1" give
        // "vod/player", which selects gotoVodPlayer; the query is never part of the key.
        String uriPath = new StringBuilder(baseMgtvUri.getHost()).append(StringUtils.equalsNull(baseMgtvUri.getPath())
                ? "" : baseMgtvUri.getPath()).toString();
        // Matching is exact and case-sensitive, so "vod/player/" with a trailing slash falls
        // through to the home page. So do keys such as "vod/player/detail" or "app/page", which
        // have no branch here.
        if (JumperConstants.PAGE_VOD_PLAYER.equals(uriPath)) {
            gotoVodPlayer(baseMgtvUri);
        } else if (JumperConstants.PAGE_CAROUSEL_PLAYER_FULL.equals(uriPath)) {
            gotoCarouselFullPlayer(baseMgtvUri);
        } else if (JumperConstants.PAGE_PIANKU.equals(uriPath)) {
            gotoPiankuPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_RANK.equals(uriPath)) {
            gotoRankPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_CHANNEL_HOME.equals(uriPath)) {
            gotoChannelHomePage(baseMgtvUri);
        } else if (JumperConstants.PAGE_CHANNEL_HOME_DETAIL.equals(uriPath)) {
            gotoChannelDetailPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_H5_FULL.equals(uriPath)) {
            gotoH5FullPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_SEARCH_RESULT_OTT_SEARCH.equals(uriPath)) {
            gotoSearchResultPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_SEARCH_INPUT_OTT_SEARCH.equals(uriPath)) {
            gotoSearchInputPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_HISTORY_OTT_HISTORY.equals(uriPath)) {
            gotoPlayHistoryPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_OTT_USER_VIP_CARD_EXCHANGE.equals(uriPath)) {
            gotoCardExchangePage(baseMgtvUri);
        } else if (JumperConstants.PAGE_PAY_OTT_PAY.equals(uriPath)) {
            goToPayPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_OTT_USER_LOGIN.equals(uriPath)) {
            goToLoginPage(baseMgtvUri);
        } else if (JumperConstants.PAGE_LAUNCHER_PAGE.equals(uriPath)) {
            goToLauncherPage(baseMgtvUri);
        } else {
            // Fallback for every unmatched key: the home page opens with null parameters, and the
            // URI's query is not read.
            gotoChannelHomePage();
        }
    }

    //----------------------------launcher--------------------------------
    private static void goToLauncherPage(Uri baseMgtvUri) {
        // Launcher and H5 use the generic DefaultUriModel, so their result is handled as plain
        // BaseJumpParams.
        BaseJumpParams params = getParams(baseMgtvUri, new DefaultUriModel());
        SdkToTvAppPage.gotoLauncherPage(params);
    }

    //--------------------------------vod------------------------------------

    /**
     * 执行播放页面
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoVodPlayer(Uri baseMgtvUri) {
        // Each page method builds a fresh model for its page, fills it from the query through
        // getParams, then hands the typed result to that page's SdkToTvAppPage method.
        VodJumpParams params = getParams(baseMgtvUri, new VodUriModel());
        SdkToTvAppPage.gotoVodPlayer(params);
    }

    /**
     * 跳转精选直播的播放页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoCarouselFullPlayer(Uri baseMgtvUri) {
        LiveJumpParams params = getParams(baseMgtvUri, new LiveUriModel());
        SdkToTvAppPage.gotoCarouselFullPlayer(params);
    }

    //--------------------------------channel------------------------------------

    /**
     * 跳转频道首页
     */
    private static void gotoChannelHomePage() {
        // Passes null rather than an empty parameter object.
        SdkToTvAppPage.gotoHomePage(null);
    }

    /**
     * 跳转频道首页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoChannelHomePage(Uri baseMgtvUri) {
        // Same target as the fallback, but with parameters read from the URI query.
        ChannelJumpParams params = getParams(baseMgtvUri, new ChannelUriModel());
        SdkToTvAppPage.gotoHomePage(params);
    }

    /**
     * 跳转频道详情页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoChannelDetailPage(Uri baseMgtvUri) {
        ChannelJumpParams params = getParams(baseMgtvUri, new ChannelUriModel());
        SdkToTvAppPage.gotoChannelDetailPage(params);
    }
    //--------------------------------h5------------------------------------

    /**
     * 跳转全屏H5页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoH5FullPage(Uri baseMgtvUri) {
        BaseJumpParams params = getParams(baseMgtvUri, new DefaultUriModel());
        SdkToTvAppPage.gotoH5Page(params);
    }

    //--------------------------------pianku------------------------------------

    /**
     * 跳转影片库页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoPiankuPage(Uri baseMgtvUri) {
        PiankuJumpParams params = getParams(baseMgtvUri, new PiankuUriModel());
        SdkToTvAppPage.gotoPiankuPage(params);
    }



    /**
     * 跳转排行页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoRankPage(Uri baseMgtvUri) {
        BaseJumpParams params = getParams(baseMgtvUri, new RankUriModel());
        SdkToTvAppPage.gotoRankPage(params);
    }

    //--------------------------------search------------------------------------

    /**
     * 跳转搜索结果页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoSearchResultPage(Uri baseMgtvUri) {
        BaseJumpParams params = getParams(baseMgtvUri, new SearchResultUriModel());
        // Only the search result page also receives the whole URI string, set through setData
        // after the query values have been copied.
        params.setData(baseMgtvUri.toString());
        SdkToTvAppPage.gotoSearchResult(params);
    }

    /**
     * 跳转搜索输入页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoSearchInputPage(Uri baseMgtvUri) {
        BaseJumpParams params = getParams(baseMgtvUri, new SearchInputUriModel());
        SdkToTvAppPage.gotoSearchInput(params);
    }

    //--------------------------------playHistroy------------------------------------

    /**
     * 跳转播放历史页
     *
     * @param baseMgtvUri baseMgtvUri
     */
    private static void gotoPlayHistoryPage(Uri baseMgtvUri) {
        BaseJumpParams params = getParams(baseMgtvUri, new PlayHistoryUriModel());
        SdkToTvAppPage.gotoPlayHistory(params);
    }

    //--------------------------------cardExchange------------------------------------

    private static void gotoCardExchangePage(Uri baseMgtvUri) {
        // The user module's VIP card exchange key routes here with a CardExchangeUriModel.
        BaseJumpParams params = getParams(baseMgtvUri, new CardExchangeUriModel());
        SdkToTvAppPage.gotoUserVipCardExchange(params);
    }

    //--------------------------------payCenter------------------------------------

    private static void goToPayPage(Uri baseMgtvUri) {
        // Pay goes straight to SdkToTvAppPage here; the separate pay APK is chosen only in
        // burrow's isAppJump branch.
        PayJumperParams params = getParams(baseMgtvUri, new PayUriModel());
        SdkToTvAppPage.gotoPay(params);
    }

    //--------------------------------login------------------------------------

    private static void goToLoginPage(Uri baseMgtvUri) {
        UserLoginJumpParams params = getParams(baseMgtvUri, new UserLoginUriModel());
        SdkToTvAppPage.gotoUserLogin(params);
    }
    //----------------------组装泛型参数类工具方法---------------------
    private static <T extends BaseJumpParams> T getParams(Uri baseMgtvUri, BaseUriModel<T> uriModel) {
        // getQueryParameterNames returns each distinct key once, and getQueryParameter gives the
        // first value of a repeated key, so "?a=1&a=2" passes a=1 to the model. A URI without a
        // query goes straight to getParams on the empty model.
        Set<String> keySet = baseMgtvUri.getQueryParameterNames();
        if (!keySet.isEmpty()) {
            for (String key : keySet) {
                String value = baseMgtvUri.getQueryParameter(key);
                uriModel.setValue(key, value);
            }

        }
        return uriModel.getParams();
    }

}
