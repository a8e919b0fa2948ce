/*
 * Runs the search page inside a desktop-style fragment. It turns the launch intent into a
 * SearchIntentBean, taken either from a parcelable extra or from the jump URI's query. In
 * initRootView it builds a SearchResultUIController over that bean, then delegates key events, the
 * default UI, history saving and refreshing, and teardown to it. Page lifecycle callbacks keep an
 * isBackGround flag and send voice status through VoiceUtils: active with the current search data
 * on resume or enter, inactive on pause or leave. Page-view reports use the fixed page name "OA"
 * with the channel id, plus the from-page values cached in ReportCacheManager.
 */
package com.cyvenor.tv.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.nunai.jumper.record.JumpRecordUtils;
import com.cyvenor.tv.sdk.search.report.SearchReporter;
import com.cyvenor.tv.search.data.SearchIntentBean;
import com.cyvenor.tv.search.data.SearchVoiceResultBean;
import com.cyvenor.tv.search.manager.SearchResultUIController;
import com.cyvenor.tv.search.utils.VoiceUtils;

/**
 * 搜索主页面
 */
public class SearchMainFragment extends DesktopFragment {
    private static final String TAG = "SearchMainFragment";

    /**
     * Static, so every instance shares it; the most recent initRootView with a page entry
     * overwrites it.
     */
    public static String Channel_Id;
    /**
     * Stays -1 until a page entry supplies a non-zero focus view id, and keeps its old value when
     * a later entry reports 0.
     */
    public static int DESKTOP_VIEW_ID = -1;

    private View mRootView;
    /**
     * Set to true in onPause and onPageLeave, and back to false in onResume and onPageEnter.
     */
    private boolean isBackGround = false;

    /**
     * Starts as an empty bean, so the controller never receives null even when no intent was
     * parsed.
     */
    private SearchIntentBean mIntentBean = new SearchIntentBean();
    private SearchResultUIController mSearchUIController;


    /**
     * Filled by initPageParams: mCpn is always "OA" and mCpid copies Channel_Id.
     */
    private String mCpn;
    private String mCpid;

    static {
        // Runs once when the class loads, before any instance exists: it logs build information
        // and then initialises JumpRecordUtils.
        MGLog.e("Ott-SearchPrj-release.aar compiled at 2020-01-09_09:37:292020-01-09_09:37:29,versionName:3.1.101_COMMON");
        //初始化hot点播记录
        JumpRecordUtils.init();
    }


    @Override
    public View initRootView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mRootView must be set before initController, which passes it to the controller.
        mRootView = inflater.inflate(R.layout.search_voice_layout, container, false);
        setContentView(mRootView);
        initController();

        // mPageEntry is inherited. Without it, Channel_Id and DESKTOP_VIEW_ID keep whatever an
        // earlier instance stored.
        if (mPageEntry != null) {
            if (mPageEntry.getFocusViewId() != 0) {
                DESKTOP_VIEW_ID = mPageEntry.getFocusViewId();
            }
            Channel_Id = mPageEntry.getChannelId();
        }
        // Must follow the Channel_Id assignment, because mCpid copies it at this moment.
        initPageParams();
        return mRootView;
    }

    private void initPageParams() {
        mCpn = "OA";
        mCpid = Channel_Id;
    }

    /**
     * The first call creates the controller from the root view and current bean. Later calls only
     * push the current bean into the existing controller.
     */
    private void initController() {
        if (mSearchUIController == null) {
            mSearchUIController = new SearchResultUIController(this, mRootView, mIntentBean);
        } else {
            mSearchUIController.onNewIntent(mIntentBean);
        }
    }

    public void onNewIntent() {
        initController();
    }

    /**
     * 从Intent或跳转参数的uri中解析搜索参数
     */
    public void initIntentBean(Intent intent, BaseJumpParams jumpParams) {
        if (intent != null) {
            // A parcelable extra takes precedence; the URI in jumpParams is read only when the
            // extra is absent. A null intent leaves the previous bean unchanged.
            mIntentBean = (SearchIntentBean) intent.getParcelableExtra(SearchConstants.EXTRA_SEARCH_INTENT);
            if (mIntentBean == null) {
                mIntentBean = new SearchIntentBean();
                if (jumpParams != null) {
                    try {
                        String data = jumpParams.getData();
                        // getQueryParameter returns null for absent names and throws on a
                        // non-hierarchical URI. The catch then leaves the new bean empty.
                        if (!StringUtils.equalsNull(data)) {
                            Uri uri = Uri.parse(data);
                            String searchKeys = uri
                                    .getQueryParameter(SearchConstants.EXTRA_PARAM_SEARCH_KEY);
                            String searchKeyVoice = uri
                                    .getQueryParameter(SearchConstants.EXTRA_PARAM_SEARCH_VOICE_KEY);
                            String voiceId = uri
                                    .getQueryParameter(SearchConstants.EXTRA_PARAM_VOICE_ID);
                            String vs = uri.getQueryParameter(SearchConstants.EXTRA_PARAM_VS);
                            mIntentBean.setSearchKey(searchKeys);
                            mIntentBean.setSearchVoiceKey(searchKeyVoice);
                            mIntentBean.setVoiceId(voiceId);
                            mIntentBean.setVs(vs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void reportPV(long duration, boolean isFirstPV) {
        // The from-page name and id are read back from ReportCacheManager, where onPause stores
        // this page's values.
        String fpn = ReportCacheManager.getInstance().getFpn();
        String fpId = ReportCacheManager.getInstance().getFpid();
        SearchReporter.reportPV(mCpn, mCpid, fpn, fpId, duration, isFirstPV);
        MGLog.i(TAG, "reportPV");
    }

    public boolean isBackGround() {
        return isBackGround;
    }

    @Override
    public void onResume() {
        super.onResume();
        isBackGround = false;
        // Rebuilds the voice result from the controller's current search data and marks voice as
        // active. Before the controller exists, it sends active status with a null result.
        if (mSearchUIController != null) {
            SearchVoiceResultBean voiceResultBean = VoiceUtils
                    .buildSearchVoiceBeans(mSearchUIController.getSearchData());
            VoiceUtils.sendVoiceStatus(true, voiceResultBean);
            mSearchUIController.refreshHistory();
        } else {
            VoiceUtils.sendVoiceStatus(true, null);
        }
        MGLog.i(TAG, "onResume");
    }

    @Override
    public void enterDesktop() {
        MGLog.d(TAG, "enterDesktop");
    }

    @Override
    public void exitDesktop() {
        MGLog.d(TAG, "exitDesktop");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Once the controller exists, it handles every key event and its result is returned as is.
        return mSearchUIController != null ? mSearchUIController.dispatchKeyEvent(event)
                : super.dispatchKeyEvent(event);
    }

    @Override
    public void onPageEnter() {
        super.onPageEnter();
        isBackGround = false;
        if (mSearchUIController != null) {
            // The default UI is restored before the voice status is sent with the current data.
            mSearchUIController.showDefaultUI();
            SearchVoiceResultBean voiceResultBean = VoiceUtils
                    .buildSearchVoiceBeans(mSearchUIController.getSearchData());
            VoiceUtils.sendVoiceStatus(true, voiceResultBean);
        } else {
            VoiceUtils.sendVoiceStatus(true, null);
        }
    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
        isBackGround = true;
        if (mSearchUIController != null) {
            // History is saved both here and in onPause, so one departure can save it twice.
            mSearchUIController.saveSearchHistory();
        }
        VoiceUtils.sendVoiceStatus(false, null);
        MGLog.i(TAG, "onPageLeave");
    }

    @Override
    public void onPause() {
        // Records this page's mCpn and mCpid as from-page info before super.onPause() runs.
        ReportCacheManager.FromPageInfo.Builder fpiBuilder = new ReportCacheManager.FromPageInfo.Builder();
        fpiBuilder.buildFpn(mCpn);
        fpiBuilder.buildFpid(mCpid);
        setFromPageInfo(fpiBuilder.build());
        super.onPause();
        isBackGround = true;
        VoiceUtils.sendVoiceStatus(false, null);
        if (mSearchUIController != null) {
            mSearchUIController.saveSearchHistory();
        }
    }

    @Override
    public void onDestroyView() {
        if (mSearchUIController != null) {
            // The controller is destroyed before super.onDestroyView(), while the view still
            // exists.
            mSearchUIController.destroy();
        }
        MGLog.i(TAG, "onDestroyView");
        super.onDestroyView();
    }


}
