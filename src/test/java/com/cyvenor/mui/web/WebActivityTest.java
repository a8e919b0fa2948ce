package com.cyvenor.mui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.cyvenor.mui.web.api.JsBridgeProxy;
import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The H5 page: reached by the app's mgtvapp://app/full URI, it loads h5Url with the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theH5UriOpensTheWebPageWithItsBridge() {
        Application app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mgtvapp://app/full?h5Url=" + Uri.encode("http://h5.example/act/index.html?a=1")));
        assertEquals(WebActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(com.cyvenor.mgui.R.id.web_view);
        assertEquals("http://h5.example/act/index.html?a=1", shadowOf(view).getLastLoadedUrl());
        assertTrue(shadowOf(view).getJavascriptInterface(WebActivity.JS_INJECT_NAME) instanceof JsBridgeProxy);
    }

    @Test
    public void withoutAUriThePageCloses() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get();
        assertTrue(web.isFinishing());
    }
}
