/*
 * Shows a bundled HTML page named by the calling intent, with a back button in the title bar.
 * initViews finds the WebView and the title. setStatusBarDefault then restricts the WebView
 * settings, reads the webName and webFilePath extras, installs the clients and loads the page. The
 * settings are applied before any early return, so they hold even when no page is loaded.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

import java.util.Objects;

/**
 * 功能简介的WebView
 *
 */
public class FunctionMainWebView extends BaseActivity {
    private WebView webView;

    private TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_main;
    }

    @Override
    protected int getContainerId() {
        return R.id.webview_container;
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        Intent intent = getIntent();

        // File access, content access, cross-file access and JavaScript are switched off before
        // the url is read, so the page loads with these restrictions in place.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(false);
        // A missing intent, missing extras or a missing string leaves the title unchanged and
        // loads nothing.
        if (intent == null) {
            return;
        }
        Bundle b = intent.getExtras();
        if (b == null) {
            return;
        }
        String webName = b.getString("webName");
        String webFilePath = b.getString("webFilePath");
        if (webName == null || webFilePath == null) {
            return;
        }

        title.setText(webName);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Logs each progress step, from 0 to 100, at the error level.
                LogManager.error("FJ", "----" + newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The + "" turns a null url into the text "null" in the log.
                LogManager.error("onReceivedError", view.getUrl() + "");
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
                // Keeps the default WebViewClient handling, which cancels the load on an SSL
                // error.
                super.onReceivedSslError(view, sslErrorHandler, error);
            }

            /**
             * 检查是否允许地址跳转
             * @param url 需要跳转到网页的网址
             * @return 是否允许进行页面跳转
             */
            private boolean isAllowedUrl(String url) {
                // Returns false for any url that contains "pvmswebsite" or equals "/unisso/js",
                // and true otherwise. A null url would throw here, which is why the caller checks
                // for null first.
                return !url.contains("pvmswebsite") && !Objects.equals(url, "/unisso/js");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Null, empty and allowed urls go to the default handling, which lets the WebView
                // load them itself.
                if (url == null || url.length() <= 0 || isAllowedUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(webFilePath);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
    }

    @Override
    protected void initViews() {
        View titleBgView = findViewById(R.id.layout_title);
        titleBgView.findViewById(R.id.iv_back).setOnClickListener(this);

        webView = findViewById(R.id.webView);
        // Both fields are read in setStatusBarDefault, so this method must run first.
        title = titleBgView.findViewById(R.id.tv_title);
    }

    @Override
    protected void initListeners() {

    }
}
