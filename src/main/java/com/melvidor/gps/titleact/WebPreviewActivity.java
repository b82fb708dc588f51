/*
 * Shows a web page whose address arrives in the starting intent's INTENT_URL extra, in a
 * full-screen activity with a close button. onCreate sets up the window and the close button and
 * then passes the URL to onReload. onReload loads the page only when the URL is non-empty. Links
 * followed inside the page stay in the same WebView.
 */
package com.melvidor.gps.titleact;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.ActivityCollector;

public class WebPreviewActivity extends BaseActivity{

    public static final String INTENT_URL = "INTENT_URL";

    private String              tag            = this.getClass().getSimpleName() + ":-------";
    /**
     * Returning true after loadUrl keeps each navigated link inside this WebView instead of
     * handing it to an external browser.
     */
    private WebViewClient       mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉Activity的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is set only after the no-title window feature is requested, because features
        // cannot be requested once content has been added.
        setContentView(R.layout.web_preview);

        ImageView  iViewClose  = (ImageView) findViewById(R.id.iViewClose);
        iViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish ( );
            }
        });

        try {
            // A missing extra yields null, which onReload ignores, so the page stays blank.
            String paURL = getIntent().getStringExtra(INTENT_URL);
            onReload(paURL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 重新载入网页
     */
    private void onReload(String paURL) {
        try {
            if(paURL != null && !paURL.isEmpty()) {
                WebView  wView  = (WebView) findViewById(R.id.wView);

                wView.clearCache(true);
                // Scale 1 together with overview mode and a wide viewport zooms out so the page's
                // full width fits the screen.
                wView.setInitialScale(1);
                wView.getSettings().setLoadWithOverviewMode(true);
                wView.getSettings().setUseWideViewPort(true);
                wView.setWebViewClient(mWebViewClient);
                wView.loadUrl(paURL);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The activity is removed from the shared collector when it is destroyed, so the collector
        // keeps no finished activity.
        ActivityCollector.removeActivity(this);
    }
}
