/*
 * In-app browser screen. The static starters put a trimmed url and an optional title into the
 * intent; initViews wires the WebView and the title rule, and initDatas loads that url, so it
 * needs webView set by initViews first. Plain web links load in place, any other scheme goes to
 * SchemeHandler. Back walks the page history before closing, and onDestroy releases the WebView.
 */
package com.dravenix.lookface.webview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dravenix.lookface.R;
import com.dravenix.lookface.base.BaseLookFaceActivity;
import com.dravenix.lookface.manager.scheme.SchemeHandler;

/**
 * The in-app web page screen: loads the url it is started with, takes the page's title when no
 * title was given, and hands app (mtlf://) links to SchemeHandler.
 */
public class BaseWebviewActivity extends BaseLookFaceActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    protected WebView webView;
    private ProgressBar progressBar;
    private boolean fixedTitle;

    public static void startWebview(Context context, String url) {
        startWebviewWithTitle(context, null, url);
    }

    public static void startWebviewWithTitle(Context context, String title, String url) {
        Intent intent = new Intent(context, BaseWebviewActivity.class);
        // A null url is stored as empty and a url of only spaces trims to empty; initDatas then
        // loads nothing.
        intent.putExtra(EXTRA_URL, url == null ? "" : url.trim());
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBack();
        webView = (WebView) findViewById(R.id.base_webview_wv);
        progressBar = (ProgressBar) findViewById(R.id.base_webview_progress);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing or empty title leaves the page free to set it through onReceivedTitle.
        fixedTitle = !TextUtils.isEmpty(title);
        if (fixedTitle) {
            setTitle(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Returning false lets the WebView load http and https itself; every other scheme,
                // or none, is handled by SchemeHandler and never loaded here.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                SchemeHandler.openUrl(BaseWebviewActivity.this, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows below it; at 45 it is visible and 45 long.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Page titles never replace a given title, and a null page title is ignored.
                if (!fixedTitle && pageTitle != null) {
                    setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only once the WebView has no page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super so the WebView is released while the activity still exists.
            webView.destroy();
        }
        super.onDestroy();
    }
}
