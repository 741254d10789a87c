/*
 * Drives WebActivity under Robolectric through its launch intent and checks what is visible from
 * outside. This covers which URL the WebView loads, its settings and JavaScript bridge, the
 * spinner, back and up navigation, and the file chooser path from the WebChromeClient through
 * startActivityForResult and onActivityResult to the page's callback. Each test calls start first,
 * because start fills the activity and webView fields that showChooser and the assertions read.
 */
package com.syviro.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Both fields are null until start runs in the current test.
     */
    WebActivity activity;
    WebView webView;

    /** Starts WebActivity from the launch intent, as the launcher does, with an optional url extra. */
    ShadowWebView start(String url) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (url != null) intent.putExtra("url", url);
        // setup() takes the activity through create, start and resume, so its onCreate has already
        // loaded a URL when this returns.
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
        // The bridge object is registered under the name "app", which is the name page scripts use
        // to reach it.
        assertTrue(web.getJavascriptInterface("app") instanceof WebActivity.MainJsInterface);
        // The shadow WebView never runs the client's callbacks by itself, so with no
        // onPageFinished the spinner is still shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void opensUrl1WithoutAnExtra() {
        ShadowWebView web = start(null);
        // Without an extra, the activity falls back to the url1 string resource.
        assertEquals(activity.getString(R.string.url1), web.getLastLoadedUrl());
    }

    @Test
    public void pageFinishedHidesTheSpinner() {
        ShadowWebView web = start(null);
        // Calls the client directly to stand in for the end of a page load.
        web.getWebViewClient().onPageFinished(webView, "https://example.org/");
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void linksLoadInTheSameWebView() {
        ShadowWebView web = start(null);
        // A true result means the client took the link itself, and the recorded load shows it went
        // into the same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/next"));
        assertEquals("https://example.org/next", web.getLastLoadedUrl());
    }

    @Test
    public void backStepsHistoryThenClosesOnARedirectLoop() {
        ShadowWebView web = start("https://example.org/b");
        // History becomes a then b, so canGoBack is true and b is the current entry where the
        // first goBack starts.
        web.pushEntryToHistory("https://example.org/a");
        web.pushEntryToHistory("https://example.org/b");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The page redirects back to where the last goBack started.
        web.pushEntryToHistory("https://example.org/b");
        // The current URL is again b, the place the last goBack started, so the activity closes
        // instead of calling goBack a second time; the count stays at 1.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutHistoryCloses() {
        ShadowWebView web = start(null);
        activity.onBackPressed();
        // With empty history, back never calls goBack and finishes the activity instead.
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
        // None of these three calls has an assertion, so the test passes as long as valid JSON,
        // null and malformed JSON all return without throwing.
        app.recordEvent("purchase", "{\"sum\": 10, \"currency\": \"RUB\"}");
        app.recordEvent("purchase", null);
        app.recordEvent("purchase", "{not json");
    }

    /** What the page's file chooser callback received, one entry a call. */
    final List<Uri[]> received = new ArrayList<>();
    /**
     * Each value the activity hands the callback is added as it arrives, null included, so a null
     * entry records a settled but empty pick.
     */
    final ValueCallback<Uri[]> page = received::add;

    /** Asks for a file as the page would, through the activity's WebChromeClient. */
    boolean showChooser(ValueCallback<Uri[]> callback) {
        return shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback,
                new WebChromeClient.FileChooserParams() {
                    public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[0]; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                });
    }

    @Test
    public void pickedFileReachesThePage() {
        start(null);
        // A true result means the activity kept the callback and started a picker for it.
        assertTrue(showChooser(page));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebActivity.REQUEST_SELECT_FILE, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        Uri file = Uri.parse("content://media/external/images/1");
        // Feeds back a picked content Uri as the picker app would.
        activity.onActivityResult(WebActivity.REQUEST_SELECT_FILE, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, received.get(0));
        // The pending callback is cleared once answered, so a later chooser does not find a stale
        // one.
        assertNull(activity.uploadMessage);
    }

    @Test
    public void cancelledPickGivesNull() {
        start(null);
        showChooser(page);
        // A cancelled pick with null data still answers the page exactly once, with null.
        activity.onActivityResult(WebActivity.REQUEST_SELECT_FILE, Activity.RESULT_CANCELED, null);
        assertEquals(1, received.size());
        assertNull(received.get(0));
    }

    @Test
    public void secondChooserSettlesThePendingOneWithNull() {
        start(null);
        showChooser(page);
        List<Uri[]> second = new ArrayList<>();
        // Opening a second chooser answers the first callback with null, while the second stays
        // pending and so has received nothing yet.
        showChooser(second::add);
        assertEquals(1, received.size());
        assertNull(received.get(0));
        assertTrue(second.isEmpty());
    }

    @Test
    public void noAppToPickShowsToastAndReturnsFalse() {
        start(null);
        // From here on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, which is the case this test covers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(showChooser(page));
        assertEquals("Файл невозможно открыть", ShadowToast.getTextOfLatestToast());
        // After the failed start no callback is kept pending, and the page's callback is never
        // called.
        assertNull(activity.uploadMessage);
        assertTrue(received.isEmpty());
    }

    @Test
    public void oldOpenFileChooserStartsAnImageChooser() {
        start(null);
        // The cast reaches the openFileChooser overloads, which the public WebChromeClient does
        // not declare.
        WebActivity.MyWebChromeClient client = (WebActivity.MyWebChromeClient) shadowOf(webView).getWebChromeClient();
        ValueCallback<Uri> old = uri -> { };
        client.openFileChooser(old);
        client.openFileChooser(old, "image/*");
        client.openFileChooser(old, "image/*", "camera");
        for (int i = 0; i < 3; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(1, started.requestCode);
            assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
            Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE));
            assertEquals("image/*", pick.getType());
        }
    }
}
