/*
 * Holds the fixed endpoint address that feedback reports are submitted to.
 */
package com.cyvenor.mui.feedbackdatabiz;

public class FeedBackUrlAdd {
    public static final String SUBMIT_FEEDBACK_URL = "http://support.api.feedback.example/tvos/report/";
}
