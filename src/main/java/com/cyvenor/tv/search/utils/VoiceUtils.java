/*
 * Builds voice-scene messages for the search screen and posts them on the event bus, and converts
 * search results and voice parameters into voice beans. Both send methods fill a
 * SearchVoiceSceneModel with code 0, a start or end scene type and the result bean serialised to
 * JSON. They then serialise the whole model again and post it wrapped in a
 * SearchVoiceResultMessage. buildSearchVoiceBeans produces the result bean they carry, and
 * getVocieBean parses a single entry from URL-encoded JSON.
 */
package com.cyvenor.tv.search.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.search.bean.result.ResultBean;
import com.cyvenor.tv.sdk.search.bean.result.SearchDataBean;
import com.cyvenor.tv.sdk.search.bean.result.TypeBean;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.data.SearchVoiceResultBean;
import com.cyvenor.tv.search.data.SearchVoiceResultMessage;
import com.cyvenor.tv.search.data.SearchVoiceSceneModel;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * VoiceUtils
 */
public class VoiceUtils {

    //语音类型 2
    private static final String VOICE_TYPE_DIRECTIVE = "2";

    //语音类型 3
    private static final String VOICE_TYPE_RESULT = "3";

    //语音场景内容 开始
    private static final String SCENE_TTYPE_START = "13";

    //语音场景内容 结束
    private static final String SCENE_TTYPE_END = "14";

    /**
     * Resolved from resources when the class loads, so the application context must exist before
     * first use.
     */
    private static String mTabAllStr = ContextProvider.getApplicationContext()
            .getResources().getString(R.string.search_tab_all);

    private static final String TAG = "[VOICE_KPI]";

    /**
     * 发送语音搜索登场登出的状态，需要广播时使用sendVoiceStatusWithBroadcast
     *
     * @param status           登场true 登出false
     * @param searchVoiceBeans 搜索结果内容 (登场的时候放null)
     */
    public static void sendVoiceStatus(boolean status, SearchVoiceResultBean searchVoiceBeans) {
        SearchVoiceSceneModel resultModel = new SearchVoiceSceneModel();
        resultModel.setCode(0);
        // Type 3 with no toast or voice text marks a plain result message, whereas the broadcast
        // variant uses type 2 and sets both texts.
        resultModel.setType(VOICE_TYPE_RESULT);
        resultModel.setSceneType(status ? SCENE_TTYPE_START : SCENE_TTYPE_END);
        // A null bean becomes an empty scene-content string rather than being left out.
        if (searchVoiceBeans != null) {
            String sceneResult = JSONObject.toJSONString(searchVoiceBeans);
            resultModel.setSceneContent(sceneResult);
        } else {
            resultModel.setSceneContent("");
        }
        String jsonResult = JSONObject.toJSONString(resultModel);
        MGLog.d(TAG, " sendResult jsonResult = " + jsonResult);
        SearchVoiceResultMessage commandMessage = new SearchVoiceResultMessage(jsonResult);
        EventBusUtils.post(commandMessage);
    }

    /**
     * 语音搜索登场登出的状态，不需要广播时使用sendVoiceStatus
     *
     * @param status           登场true 登出false
     * @param searchVoiceBeans 搜索结果内容 (登场的时候放null)
     * @param voiceContent     广播内容
     */
    public static void sendVoiceStatusWithBroadcast(boolean status, SearchVoiceResultBean searchVoiceBeans,
                                                    String voiceContent) {
        SearchVoiceSceneModel resultModel = new SearchVoiceSceneModel();
        resultModel.setCode(0);
        resultModel.setType(VOICE_TYPE_DIRECTIVE);
        resultModel.setSceneType(status ? SCENE_TTYPE_START : SCENE_TTYPE_END);
        // The same text serves as both the toast and the spoken content.
        resultModel.setToastContent(voiceContent);
        resultModel.setVoiceContent(voiceContent);
        if (searchVoiceBeans != null) {
            String sceneResult = JSONObject.toJSONString(searchVoiceBeans);
            resultModel.setSceneContent(sceneResult);
        } else {
            resultModel.setSceneContent("");
        }
        String jsonResult = JSONObject.toJSONString(resultModel);
        MGLog.d(TAG, " sendResult jsonResult = " + jsonResult);
        SearchVoiceResultMessage commandMessage = new SearchVoiceResultMessage(jsonResult);
        EventBusUtils.post(commandMessage);
    }


    /**
     * 构造语音结果对象
     *
     * @param searchResultBean 搜索结果，无数据时返回null
     */
    public static SearchVoiceResultBean buildSearchVoiceBeans(SearchDataBean searchResultBean) {
        SearchVoiceResultBean searchVoiceResultBean = null;
        // Null or empty data returns null rather than an empty bean.
        if (searchResultBean != null && searchResultBean.getDatas() != null && searchResultBean.getDatas().size() > 0) {
            ArrayList<SearchVoiceResultBean.SearchVoiceBean> searchVoiceBeans = new ArrayList<>();
            List<String> tabList = new ArrayList<>();
            for (int i = 0; i < searchResultBean.getDatas().size(); i++) {
                ResultBean item = searchResultBean.getDatas().get(i);
                if (item != null) {
                    SearchVoiceResultBean.SearchVoiceBean searchVoiceBean =
                            new SearchVoiceResultBean.SearchVoiceBean();
                    searchVoiceBean.setName(item.getName());
                    // The index is the item's position in the original data list, not in the voice
                    // list, so skipped null items leave gaps: items [A, null, C] give indexes 0
                    // and 2.
                    searchVoiceBean.setIndex(i);
                    searchVoiceBeans.add(searchVoiceBean);
                }
            }
            // Tab names follow the type-list order; an absent type list leaves the tab list empty,
            // but it is still set on the bean.
            if (searchResultBean.getTypeList() != null) {
                for (TypeBean typeBean : searchResultBean.getTypeList()) {
                    tabList.add(typeBean.getTypeName());
                }
            }
            searchVoiceResultBean = new SearchVoiceResultBean();
            searchVoiceResultBean.setSearchList(searchVoiceBeans);
            searchVoiceResultBean.setTabList(tabList);
        }
        return searchVoiceResultBean;
    }

    /**
     * 获取语音查看对象
     *
     * @param paramsJson 查看的参数
     * @return SearchVoiceBean对象
     */
    public static SearchVoiceResultBean.SearchVoiceBean getVocieBean(String paramsJson) {
        SearchVoiceResultBean.SearchVoiceBean searchVoiceBean = null;
        if (StringUtils.equalsNull(paramsJson)) {
            MGLog.e(TAG, "getVocieBean failed paramsJson is null");
            return searchVoiceBean;
        } else {
            // The parameter is URL-decoded with the platform default charset, and the decoded
            // value is checked for emptiness again.
            String decodeParamsJson = URLDecoder.decode(paramsJson);
            if (StringUtils.equalsNull(decodeParamsJson)) {
                MGLog.e(TAG, "getVocieBean failed paramsJson is null");
                return searchVoiceBean;
            }
            try {
                // Parse errors are logged and return null.
                searchVoiceBean = JSON.parseObject(decodeParamsJson, SearchVoiceResultBean.SearchVoiceBean.class);
            } catch (Exception e) {
                MGLog.e(TAG, "getVocieBean failed paramsJson is not json");
                return searchVoiceBean;
            }
        }
        return searchVoiceBean;
    }
}
