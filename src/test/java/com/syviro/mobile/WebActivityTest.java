package com.syviro.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    WebActivity activity;
    WebView webView;

    /** Starts WebActivity from the launch intent, as the launcher does, with an optional url extra. */
    ShadowWebView start(String url) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (url != null) intent.putExtra("url", url);
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.web_view);
        return shadowOf(webView);
    }

    @Test
    public void opensTheUrlExtraWithJavaScriptAndTheBridge() {
        ShadowWebView web = start("https://example.org/page");
        assertEquals("https://example.org/page", web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(web.getJavascriptInterface("app") instanceof WebActivity.MainJsInterface);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void opensUrl1WithoutAnExtra() {
        ShadowWebView web = start(null);
        assertEquals(activity.getString(R.string.url1), web.getLastLoadedUrl());
    }

    @Test
    public void pageFinishedHidesTheSpinner() {
        ShadowWebView web = start(null);
        web.getWebViewClient().onPageFinished(webView, "https://example.org/");
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void linksLoadInTheSameWebView() {
        ShadowWebView web = start(null);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/next"));
        assertEquals("https://example.org/next", web.getLastLoadedUrl());
    }

    @Test
    public void backStepsHistoryThenClosesOnARedirectLoop() {
        ShadowWebView web = start("https://example.org/b");
        web.pushEntryToHistory("https://example.org/a");
        web.pushEntryToHistory("https://example.org/b");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The page redirects back to where the last goBack started.
        web.pushEntryToHistory("https://example.org/b");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutHistoryCloses() {
        ShadowWebView web = start(null);
        activity.onBackPressed();
        assertEquals(0, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upCloses() {
        start(null);
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeReadsJsonAndSwallowsBadInput() {
        WebActivity.MainJsInterface app = (WebActivity.MainJsInterface) start(null).getJavascriptInterface("app");
        app.recordEvent("purchase", "{\"sum\": 10, \"currency\": \"RUB\"}");
        app.recordEvent("purchase", null);
        app.recordEvent("purchase", "{not json");
    }
}
