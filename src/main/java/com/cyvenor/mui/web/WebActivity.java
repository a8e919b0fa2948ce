/*
 * Hosts an H5 page. It reads the page address from the launching intent's h5Url query parameter,
 * configures a WebView, and exposes a bridge object to the page's JavaScript under JS_INJECT_NAME.
 * A Java4JsApi built on the same WebView backs that bridge. Every key event passes through the
 * Java4JsApi first, so the page can claim remote-control keys. A loading view stays on screen
 * until the page reports full progress.
 */
package com.cyvenor.mui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvenor.mgui.R;
import com.cyvenor.mui.web.api.Java4JsApi;
import com.cyvenor.mui.web.api.JsBridgeProxy;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;

/**
 * H5页面承载
 */
public class WebActivity extends BaseActivity {

    /**
     * Name of the JavaScript global the bridge is registered under. Java4JsApi also uses it to
     * build the javascript: URLs that call back into the page, so both sides must agree.
     */
    public static final String JS_INJECT_NAME = "starcorExt";

    private static final String KEY_H5_URL = "h5Url";

    private WebView mWebView;
    private LoadingAndRetryView mLoadingView;
    private Java4JsApi mJava4JsApi;

    /**
     * WebView progress runs from 0 to 100, so this value means the page has finished loading.
     */
    private static final int STATE_PAGE_LOADED = 100;



    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.layout_activity_web);

        // Must run before the bridge is created, because Java4JsApi and addJavascriptInterface
        // both need mWebView assigned.
        initWebView();

        mJava4JsApi = new Java4JsApi(mWebView);
        // Registered before initData loads the page, so the bridge already exists when the page's
        // scripts run.
        mWebView.addJavascriptInterface(new JsBridgeProxy(mJava4JsApi), JS_INJECT_NAME);

        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without intent data there is no page to show, so the activity closes itself.
        if (uri == null) {
            MGLog.i(WebUtils.TAG, "--initData--,uri is empty");
            finish();
        } else {
            // For data carrying ?h5Url=<address>, the decoded parameter value is what gets loaded;
            // if the parameter is absent, getQueryParameter returns null and that null is passed
            // on.
            String h5Url = uri.getQueryParameter(KEY_H5_URL);
            MGLog.i(WebUtils.TAG, "--initData--,h5url:" + h5Url);
            mWebView.loadUrl(h5Url);
        }
    }

    private void initWebView(){
        mWebView = findViewById(R.id.web_view);
        mLoadingView = findViewById(R.id.loading_view);
        // Shown at once; onProgressChanged dismisses it when progress reaches STATE_PAGE_LOADED.
        mLoadingView.showLoading();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a complete load reveals the WebView; partial progress keeps the loading
                // view on screen.
                if (newProgress >= STATE_PAGE_LOADED) {
                    mWebView.setVisibility(View.VISIBLE);
                    mLoadingView.dismiss();
                }
            }
        });

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings ws = mWebView.getSettings();
        ws.setLoadsImagesAutomatically(true);
        ws.setJavaScriptEnabled(true);//允许javascript运行
        ws.setJavaScriptCanOpenWindowsAutomatically(false);//禁用弹窗
        ws.setNeedInitialFocus(true);
        ws.setSupportMultipleWindows(true);
        ws.setAppCacheEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setSaveFormData(true);
        ws.setSavePassword(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        ws.setDomStorageEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Picks the default zoom from the screen density: 120 dpi gets CLOSE, 160 gets MEDIUM, and
        // 213, 240 and 320 get FAR. Any other density, such as 480, keeps the WebView's default
        // zoom.
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        ws.setSupportZoom(true);

        // Each store gets its own private directory, obtained from the application context so the
        // path does not depend on this activity instance.
        String appCachePath = this.getApplicationContext().getDir("appcache", Context.MODE_PRIVATE).getPath();
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setAppCachePath(appCachePath);

        String databasePath = this.getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getPath();
        ws.setDatabasePath(databasePath);

        String geolocationDatabasePath = this.getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath();
        ws.setGeolocationDatabasePath(geolocationDatabasePath);
        // setMixedContentMode only exists from Lollipop on, so older releases keep their built-in
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The page's key handler gets the first look; if it reports the key as eaten, normal
        // dispatch is skipped entirely.
        if (mJava4JsApi != null && mJava4JsApi.consumeKeyEvent(event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bridge so the page can no longer reach Java4JsApi once the activity is
        // gone.
        mWebView.removeJavascriptInterface(JS_INJECT_NAME);
    }
}
