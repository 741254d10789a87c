/*
 * Inflates the web screen's layout and keeps its root FrameLayout together with the WebView and
 * ProgressBar found in it, so an activity can set getRoot() as its content and then reach both
 * views through the fields.
 */
package com.syviro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syviro.mobile.R;

/**
 * What view binding generates from res/layout/activity_web.xml, with the members WebActivity uses.
 */
public final class ActivityWebBinding {
    private final FrameLayout rootView;
    public final WebView webView;
    public final ProgressBar progress;

    private ActivityWebBinding(FrameLayout rootView, WebView webView, ProgressBar progress) {
        this.rootView = rootView;
        this.webView = webView;
        this.progress = progress;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root element stops being a
        // FrameLayout.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_web, null, false);
        // findViewById gives null for an id the layout lacks, so a renamed id leaves that field
        // null here instead of failing.
        return new ActivityWebBinding(root, root.findViewById(R.id.web_view), root.findViewById(R.id.progress));
    }
}
