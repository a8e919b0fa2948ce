/*
 * Shared constants and static helpers for the news section: intent keys, player mode ids and their
 * geometry, handler message ids, timing intervals, cache file names and item types. An item click
 * parses the item's JSON jump value into a BurrowModel and passes it to JumpProxyUtil with the
 * channel id and full-screen flag. Failed jumps are reported. Page data is cached as JSON in an
 * internal cache file written on a worker thread. Reading falls back to a bundled assets file when
 * the cache yields nothing. Other helpers map a play mode to a player size or rectangle, find an
 * item's index and check for a next page.
 */
package com.cyvenor.tv.ott.newsprj.util;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.ott.newsprj.bean.NewsItemDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageInfo;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicInfoBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPlayFloatView;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.behavior.DefaultCommonJumpBehavior;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.JumpExceptionParameter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OttNewsPrjUtil {
    public static final String NEWS_CHANNEL_ID = "32";
    public static final String KEY_CHANNELID ="channelId";
    public static final String KEY_UNI_PLAY_ID = "uniPlayId";
    public static final String KEY_UNI_TOPIC_ID = "uniTopicId";
    public static final String KEY_TOPIC_ID = "topicId";
    public static final String KEY_IS_FULL_MODE = "isFullMode";

    public static final String ACTION_TO_DETAIL_ACTIVITY = ".newsprj.activity.ACTIVITY_NEWS_PRJ";

    public static final String CUR_DEF = "1";

    public static final int MODULE_TYPE_STATIC = 0;
    public static final int MODULE_TYPE_DYNAMIC = MODULE_TYPE_STATIC+1;
    public static final int MODULE_TYPE_REC = -1;

    //可向后翻页
    public static final int HAS_MORE_DATA = 1;

    public static final int TYPE_LEFT = 0;
    public static final int TYPE_RIGHT = 1;

    public static final int TIPS_FORWARD_DURATION = 3000;

    public static final int HIDE_FAST_ICON_VIEW_DELAY_TIME = 1000;


    public static final int STATUS_IDLE = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_END = 2;

    public static final int MIDDLE_MODE = 0;
    public static final int FULL_MODE = 1;
    public static final int SMALL_MODE = 2;
    public static final int EXACT_MODE = 3;

    //进度条自动刷新的最大时长
    public static final int PROGRESS_TOTAL_TIME = 8000;
    //半屏状态下播控view的隐藏时值
    public static final int MSG_HIDE_PLAYBACK_VIEW_TIME = 5000;

    /**
     * The four ids are distinct, which a Handler needs to dispatch or remove each message
     * separately.
     */
    public static final int MSG_AUTO_REFRESH_PROGRESS = 1005;
    public static final int MSG_REFRESH_ACTUAL_TIME = 1007;
    public static final int MSG_HIDE_PLAYBACK_VIEW = 1006;
    public static final int MSG_HIDE_FAST_ICON_VIEW = 1008;


    //快进快退拖动时，进度条刷新的时间频率
    public static final int PROGRESS_REFRESH_INTERVAL = 200;
    //进度条拖动调整的时间频率
    public static final int PROGRESS_KEY_INTERVAL = PROGRESS_REFRESH_INTERVAL / 4;
    //进度条自动刷新的时间频率
    public static final int PROGRESS_AUTO_REFRESH_INTERVAL = 500;
    //顶部时间刷新频率
    public static final int REFRESH_ACTUAL_TIME_INTERVAL = 1000 * 30;

    private static final String FORMAT_PLAY_ACTUAL_TIME="HH:mm";
    public static final String BEGIN_TIME = "00:00:00";

    public static final String  OTT_NEWSPRJ_CACHE_FILE="ottNewsPrjCacheFile.json";
    public static final String  OTT_NEWSPRJ_CACHE_ASSETS_FILE="ottNewsPrjAssetsCacheFile.json";


    public static final String TYPE_NEWS_TOPIC_ITEM = "2009";
    public static final String TYPE_NEWS_RECENTLY_INFO = "2010";


    /**
     * 需要做特殊处理的渠道，当前渠道为COMMON
     */
    private static final String FLAVOR_JMGO = "JMGO";

    public static boolean isJmGoFlavor(){
        return FLAVOR_JMGO.equalsIgnoreCase("COMMON");
    }

    /**
     * Current time as 24-hour HH:mm, e.g. 09:05 or 21:30. Whatever StringUtils.equalsNull flags
     * from TimeUtils becomes the empty string.
     */
    public static String getActualTime(){
        String returnStr = TimeUtils.transformToString(TimeUtils.getCurrentTime(),FORMAT_PLAY_ACTUAL_TIME);
        if(StringUtils.equalsNull(returnStr)){
            returnStr = StringUtils.EMPTY_STRING;
        }
        return returnStr;
    }

    /**
     * Returns null for empty input or when fastjson throws while parsing. That null makes
     * handleItemClick ignore the click.
     */
    private static BurrowModel getBurrowModel(String jumpValue){
        BurrowModel burrowModel = null;
        if(StringUtils.equalsNull(jumpValue)){
            return burrowModel;
        }
        try {
            burrowModel = JSON.parseObject(jumpValue, BurrowModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return burrowModel;
    }

    /**
     * A non-full-screen click that keeps the current Activity open.
     */
    public static void handleItemClick(String chanId, NewsItemDataBean newsItemDataBean, final Activity activity){
        handleItemClick(false,chanId,newsItemDataBean,activity,false);
    }

    public static void handleItemClick(boolean isFullScreen, String chanId, NewsItemDataBean newsItemDataBean, final Activity activity, final boolean isNeedFinish){
        //取不到数据直接return
        if(newsItemDataBean == null || activity == null){
            return;
        }
        // Items whose jump value is missing or not valid BurrowModel JSON are dropped with no
        // feedback.
        final BurrowModel createBurrowModel = getBurrowModel(newsItemDataBean.getJumpKindValue());
        if(createBurrowModel == null){
            return;
        }
        // Extra jump parameters: the caller's channel id, which may be null, and the full-screen
        // flag as the text true or false.
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put(KEY_CHANNELID,chanId);
        mapParams.put(KEY_IS_FULL_MODE,String.valueOf(isFullScreen));

        JumpProxyUtil.jumpToPage(activity, createBurrowModel, mapParams, new DefaultCommonJumpBehavior() {
            @Override
            public void onJumpBefore(BurrowModel burrowModel) {
                // Finishing happens just before the jump, and only when requested. The isFinishing
                // check skips an Activity that is already closing.
                if(isNeedFinish && activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            }

            @Override
            public void onJumpFailure(BurrowModel burrowModel) {
                // A failed jump is reported by posting the BurrowModel serialized to JSON. A null
                // model produces no report.
                if (burrowModel != null) {
                    JumpExceptionParameter.Builder p = new JumpExceptionParameter.Builder();
                    p.ed(JSON.toJSONString(burrowModel));

                    DataReporter.getInstance().report("http://crash.data.example/dispatcher.do", p.build(), MgtvAbstractRequest.RequestMethod.POST);

                }
            }
        });
    }


    /**
     * Copies the uniTopicId and uniPlayId query parameters of the model's Uri into a new bean and
     * ignores all others. A Uri without a query gives an empty bean; only a null model gives null.
     */
    private static NewsTopicInfoBean getTopicIdByUri(BurrowModel burrowModel){
        if(burrowModel == null){
            return null;
        }
        NewsTopicInfoBean topicInfoBean = new NewsTopicInfoBean();
        Uri uri = burrowModel.getUri();
        Set<String> qNames = uri.getQueryParameterNames();
        if(qNames ==null || qNames.isEmpty()){
            return topicInfoBean;
        }
        for(String name : qNames){
            if (KEY_UNI_TOPIC_ID.equals(name)) {
                String topicId = uri.getQueryParameter(name);
                topicInfoBean.setUniTopicId(topicId);
            }
            if(KEY_UNI_PLAY_ID.equals(name)) {
                String uniPlayId = uri.getQueryParameter(name);
                topicInfoBean.setUniPlayId(uniPlayId);
            }
        }
        return topicInfoBean;
    }

    /**
     * Prefers the runtime cache file and falls back to the packaged assets copy when the cache
     * read yields null. Returns null if both fail.
     */
    public static NewsPageDataBean getCacheData(){
        NewsPageDataBean newsPageDataBean  = readCacheFromFile(OTT_NEWSPRJ_CACHE_FILE);
        if(newsPageDataBean == null){
            newsPageDataBean = readDataFromAssets(OTT_NEWSPRJ_CACHE_ASSETS_FILE);
        }
        return newsPageDataBean;
    }
    
    /**
     * Any failure, such as a missing file or invalid JSON, is caught and leaves the result null.
     */
    private static NewsPageDataBean readCacheFromFile(String httpCacheFileName){
        String jsonStr = null;
        NewsPageDataBean resultPageDataModel = null;
        try {
            File cacheFile = FileUtils.getInternalCacheFile(ContextProvider.getApplicationContext(), httpCacheFileName);
            String key = cacheFile.getAbsolutePath();
            jsonStr = FileUtils.read(key);
            resultPageDataModel = JSON.parseObject(jsonStr, NewsPageDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultPageDataModel;
    }

    private static NewsPageDataBean readDataFromAssets(String assetsFileName){
        byte[] bytes = IOUtils.getBytesFromAssets(assetsFileName);
        if (bytes != null && bytes.length > 0) {
            String json = null;
            try {
                // new String(bytes) decodes with the platform default charset, which on Android is
                // UTF-8.
                json = new String(bytes);
                return JSON.parseObject(json, NewsPageDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Serializes and writes on a worker thread so the caller is not blocked; errors are only
     * printed. The model is serialized when the task runs, so changes made to it after this call
     * can end up in the file. Nothing orders this write against a concurrent read.
     */
    public static void writeCacheToFile(final NewsPageDataBean newsPageDataModel,final String httpCacheFileName){
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File cacheFile = FileUtils.getInternalCacheFile(ContextProvider.getApplicationContext(), httpCacheFileName);
                    String json = JSON.toJSONString(newsPageDataModel);
                    FileUtils.write(json, cacheFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns {width, height} for FULL, MIDDLE or SMALL mode. EXACT_MODE, any other mode or a null
     * view gives {0, 0}.
     */
    public static int[] getWidthAndHeightByMode(int mode,OttNewsPlayFloatView playFloatView){
        int[] playerWH = new int[2];
        if(playFloatView != null){
            if(mode == FULL_MODE){
                playerWH[0] = playFloatView.getFullPlayWidth();
                playerWH[1] = playFloatView.getFullPlayHeight();
            } else if(mode == MIDDLE_MODE){
                playerWH[0] = playFloatView.getMiddlePlayWidth();
                playerWH[1] = playFloatView.getMiddlePlayHeight();
            }else if(mode == SMALL_MODE){
                playerWH[0] = playFloatView.getSmallPlayWidth();
                playerWH[1] = playFloatView.getSmallPlayHeight();
            }
        }
        return playerWH;
    }

    /**
     * Returns {left, top, width, height}. Full mode sits at 0,0. EXACT_MODE reads the player's
     * current RelativeLayout margins and size, so the player must have RelativeLayout params, and
     * width or height may be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than pixels. Other
     * modes or null arguments give all zeros.
     */
    public static int[] getRecInfoByMode(int mode, OttNewsPlayFloatView playFloatView, View ottPlayer){
        int[] rec = new int[4];
        if(playFloatView == null || ottPlayer == null){
            return rec;
        }
        switch (mode){
            case MIDDLE_MODE:
                rec[0] = playFloatView.getMiddlePlayLeftMargin();
                rec[1] = playFloatView.getMiddlePlayTopMargin();
                rec[2] = playFloatView.getMiddlePlayWidth();
                rec[3] = playFloatView.getMiddlePlayHeight();
                break;
            case FULL_MODE:
                rec[0] = 0;
                rec[1] = 0;
                rec[2] = playFloatView.getFullPlayWidth();
                rec[3] = playFloatView.getFullPlayHeight();
                break;
            case SMALL_MODE:
                rec[0] = playFloatView.getSmallPlayLeftMargin();
                rec[1] = playFloatView.getSmallPlayTopMargin();
                rec[2] = playFloatView.getSmallPlayWidth();
                rec[3] = playFloatView.getSmallPlayHeight();
                break;
            case EXACT_MODE:
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ottPlayer.getLayoutParams();
                rec[0] = lp.leftMargin;
                rec[1] = lp.topMargin;
                rec[2] = lp.width;
                rec[3] = lp.height;
                break;
        }

        return rec;
    }

    /**
     * Returns the list index of the first item whose uniPartId equals uniPlayId; e.g. a match on
     * the third item gives 2. An empty id gives 0, while no match or an empty list gives -1.
     */
    public static int getCurUniPlayId(String uniPlayId, List<NewsTopicPlayItemBean> partIdList){
        if(StringUtils.equalsNull(uniPlayId)){
            return 0;
        }
        //未找到时返回-1
        int finalUniPlayId = -1;
        if(partIdList != null && partIdList.size() > 0){
            for(int i =0;i<partIdList.size();i++){
                NewsTopicPlayItemBean newsTopicPlayItemBean = partIdList.get(i);
                if(uniPlayId.equals(newsTopicPlayItemBean.getUniPartId())){
                    finalUniPlayId = i;
                    break;
                }
            }
        }
        return finalUniPlayId;
    }

    /**
     * True only when hasNextPage equals HAS_MORE_DATA (1). Any other value, or null page info,
     * means no further loading.
     */
    public static boolean isCanLoadMore(NewsPageInfo newsPageInfo){
        if(newsPageInfo != null && newsPageInfo.getHasNextPage() == HAS_MORE_DATA){
            return true;
        }
        return false;
    }

}
