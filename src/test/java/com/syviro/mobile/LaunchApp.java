/*
 * Starts the app's launcher activity under Robolectric the way a home screen would, passing the
 * url system property as the url extra when one is set. It then drains the main looper and prints
 * the activity title and the last URL its WebView was asked to load.
 */
package com.syviro.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the launcher's part under Robolectric, the app's host here. Not a test (surefire's
 * default includes skip it); run it with mvn -q test -Dtest=LaunchApp [-Durl=https://...].
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the lines below would then throw NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("url") != null) {
            intent.putExtra("url", System.getProperty("url"));
        }
        // The activity class comes from the intent's component, so this follows whichever activity
        // the manifest marks as launcher, as long as it extends Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs tasks posted to the main thread during setup so that any load they queue is
        // recorded before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.web_view);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
