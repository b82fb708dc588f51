/*
 * Shows one web page, passed in the "bannerurl" intent extra, inside a WebView, with a header
 * title chosen from the text of that URL. onCreate reads the extra, sets the title and hands the
 * URL to initData, which configures the WebView, installs a client and starts the load. The
 * client's callbacks dismiss the inherited progress dialog on navigation, page finish or error.
 * The back label and the system back key both step back through WebView history first and close
 * the activity only when no history is left. onDestroy tears the WebView down before the
 * superclass runs.
 */
package com.melvidor.gps.menuact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.UIUtils;
import com.melvidor.gps.widget.MProgressDilog;

public class FaqActivity extends BaseActivity {
    /**
     * Bound in onCreate before initData or any back handler touches it, so those paths assume it
     * is non-null.
     */
    private WebView mWebView;
    /**
     * Holds the "bannerurl" extra; stays null when the extra is missing.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.faq);
        mWebView = (WebView) findViewById(R.id.mWebView);
        TextView tvTitle = findViewById(R.id.tvvTitle);
        TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
        tViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Walks back one page at a time; e.g. after following two links, two presses
                // return to the first page and a third closes the screen.
                if (mWebView.canGoBack())
                    mWebView.goBack();
                else
                    finish();
            }
        });
        Intent intent = getIntent();
        // If the extra is absent, url is null and indexOf throws; the catch then skips title
        // selection, so the layout's default title stays.
        try {
            url = intent.getStringExtra("bannerurl");
            // Only the first match applies: the developer-site host gets the apply-key title, a
            // URL containing "Privacy_" gets the privacy title, and any other URL keeps the
            // default.
            if (url.indexOf("developers.google.com") > -1) {
                tvTitle.setText(UIUtils.getString(R.string.apply_key));
            } else if (url.indexOf("Privacy_") > -1) {
                tvTitle.setText(UIUtils.getString(R.string.privacy));
            }
        } catch (Exception ex) {
        }

        mProgressDilog = new MProgressDilog(this);

        if (mProgressDilog != null)
            mProgressDilog.dissmissProgressDilog();

        initData(url);
    }

    // initalize the webview
    private void initData(String url) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportMultipleWindows(false);
        // LOAD_NO_CACHE makes every open fetch the page from the network rather than a stored
        // copy.
        mWebView.getSettings().setCacheMode(mWebView.getSettings().LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setNeedInitialFocus(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setGeolocationEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }

                // Returning false lets the WebView load the clicked link itself, in this same
                // view, so it joins the history that the back handlers walk.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mProgressDilog != null) {
                    mProgressDilog.dissmissProgressDilog();
                }
                // The dialog is dismissed before delegating, so an error page never leaves the
                // spinner showing.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        mWebView.loadUrl(url);
    }

    public void lodurl(final WebView wb, final String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                wb.loadUrl(s);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            finish();
    }

    /**
     * js
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {

        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped and scripts are disabled before destroy, so no page work runs
            // against a view being torn down.
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();

            // Any throwable from destroy is swallowed so that super.onDestroy below still runs.
            try {
                mWebView.destroy();
            } catch (Throwable ignored) {

            }

        }
        super.onDestroy();
    }
}
