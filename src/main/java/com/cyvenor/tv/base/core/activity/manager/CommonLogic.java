package com.cyvenor.tv.base.core.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.core.receiver.HomeWatcherReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * What BaseActivity and BaseFragmentActivity share: the stack of open pages, the jump params of
 * the intent, the home-key watcher while the page is in front, and the timing of page views.
 */
public class CommonLogic {

    private static final String TAG = "CommonLogic";
    public static final String KEY_PAGE_JUMP_PARAMS = "page_jump_params";

    private static final List<Activity> sActivities = new ArrayList<>();

    private final Activity mActivity;
    private HomeWatcherReceiver mHomeWatcherReceiver;
    private boolean mIsFirstResume = true;
    private long mResumeTime;
    private long mStayTime;

    CommonLogic(Activity activity) {
        mActivity = activity;
    }

    public static synchronized Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static synchronized void finishAllActivities() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }

    void onCreate() {
        synchronized (CommonLogic.class) {
            sActivities.add(mActivity);
        }
    }

    /**
     * @return whether this is the first resume of the page
     */
    boolean onResume() {
        synchronized (CommonLogic.class) {
            // The resumed page is the top one.
            sActivities.remove(mActivity);
            sActivities.add(mActivity);
        }
        mHomeWatcherReceiver = new HomeWatcherReceiver();
        mActivity.registerReceiver(mHomeWatcherReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        boolean first = mIsFirstResume;
        mIsFirstResume = false;
        mResumeTime = TimeUtils.getSystemCurrentTime();
        return first;
    }

    void onPause() {
        mStayTime = TimeUtils.getSystemCurrentTime() - mResumeTime;
        if (mHomeWatcherReceiver != null) {
            mActivity.unregisterReceiver(mHomeWatcherReceiver);
            mHomeWatcherReceiver = null;
        }
    }

    void onDestroy() {
        synchronized (CommonLogic.class) {
            sActivities.remove(mActivity);
        }
    }

    /**
     * Time of the page's last stay in front.
     */
    long getStayTime() {
        return mStayTime;
    }

    /**
     * The "page_jump_params" JSON of the current intent (else the query of its data URI) as clazz;
     * null without either or when it doesn't parse.
     */
    <T extends BaseJumpParams> T getJumpParams(Class<T> clazz) {
        Intent intent = mActivity.getIntent();
        String json = intent == null ? null : intent.getStringExtra(KEY_PAGE_JUMP_PARAMS);
        Uri uri = intent == null ? null : intent.getData();
        if (StringUtils.equalsNull(json) && uri != null && uri.isHierarchical()
                && !uri.getQueryParameterNames().isEmpty()) {
            // A page reached by its URI (e.g. userpayapp://user/login?loginSucTarget=1) takes the
            // query parameters as its params.
            JSONObject params = new JSONObject();
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
            json = params.toJSONString();
        }
        if (StringUtils.equalsNull(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            MGLog.e(TAG, "getJumpParams failed: " + json, e);
            return null;
        }
    }
}
