/*
 * Loads the address from the "bannerurl" extra into a WebView with JavaScript enabled and pages
 * fitted to the screen width. Both the system back key and the on-screen back view go through one
 * onBackPressed, which walks the page history before finishing.
 */
package com.melvidor.gps.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;

/**
 * The page (or picture) behind a home-screen banner: the address in the extra "bannerurl" is shown
 * in a WebView, links stay inside it. Back steps through its history first, then closes.
 */
public class WebViewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webview);
        mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient makes followed links load inside this WebView instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.tViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("bannerurl");
        // A null or empty address loads nothing and leaves the page blank.
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is not reused after the activity ends, so its resources are released here
        // before the activity's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
