package com.cyvenor.tv.base.core.activity.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.activity.compat.ActivityLogicCompat;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * Base of the app's pages: reads its jump params, reports a page view on each resume, exits the
 * app on the home key while in front, and sets the from-page that the next page reports.
 */
public class BaseActivity extends Activity {

    private final CommonLogic mCommonLogic = new CommonLogic(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonLogic.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean first = mCommonLogic.onResume();
        reportPV(first ? 0 : mCommonLogic.getStayTime(), first);
    }

    @Override
    protected void onPause() {
        mCommonLogic.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mCommonLogic.onDestroy();
        super.onDestroy();
    }

    /**
     * On NUNAI flavors the device may take the key first.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return ActivityLogicCompat.isConsumeKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    public <T extends BaseJumpParams> T getJumpParams(Class<T> clazz) {
        return mCommonLogic.getJumpParams(clazz);
    }

    /**
     * A page view: the first resume with duration 0, later ones with the time of the last stay.
     */
    protected void reportPV(long duration, boolean isFirstResume) {
    }

    protected void setFromPageInfo(ReportCacheManager.FromPageInfo info) {
        ReportCacheManager.getInstance().setFromPageInfo(info);
    }

    public static Activity getTopActivity() {
        return CommonLogic.getTopActivity();
    }

    public static void finishAllActivities() {
        CommonLogic.finishAllActivities();
    }
}
