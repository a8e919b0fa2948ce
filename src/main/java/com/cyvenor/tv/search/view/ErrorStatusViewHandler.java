/*
 * Fills the search page's status views with the network-error, search-failure and empty-result
 * messages and buttons. The constructor loads every string from resources once; each show method
 * then writes an icon or a title and subtitle, plus button labels and listeners, into a
 * SearchHalfStatusView or SearchFullStatusView and ends with show(), which makes the view visible
 * and focuses its left button. In the error and failure states the left button gets one of the two
 * shared listeners (network settings or feedback page) and the right button gets the caller's
 * retry or refresh listener; the empty-result view has no buttons.
 */
package com.cyvenor.tv.search.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.search.R;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;

/**
 * 状态显示的相关页面处理工具类，如搜索结果为空时的视图显示；网络错误，搜索失败等视图处理..
 *
 */
public class ErrorStatusViewHandler {

    private Context mContext;

    private String mNetErrorStr;
    private String mNetErrTitle;
    private String mNetErrSubtitle;
    private String mSearchFailStr;
    private String mSearchFailTitle;
    private String mSearchFailSubtitle;
    private String mSearchEmptyStr;
    private String mBtnRetryStr;
    private String mBtnCheckNetStr;
    private String mBtnRefreshStr;
    private String mBtnFeedbackStr;

    public ErrorStatusViewHandler(Context context) {
        mContext = context;
        initConstants();
    }

    private void initConstants() {
        Resources resource = mContext.getResources();

        mNetErrorStr = resource.getString(R.string.search_net_error_str);
        // The full-screen variant shows the message in two parts: characters 0 to 3 become the
        // title and everything from index 5 on becomes the subtitle, dropping the character at
        // index 4. For example, a 12-character string yields a 4-character title and a 7-character
        // subtitle. A resource string shorter than 5 characters makes substring throw
        // StringIndexOutOfBoundsException during construction.
        mNetErrTitle = mNetErrorStr.substring(0, 4);
        mNetErrSubtitle = mNetErrorStr.substring(5);

        mSearchFailStr = resource.getString(R.string.search_fail_str);
        // Same split as the network message: the title is indexes 0 to 3 and the subtitle starts
        // at index 5.
        mSearchFailTitle = mSearchFailStr.substring(0, 4);
        mSearchFailSubtitle = mSearchFailStr.substring(5);
        mSearchEmptyStr = resource.getString(R.string.search_empty_result);
        mBtnCheckNetStr = resource.getString(R.string.search_btn_check_net);
        mBtnRetryStr = resource.getString(R.string.search_btn_retry);
        mBtnRefreshStr = resource.getString(R.string.search_btn_refresh);
        mBtnFeedbackStr = resource.getString(R.string.search_btn_feedback);
    }

    /**
     * Each show method does nothing when the view is null, so callers may pass a view that was
     * never created.
     */
    public void showNetErrorHalfView(SearchHalfStatusView statusView, OnClickListener retryListener) {
        if (statusView != null) {
            statusView.setContent(R.mipmap.search_net_error_icon, mNetErrorStr);
            statusView.setLeftBtn(mBtnCheckNetStr, mCheckNetListener);
            statusView.setRightBtn(mBtnRetryStr, retryListener);
            statusView.show();
        }
    }

    public void showNetErrorFullView(SearchFullStatusView fullStatusView, OnClickListener retryListener,
            boolean isTopTipVisible) {
        if (fullStatusView != null) {
            fullStatusView.setTopTipVisible(isTopTipVisible);
            fullStatusView.setContent(mNetErrTitle, mNetErrSubtitle);
            fullStatusView.setLeftBtn(mBtnCheckNetStr, mCheckNetListener);
            fullStatusView.setRightBtn(mBtnRetryStr, retryListener);
            fullStatusView.show();
        }
    }

    public void showSearchFailHalfView(SearchHalfStatusView statusView, OnClickListener refreshListener) {
        if (statusView != null) {
            statusView.setContent(R.mipmap.search_fail_icon, mSearchFailStr);
            statusView.setRightBtn(mBtnRefreshStr, refreshListener);
            statusView.setLeftBtn(mBtnFeedbackStr, mFeedbackListener);
            statusView.show();
        }
    }

    public void showSearchFailFullView(SearchFullStatusView fullStatusView, OnClickListener retryListener,
            boolean isTopTipVisible) {
        if (fullStatusView != null) {
            fullStatusView.setTopTipVisible(isTopTipVisible);
            fullStatusView.setContent(mSearchFailTitle, mSearchFailSubtitle);
            fullStatusView.setRightBtn(mBtnRefreshStr, retryListener);
            fullStatusView.setLeftBtn(mBtnFeedbackStr, mFeedbackListener);
            fullStatusView.show();
        }
    }

    public void showSearchEmptyView(SearchHalfStatusView statusView) {
        if (statusView != null) {
            statusView.setContent(R.mipmap.search_suggest_empty_icon, mSearchEmptyStr);
            // Null text hides both buttons, and the null listeners replace any retry, refresh or
            // feedback listener left on the same view by an earlier state.
            statusView.setRightBtn(null, null);
            statusView.setLeftBtn(null, null);
            // show() focuses the left button, but it is GONE here, so no button takes focus.
            statusView.show();
        }
    }

    /**
     * Field initializers run before the constructor body, but mContext is read only when a button
     * is clicked, so it is set by then.
     */
    private OnClickListener mCheckNetListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DeviceAdapter.gotoNetWorkSetting(mContext);
        }
    };

    private OnClickListener mFeedbackListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            OSJumper.gotoFeedBackPage(mContext);
        }
    };
}
