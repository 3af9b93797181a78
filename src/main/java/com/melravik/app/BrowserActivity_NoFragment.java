/*
 * Hosts a WebView screen whose layout and content come from the launching Intent. The "nav" extra
 * picks one of three title-bar layouts. The "jumpuri" extra is parsed for the page "url" and an
 * optional "share" flag. The nested BrowserWebViewClient records the current URL and shows the
 * error overlay through the shared hasError and errorPending flags. Failing URLs that UrlOpener
 * accepts go to handleUrlOverride instead of the overlay. The overlay is inflated and added to
 * root_layout2 in onCreate before initFromIntent starts the first load, so it already exists when
 * load errors arrive.
 */
package com.melravik.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravik.app.util.UrlOpener;
import com.valvilor.common.BaseBrowserFragment;
import com.valvilor.common.BaseZenMenActivity;
import com.valvilor.common.UrlParams;
import com.valvilor.common.UrlParser;

public class BrowserActivity_NoFragment extends BaseZenMenActivity implements View.OnClickListener, BaseBrowserFragment.UrlListener{

	WebView webView;
	private View titleLayout;
	TextView titleView;
	private ImageView backButton;
	
	private String navMode;
	private String displayTitle;
	/**
	 * Read and cleared together with hasError in onPageFinished; when it is true and no error
	 * arrived during that load, a delayed BrowserHideProgressTask is posted.
	 */
	protected boolean errorPending;
	private String shareScript; // javascript for web view shar.
	/**
	 * Updated both when a navigation is intercepted and when a page starts, so it follows
	 * redirects as well as link taps.
	 */
	public String currentUrl;


	private String jumpUrl;

	/**
	 * Set by the error callbacks and cleared in onPageFinished, so it describes only the load in
	 * progress.
	 */
	protected boolean hasError;
	protected View errorView;
	private View divider;
	ProgressBar progressBar;
	long timestamp;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be inflated before any findViewById call below, or every lookup returns
		// null.
		setContentView(R.layout.browser_layout_nofragment);
		titleLayout=findViewById(R.id.title_layout);
		titleView=(TextView) findViewById(R.id.tv_title);
		backButton= (ImageView) findViewById(R.id.iv_back);
		divider= findViewById(R.id.line);
		backButton.setOnClickListener(this);

		webView= (WebView) findViewById(R.id.mWebView);
		
		// Clients come from overridable factory methods so a subclass can replace either one
		// without touching onCreate.
		webView.setWebViewClient(createWebViewClient());
		webView.setWebChromeClient(createChromeClient());
		
		progressBar= (ProgressBar) findViewById(R.id.progressBar);
		webView.setOnTouchListener(new BrowserTouchListener(this));
		webView.getSettings().setUserAgentString("");

		webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		errorView=createErrorView();
		((ViewGroup) findViewById(R.id.root_layout2)).addView(errorView);
		errorView.setVisibility(View.GONE);
		// Runs last because it changes the views found above and starts the first page load.
		initFromIntent();
	}

	private void initFromIntent() {
		if(getActionBar()!=null){
			getActionBar().hide();
		}

		Intent intent=getIntent();

		navMode=intent.getStringExtra("nav");
		displayTitle=intent.getStringExtra("display");

		// A missing or empty "nav" extra falls back to "1", the full title bar with its normal top
		// margin.
		if(TextUtils.isEmpty(navMode)){
			navMode="1";
		}
		if("1".equals(navMode)){
			titleLayout.setVisibility(View.VISIBLE);
		}else{
			// For "0" the title bar is removed and the content moves to the top. Any other value,
			// such as "2", keeps the bar but hides the title text and divider and uses the white
			// back icon, with content drawn under the bar.
			View layout= findViewById(R.id.root_layout2);

			// The cast requires root_layout2 to sit inside a RelativeLayout.
			RelativeLayout.LayoutParams p= (RelativeLayout.LayoutParams) layout.getLayoutParams();
			p.topMargin=0;

			if("0".equals(navMode)){
				titleLayout.setVisibility(View.GONE);
			}else{
				titleLayout.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
				backButton.setImageResource(R.drawable.btn_back_white);
				divider.setVisibility(View.GONE);
			}
		}

		jumpUrl=intent.getStringExtra("jumpuri");

		UrlParams params=UrlParser.parse(jumpUrl);
		String url=params.getParam("url");

		webView.loadUrl(url);

		String share=params.getParam("share");
		// Sharing is enabled only when the parameter is exactly "1"; the script then calls the
		// page's openNativeShareWin function when the share button is tapped.
		if("1".equals(share)){
			View sbutton=findViewById(R.id.iv_share);
			sbutton.setVisibility(View.VISIBLE);
			sbutton.setOnClickListener(this);
			shareScript="javascript:(function() { openNativeShareWin()})()";
		}
	}

	protected WebViewClient createWebViewClient() {
		return new BrowserWebViewClient();
	}

	class BrowserWebViewClient extends WebViewClient{
		final BrowserActivity_NoFragment browserActivity = BrowserActivity_NoFragment.this;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				final String url) {
			// Returning the superclass result keeps the WebView's own handling of the navigation;
			// only the URL is recorded.
			currentUrl=url;
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			currentUrl=url;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(errorPending&&!hasError){
				// The task runs 200 ms after the page finishes, on the error view's message queue.
				errorView.postDelayed(new BrowserHideProgressTask(this), 200L); 
			}
			// Both flags reset after every finished page so the next load starts without stale
			// error state.
			hasError=false;
			errorPending=false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// A failing URL that UrlOpener can open is handed to the app's own URL handling rather
			// than showing the overlay.
			if(UrlOpener.canOpen(failingUrl)){
				handleUrlOverride(view, failingUrl);
			}else{
				errorView.setVisibility(View.VISIBLE);
				hasError=true;
			}
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			errorView.setVisibility(View.VISIBLE);
			hasError=true;
		}
	}

	/**
	 * Returns true when UrlOpener accepts the URL and false otherwise. Paths other than the one
	 * literal compared below are passed to UrlOpener.open with request code 241.
	 */
	protected boolean handleUrlOverride(WebView view, String url) {
		if(UrlOpener.canOpen(url)){
			final Uri uri=Uri.parse(url);
			final String method=uri.getPath();

			UrlParams params=UrlParser.parse(url);
			String target=params.getParam("target");
			String display=params.getParam("display");

			if("/协议名".equals(method)){
				
			}else{
				UrlOpener.open(BrowserActivity_NoFragment.this, null, url, null, 
						241);
			}
			return true;
		}else{
			return false;
		}
	}

	protected WebChromeClient createChromeClient() {
		return new BrowserChromeClient(this);
	}

	private View createErrorView(){
		LayoutInflater inflater=LayoutInflater.from(this);
		// Inflated without a parent, so the root's XML layout params are dropped and addView in
		// onCreate applies default ones.
		View view=inflater.inflate(R.layout.error_layout, null);
		view.setOnClickListener(new BrowserReloadListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		// Memory is released and the WebView destroyed before the superclass teardown runs.
		webView.freeMemory();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_back){
			exitPage();
		}else if(v.getId()==R.id.iv_share){
			// The share button is made visible only in the branch of initFromIntent that also sets
			// shareScript.
			webView.loadUrl(shareScript);
		}
	}

	private void exitPage() {
		finish();
	}

	@Override
	public void onUrlChanged(String title) {
		// Callback from BaseBrowserFragment.UrlListener; the received text replaces the title bar
		// text.
		titleView.setText(title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
