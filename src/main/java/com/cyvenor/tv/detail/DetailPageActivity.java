/*
 * Detail page screen: reads the clip ids from the launching URI, builds one DetailPageController,
 * and passes the ids of later intents to that same controller. It keeps the current clip id as the
 * page id for view reports and for the from-page info it sets on pause. The static block logs
 * build info and initializes JumpRecordUtils once, when the class loads.
 */
package com.cyvenor.tv.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.detail.ui.controller.DetailPageController;
import com.cyvenor.tv.detail.ui.reporter.DetailPageReporter;
import com.cyvenor.tv.sdk.nunai.jumper.record.JumpRecordUtils;

public class DetailPageActivity extends BaseActivity {

    static {
        // Runs once per class load, before any instance exists.
        MGLog.e("Ott-DetailPagePrj-" + BuildConfig.BUILD_TYPE + ".aar compiled at "
                + BuildConfig.OUTPUT_TIME
                + ",versionName:" + BuildConfig.VERSION_NAME + "_" + BuildConfig.FLAVOR);
        JumpRecordUtils.init();
    }

    private Uri mUri;
    private String uniClipId;
    private String uniFuseClipId;

    private static final int REFRESH_BUTTON_TEXT_DURATION = 1000;
    private DetailPageController mController;
    private String mPageId;                     //当前页所属的pageId
    private boolean hasCovered = false;

    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so only the layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.detail_page_main);
        // The content frame is handed to the controller as its root view.
        mRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        initUIController();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent in initUIController reads the new URI
        // instead of the one the activity was created with.
        setIntent(intent);
        initUIController();
    }

    @Override
    protected void reportPV(long duration, boolean isFirst) {
        // The cached from-page name and id are passed as rseat and rpid.
        String rseat = ReportCacheManager.getInstance().getFpn();
        String rpid = ReportCacheManager.getInstance().getFpid();
        DetailPageReporter.reportPV(mPageId, rseat, rpid, duration, isFirst);
    }

    private void initUIController() {
        mUri = getIntent().getData();
        // With no URI, the id fields keep the values from an earlier intent; they are never
        // cleared.
        if (mUri != null) {
            uniClipId = mUri.getQueryParameter(DetailConstants.JUMP_PARAM_UNI_CLIP_ID);
            uniFuseClipId = mUri.getQueryParameter(DetailConstants.JUMP_PARAM_UNI_FUSE_CLIP_ID);
        }
        // The first call, from onCreate, builds the controller; calls from onNewIntent reuse it
        // and pass in the new ids.
        if (mController == null) {
            mController = new DetailPageController(this, mRootView, uniClipId, uniFuseClipId);
        } else {
            mController.onNewIntent(uniClipId, uniFuseClipId);
        }

        // The page id changes only for a non-empty uniClipId, so it stays null or keeps its last
        // value otherwise.
        if (!StringUtils.equalsNull(uniClipId)) {
            mPageId = uniClipId;
        }
    }

    @Override
    protected void onPause() {
        ReportCacheManager.FromPageInfo.Builder builder = new ReportCacheManager.FromPageInfo.Builder();
        // Records this page as the source, with the fixed name "OCD" and the current page id,
        // before pausing.
        builder.buildFpn("OCD");
        builder.buildFpid(mPageId);
        setFromPageInfo(builder.build());

        hasCovered = true;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The controller is destroyed before the default back handling runs.
        if (mController != null) {
            mController.destroy();
        }
        super.onBackPressed();
    }
}
