/*
 * Shows a web page, whose starting URL comes from the "bannerurl" intent extra, in a WebView with
 * a JavaScript bridge. onCreate wires the title-bar back button and calls initData. initData
 * configures the settings, registers the bridge object as "local_obj", installs a WebViewClient
 * and then loads the URL. The client intercepts two payment URL prefixes: the checkout page has
 * its redirect target rewritten and is reloaded through lodurl, and the app-scheme link is handed
 * to an external app. After every page finishes, injected script sends the page HTML back to the
 * bridge, which only logs it.
 */
package com.melvidor.gps.menuact;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvidor.gps.R;
import com.melvidor.gps.startact.BaseActivity;
import com.melvidor.gps.util.IOUtils;
import com.melvidor.gps.util.ToastUtil;
import com.melvidor.gps.widget.MProgressDilog;

/**
 * mWebView is found in onCreate and torn down in onDestroy; orgurl keeps the starting URL taken
 * from the intent.
 */
public class DataActivity extends BaseActivity {
	private WebView mWebView;	
	String orgurl;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.data);
		mWebView =(WebView) findViewById(R.id.mWebView);
		// The dialog field is not declared here, so it comes from BaseActivity; it must exist
		// before initData, which calls showProgressDilog on it.
		mProgressDilog=new MProgressDilog(this);
		if (mProgressDilog!=null) {
			mProgressDilog.dissmissProgressDilog();
		}
		
		
		TextView tvvTitle = (TextView) findViewById(R.id.tvvTitle);
		
		TextView tViewBack = (TextView) findViewById(R.id.tViewBack);
		// The title-bar back button walks back through the page history first and closes the
		// screen only when there is nothing left to go back to.
		tViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {					
					mWebView.goBack();
				}else {
					finish();
				}				
			}
		});

		Intent intent = this.getIntent();
		 // No default is given, so a missing extra passes null on to initData and loadUrl.
		 orgurl = intent.getStringExtra("bannerurl");
		
		initData(orgurl);
	}
	
	/**
	 * The hardware back key always closes at once and skips the WebView history, unlike the
	 * title-bar button.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}	

	/**
	 * 显示内容
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initData(String  requrl) {
		// Shown before loading; shouldOverrideUrlLoading, onPageFinished and onReceivedError each
		// dismiss it.
		mProgressDilog.showProgressDilog(null);						
		

		// 打开js接口
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 设置字符编码
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置插件
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// DOM storage and the database API let loaded pages keep data locally between their
		// scripts.
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);				
				
		mWebView.getSettings().setUseWideViewPort(true);
		
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		
				
		mWebView.getSettings().setSupportMultipleWindows(false);
		// With caching off, every load goes to the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置 缓存模式  
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setNeedInitialFocus(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setGeolocationEnabled(true);		
	     
	    // Page script reaches this object as window.local_obj, and only its @JavascriptInterface
	    // methods (here showSource) are callable.
	    mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");//使Android与JS可以交互
		
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String  url) {		
				if (mProgressDilog!=null) {
					mProgressDilog.dissmissProgressDilog();
				}
				
	            // The checkout branch returns false from inside, so only the app-scheme branch
	            // reaches return true, which stops the WebView loading that link itself.
	            if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")||url.startsWith("weixin://wap/pay?")) {
	            	if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")) {
	            		IOUtils.log("shouldOverrideUrlLoading 1 " +" "+ url);
		            	// Keeps everything up to and including "&redirect_url=" (14 characters)
		            	// and appends the app-scheme prefix. For example,
		            	// "...checkmweb?id=X&redirect_url=abc" becomes
		            	// "...checkmweb?id=X&redirect_url=" plus that prefix. If the marker is
		            	// missing, indexOf gives -1, so only the first 13 characters are kept.
		            	String rurl = url.substring(0, url.indexOf("&redirect_url=")+14)
		            			+"weixin://wap/pay?";		            	
		            	// The rewritten URL is loaded through lodurl, which queues the load on the
		            	// view instead of loading inside this callback.
		            	lodurl(view,rurl);
		            	return false;
					}else {
						IOUtils.log("shouldOverrideUrlLoading 2 " +" "+ url);						
			            try{            	
			            	// ACTION_VIEW on the scheme URI hands it to whichever installed app
			            	// claims it; if none does, ActivityNotFoundException shows the "not
			            	// installed" toast.
			            	Intent intent = new Intent();
			            	intent.setAction("android.intent.action.VIEW");
			            	Uri content_url = Uri.parse(url);
			            	intent.setData(content_url);
			            	startActivity(intent);
			            	}
			            	catch(ActivityNotFoundException e){
			            		ToastUtil.show(getApplicationContext(), "未安装微信");		            		
			            	}
					}	                	                
	                return true;	                
	            }else {
					IOUtils.log("shouldOverrideUrlLoading 3 " +" "+ url);
				}
				
				// Any other URL gets the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				if (mProgressDilog!=null) {
					mProgressDilog.dissmissProgressDilog();
				}
				
				IOUtils.log("onPageFinished "+url);
				
	            // Runs after every finished page: a javascript: URL wraps the html element's
	            // innerHTML in head tags and passes it to local_obj.showSource.
	            super.onPageFinished(view, url);    
	            // 页面加载完毕后调用js，把整个网页内容交给 local_obj.showSource
	        view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                    + 		            		
                    "document.getElementsByTagName('html')[0].innerHTML+'</head>');"); 
	                            
			}
			
			@Override
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {				
				
				if (mProgressDilog!=null) {
					mProgressDilog.dissmissProgressDilog();
				}
				// Errors are only logged; the page is not reloaded and no message is shown.
				IOUtils.log("onReceivedError " +description+ " "+failingUrl);
				
				super.onReceivedError(view, errorCode, description, failingUrl);
			}						
		});		
		
		mWebView.loadUrl(requrl);
	}
	
/**
 * view.post runs the load on the view's UI-thread queue after the current callback has returned.
 */
public void lodurl(final WebView view,final String str){
	
	view.post(new Runnable() {			 
    	@Override
        public void run() {
    		view.loadUrl(str);
                              		                       	
        }   	                
    });          			
 }


	 /**
	  * Its only method logs the HTML that the script in onPageFinished sends; nothing else reads
	  * the content.
	  */
	 final class InJavaScriptLocalObj {  
		  
	        @JavascriptInterface  
	        public void showSource(String html) {
	        	IOUtils.log("showSource "+"网页内容"+html);
	        }  
	    } 
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Teardown order: stop loading, turn JavaScript off, clear history and child views,
			// then destroy. Any Throwable from destroy is swallowed so closing the screen cannot
			// crash.
			if (mWebView!=null) {
				mWebView.stopLoading();
				mWebView.getSettings().setJavaScriptEnabled(false);
				mWebView.clearHistory();
				mWebView.clearView();
				mWebView.removeAllViews();
				try {
					mWebView.destroy();
				} catch (Throwable e) {
					
				}
				
			}		
		}
}
