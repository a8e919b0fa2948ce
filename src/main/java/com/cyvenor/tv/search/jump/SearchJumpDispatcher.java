/*
 * Routes a search result's jump string to a page. With the app-jump flag set, the string goes to
 * ServerBurrowTools unchanged. Otherwise it is parsed into a BurrowModel, whose Uri is reduced to
 * host plus path. The path "vod/player" opens the VOD player through ClassRouter with parameters
 * taken from the query string; any other path opens the channel home page without parameters.
 */
package com.cyvenor.tv.search.jump;

import android.content.Context;
import android.net.Uri;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.search.jump.params.ChannelJumpParams;
import com.cyvenor.tv.search.jump.params.VodJumpParams;
import com.cyvenor.tv.search.jump.urimodel.BaseUriModel;
import com.cyvenor.tv.search.jump.urimodel.VodUriModel;

import java.util.Set;

/**
 * 页面跳转分发
 */
public class SearchJumpDispatcher {

    private static final String TAG = "SearchJumpDispatcher";

    /**
     * 点播目标页
     */
    public static final String PAGE_VOD_PLAYER = "vod/player";
    /**
     * 频道页第一页
     */
    public static final String PAGE_CHANNEL_HOME = "channel/home";

    /**
     * 点播页&频道页path
     */
    public static final String PATH_VOD_PLAYER = "player";
    public static final String PATH_CHANNEL_HOME = "home";
    public static final String SPLITS = "/";

    /**
     * 前缀-ott内部页面
     */
    public static final String PAGE_OTT_VOD_PRE = "vod";
    public static final String PAGE_OTT_CHANNEL_PRE = "channel";

    private SearchJumpDispatcher() {
    }

    /**
     * 解析数据并跳转
     *
     * @param uri       跳转数据
     * @param isAppJump app 跳转
     */
    public static void parseDataAndBurrow(String uri, boolean isAppJump) {
        // isAppJump为true的时候，走burrow的App跳转逻辑.
        // isAppJump为false的时候，才走自己的跳转。
        if (isAppJump) {
            ServerBurrowTools.parseDataAndBurrow(uri, true);
        } else {
            dealJump(uri);
        }
    }

    public static void dealJump(String data) {
        // A null model ends the call silently: nothing is logged and no page opens.
        BurrowModel model = ServerBurrowTools.parseData(data);
        if (model != null) {
            dealJump(model.getUri());
        }
    }

    private static void dealJump(Uri uri) {
        // A Uri without a host is treated like a null Uri: it gets only a log line and no
        // navigation.
        if (uri != null && uri.getHost() != null) {
            MGLog.i(TAG, "---> dealJump, uri: " + uri.toString());
            StringBuilder sb = new StringBuilder(uri.getHost());
            // Example: host "vod" with path "/player" gives "vod/player", which matches
            // PAGE_VOD_PLAYER. With an empty or null path, only the host is used.
            if (!StringUtils.equalsNull(uri.getPath())) {
                sb.append(uri.getPath());
            }
            String pagePath = sb.toString();

            if (PAGE_VOD_PLAYER.equals(pagePath)) {
                gotoVodPlayer(uri);
            } else {
                // Any other host or path, known or not, falls back to the channel home page.
                gotoChannelHomePage();
            }
        } else {
            MGLog.i(TAG, "---> dealJump failed, uri is null.");
        }
    }

    private static void gotoVodPlayer(Uri uri) {
        // Query values are fed into a VodUriModel, which builds the VodJumpParams handed to the
        // router.
        VodJumpParams params = getParams(uri, new VodUriModel());
        gotoVodPlayer(params, ContextProvider.getApplicationContext());
    }

    private static void gotoChannelHomePage() {
        // Both routes open pages with the application context, not an activity context.
        gotoHomePage(null, ContextProvider.getApplicationContext());
    }

    private static void gotoVodPlayer(BaseJumpParams params, Context context) {
        ClassRouter.getInstance().open(PAGE_VOD_PLAYER, params, context);
    }

    private static void gotoHomePage(ChannelJumpParams params, Context context) {
        ClassRouter.getInstance().open(PAGE_CHANNEL_HOME, params, context);
    }

    /**
     * 封装参数
     *
     * @param uri 需要封装的URI
     * @return JumpParam
     */
    private static <T extends BaseJumpParams> T getParams(Uri uri, BaseUriModel<T> model) {
        // Each query name is copied with getQueryParameter, which returns only the first value
        // when a name repeats. With no query, the model's params come back untouched.
        Set<String> queryPNames = uri.getQueryParameterNames();
        if (!queryPNames.isEmpty()) {
            for (String key : queryPNames) {
                model.setValue(key, uri.getQueryParameter(key));
            }
        }
        return model.getParams();
    }
}
