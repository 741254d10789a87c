/*
 * Shows a web page in a full-screen WebView, taken from the "url" extra of the starting intent or
 * from the url1 string resource. The WebView is configured inside a posted runnable, which also
 * registers the page bridge and the navigation client. File uploads requested by the page are sent
 * to a system picker, and onActivityResult hands the chosen files back through whichever stored
 * callback started the request. The back button walks WebView history until it detects a repeated
 * URL, then closes the activity.
 */
package com.syviro.mobile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syviro.mobile.databinding.ActivityWebBinding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends AppCompatActivity {

    public static final  int           REQUEST_SELECT_FILE    = 100;
    private static final int           FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending callback for the Lollipop-and-later chooser path; it is set by onShowFileChooser and
     * cleared after a single delivery in onActivityResult.
     */
    public ValueCallback<Uri[]>        uploadMessage;
    /**
     * Pending callback for the older openFileChooser path, which receives a single Uri instead of
     * an array.
     */
    private ValueCallback<Uri>         mUploadMessage;
    private WebView                    webView;
    private WebSettings                webSettings;
    ProgressBar                        progress;
    /**
     * Counts consecutive back presses that find the WebView still on the URL recorded by the
     * previous goBack; one repeat is enough to exit.
     */
    private int                        loopCount  = 0;
    /**
     * URL the WebView showed just before the last goBack; starting empty means the first back
     * press never counts as a repeat.
     */
    private String                     currentUrl = "";
    private Handler                    mainHandler;
    private ActivityWebBinding         binding;
    private String urlGo;
    private static boolean isStarting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        webView = binding.webView;
        mainHandler = new Handler(getMainLooper());
        progress = binding.progress;
        final Intent intent = getIntent();
        // An intent without the extra falls back to the url1 resource, so urlGo is never left
        // unset before setUpWebView reads it.
        if (intent.hasExtra("url")) {
            urlGo = intent.getStringExtra("url");
        } else {
            urlGo = getString(R.string.url1);
        }
        Log.d("WorkActivityLogs",urlGo);
        setUpWebView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    private void setUpWebView() {
        // Posting defers configuration and the first load until the view's message queue runs,
        // after onCreate has returned.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(false);
                webSettings.setDisplayZoomControls(false);
                // Scale 1 combined with overview mode and a wide viewport makes the page zoom out
                // to fit the screen width.
                webView.setInitialScale(1);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setWebChromeClient(new MyWebChromeClient());
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setAllowFileAccess(false);

                webView.loadUrl(urlGo);
                webView.addJavascriptInterface(new MainJsInterface(getApplicationContext()), "app");

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every link, including other schemes, is loaded inside this same WebView;
                        // returning true stops the default handling.
                        view.loadUrl(url);
                        return true;
                    }
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {
                            // Keeps urlGo tracking the page actually shown after redirects, and
                            // hides the spinner once any page finishes.
                            urlGo = webView.getUrl();
                            progress.setVisibility(View.GONE);
                            Log.d("isStarting", "Do it");
                            CookieSyncManager.getInstance().sync();
                        }catch (Exception e){
                            Log.d("Error", e.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lollipop and later only handle REQUEST_SELECT_FILE; older versions only handle
        // FILECHOOSER_RESULTCODE and show the failure toast for any other request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult turns a cancelled or empty result into null, which tells the page
                // that nothing was chosen.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                // Each callback must receive a value only once, so the field is cleared right
                // after delivery.
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null)
                return;
            Uri result = null;
            // A cancelled pick or missing data still delivers null, so the page is not left
            // waiting.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(WebActivity.this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }


    class MyWebChromeClient extends WebChromeClient
    {
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType)
        {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * Handles file selection requested by the page
         */
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // A chooser still open from an earlier request is answered with null first, so that
            // older request is finished before a new one replaces it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // Returning false tells the WebView that no chooser was shown, and clearing the
                // field stops a later result from reaching this callback.
                uploadMessage = null;
                Toast.makeText(WebActivity.this, "Файл невозможно открыть", Toast.LENGTH_LONG).show();
                return false;
            }

            // Returning true promises that uploadMessage will be called later from
            // onActivityResult.
            return true;
        }

        // openFileChooser is not a public API; older WebView versions call it by name
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
        {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebActivity.this.startActivityForResult( Intent.createChooser( i, "Выбор файла" ), FILECHOOSER_RESULTCODE );
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg){
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebActivity.this.startActivityForResult(Intent.createChooser(i, "Выбор файла"), FILECHOOSER_RESULTCODE);
        }    }

    @Override
    public void onBackPressed() {
        // Example: after going back from B, currentUrl is B; if the next press still finds B, for
        // example because of a redirect, loopCount becomes 1 and the activity closes instead of
        // looping.
        if (currentUrl.equalsIgnoreCase(webView.getUrl()))
            ++loopCount;
        else loopCount = 0;

        // With no history, or a repeated URL, the default behaviour finishes the activity.
        if (webView.canGoBack() && loopCount < 1) {
            currentUrl = webView.getUrl();
            webView.goBack();
            Log.d("WorkActivityLogs",currentUrl);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Exposed to page scripts as the global "app" object; only methods annotated with
     * JavascriptInterface can be called from the page.
     */
    public class MainJsInterface {
        Context mContext;

        MainJsInterface(Context c) {
            mContext = c;
        }

        /**
         * Parses textEvent as a JSON object and copies each of its keys and raw values into a map.
         * A null argument is ignored, and JSON that fails to parse only prints a stack trace.
         */
        @JavascriptInterface
        public void recordEvent(String text, String textEvent) {
            if (textEvent != null) {
                try {
                    JSONObject jobj = new JSONObject(textEvent);
                    Map<String, Object> map = new HashMap<>();

                    Iterator<String> iter = jobj.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        Object value = jobj.opt(key);

                        map.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    class HtmlJsInterface {
        @JavascriptInterface
        public void showHTML(String html) {
            String blankPage = "<html><head><style>body{margin:0}</style></head><body><!--deataxe_genius--></body></html>";
            html.compareToIgnoreCase(blankPage);
        }
    }
}
