package com.cyvenor.tv.jumper.ottfeedback;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class ActionNames$$JUMPER {
    /**
     * Maps the feedback module's uri path to the activity class name it opens.
     */
    public final Map<String, String> getJUriNames() {
        Map<String, String> uriMap = new HashMap<>();
        uriMap.put("ottfeedback/feedback_s1", "com.cyvenor.mui.feedbackui.activity.FeedbackActivity");
        return uriMap;
    }
}
