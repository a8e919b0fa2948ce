/*
 * Constants and helpers for news voice control: a page id, scene ids and the operation names a
 * voice command can carry. Results leave this code only as NewsVoiceEvent posts on the event bus,
 * each holding a JSON string. sendNewsDetailPageStatus builds the scene message for entering or
 * leaving the news detail page and sends it through that same path.
 */
package com.cyvenor.tv.ott.newsprj.util;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.ott.newsprj.bean.NewsVoiceSceneBean;
import com.cyvenor.tv.ott.newsprj.event.NewsVoiceEvent;

public class OttNewsVoiceUtil {
    //控制场景
    public static final String PAGE_ID_NEWS= "1014";
    public static final String TYPE_VOICE_SCENE = "3";
    public static final String SCENE_OTTNEWS_DETAIL_IN = "17";
    public static final String SCENE_OTTNEWS_DETAIL_EXIT = "18";

    //解析成功
    public static final int CODE_SUCCESS = 0;

    public static final String VOICE_OPERATION_START_PLAY = "startPlay";
    public static final String VOICE_OPERATION_PICK_VIDEO ="pickVideo";
    public static final String VOICE_OPERATION_LAST_VIDEO = "lastVideo";
    public static final String VOICE_OPERATION_NEXT_VIDEO = "nextVideo";
    public static final String VOICE_OPERATION_FULL = "fullScreen";
    public static final String VOICE_OPERATION_FULL_CANCEL = "fullScreenCancel";
    public static final String VOICE_OPERATION_FORWARD_BY = "forwardBy";
    public static final String VOICE_OPERATION_FORWARD_TO = "forwardTo";
    public static final String VOICE_OPERATION_BACKWARD_BY = "backwardBy";
    public static final String VOICE_OPERATION_BACKWARD_TO = "backwardTo";
    public static final String VOICE_OPERATION_PAUSE = "pause";
    public static final String VOICE_OPERATION_PLAY = "play";
    public static final String VOICE_OPERATION_STOP = "stop";
    public static final String VOICE_OPERATION_SWITCH = "switchTopic";

    /**
     * Serializes a bean with code 0, type 3 and a scene type chosen by isIn: true gives 17 and
     * false gives 18.
     */
    public static void sendNewsDetailPageStatus(boolean isIn) {
        NewsVoiceSceneBean sceneBoolean = new NewsVoiceSceneBean();
        sceneBoolean.setCode(CODE_SUCCESS);
        sceneBoolean.setType(TYPE_VOICE_SCENE);
        if(isIn){
            sceneBoolean.setSceneType(SCENE_OTTNEWS_DETAIL_IN);
        }else{
            sceneBoolean.setSceneType(SCENE_OTTNEWS_DETAIL_EXIT);
        }
        String json=JSONObject.toJSONString(sceneBoolean);
        sendOttNewsVoiceResult(json);
    }

    /**
     * 通过event发送语音操作结果
     */
    public static void sendOttNewsVoiceResult(String jsonResult) {
        // Null or empty JSON is dropped, so no event is posted.
        if (StringUtils.equalsNull(jsonResult)) {
            return;
        }
        NewsVoiceEvent commandMessage = new NewsVoiceEvent(jsonResult);
        EventBusUtils.post(commandMessage);
    }



}
