/*
 * Agreement page: the presenter is asked for the agreement once the views are set. The answer is
 * shown as plain title and content text in a scroll view or, when either text is empty, as the
 * returned url loaded into a WebView. The loading view appears after the base delay unless the
 * answer arrives first.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleScrollView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.mvp.agreement.AgreementPresenter;
import com.cyvenor.tv.nunai.personal.mvp.agreement.IAgreementContract;

/**
 * 协议界面
 */
public class OttPersonalAgreementActivity extends OttPersonalBaseActivity implements IAgreementContract.IAgreementVew {
    private ScaleTextView mTvTitle;
    private ScaleTextView mTvContent;
    private ScaleScrollView mScrollView;
    private WebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.ott_nunai_personal_aggrement_activity;
    }

    @Override
    protected void initView() {
        showFirstLoading();
        mScrollView = (ScaleScrollView) findViewById(R.id.ott_nunai_personal_aggrement_scrollview);
        mTvTitle = (ScaleTextView) findViewById(R.id.user_agreement_title_tv);
        mTvContent = (ScaleTextView) findViewById(R.id.user_agreement_content_tv);
        webView = (WebView) findViewById(R.id.ott_nunai_personal_aggrement_webview);
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript stays off, and the color value 0 is fully transparent, so the page draws over
        // the activity behind it.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setBackgroundColor(0);
    }

    @Override
    protected void initData() {
        cpn = "QA";
        mBasePresenter = new AgreementPresenter(this);
        ((AgreementPresenter) mBasePresenter).getAgreementUrl();
    }

    /**
     * Empty override, so the root content never takes the base class background color.
     */
    @Override
    protected void setBackground(int color) {
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // The WebView is detached from its parent before destroy, then the field is cleared so
            // later code sees null.
            ViewParent parent = webView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetAgreementUrlSuc(String title, String content, String url) {
        hideLoading();
        // Text mode needs both title and content; if either is empty, the url is loaded instead.
        if (!StringUtils.equalsNull(title) && !StringUtils.equalsNull(content)) {
            hideWebView();
            mTvTitle.setText(title);
            mTvContent.setText(content);
        } else {
            showWebView();
            webView.loadUrl(url);
            webView.requestFocus();
        }
    }

    private void hideWebView() {
        webView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
    }
}
