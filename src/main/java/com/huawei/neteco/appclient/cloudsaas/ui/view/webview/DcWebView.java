/*
 * Configures a WebView once, from either constructor, and passes the end of every page load to one
 * optional listener. init turns JavaScript on, closes file and content access, hides both scroll
 * bars and installs a WebViewClient whose onPageFinished calls the listener if one is set.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's own chart pages under file:///android_asset. JavaScript is on, because
 * the page's chart is fed through "javascript:" URLs once it has loaded; file and content access
 * beyond the app's assets stays off. The listener hears when a page has finished loading.
 */
public class DcWebView extends WebView {
    /**
     * Told each time a page finishes loading.
     */
    public interface WebViewLoadFinishListener {
        void onLoadFinished();
    }

    private WebViewLoadFinishListener loadFinishListener;

    public DcWebView(Context context) {
        super(context);
        init();
    }

    public DcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // A WebView holds a single client, so a later setWebViewClient call would replace this one
        // and the listener would no longer be called.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The field is read fresh at each load, so a listener set or cleared at any time
                // takes effect on the next finished page.
                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinished();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setWebViewLoadFinishListener(WebViewLoadFinishListener listener) {
        this.loadFinishListener = listener;
    }
}
