/*
 * Shows the discover web page in a browser fragment nested in this activity. The fragment calls
 * deferLoad when constructed; loadData only registers a receiver for the select_tab broadcast on
 * the host activity, createErrorView loads the page under AppConfig.WEB_BASE_URL and restyles the
 * Activity_Tab action bar, and onDestroy unregisters the receiver. The inner web view client keeps
 * currentUrl, loadError and reloadPending up to date across each page load.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melravik.app.Activity_Tab;
import com.melravik.app.CommonActivity;
import com.melravik.app.config.AppConfig;
import com.melravik.app.util.UrlOpener;
import com.valvilor.common.BaseBrowserFragment;
import com.valvilor.common.UrlRouterWebViewClient;

/**
 * 发现
 *
 */
public class Activity_Discovery extends CommonActivity  {
	public static class CustomBrowserFragment extends BaseBrowserFragment {
		/**
		 * Null until loadData registers it, which is why unregisterTabReceiver checks it first.
		 */
		BroadcastReceiver tabReceiver;

		public CustomBrowserFragment(){
			deferLoad();
		}

		@Override
		protected WebViewClient createWebViewClient() {
			return new BrowserFragmentStub(this,this);
		};
		
		@Override
		protected WebChromeClient createWebChromeClient() {
			return new BrowserChromeClient(this);
		};

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		@Override
		public void loadData() {
			// Registers the receiver only; the page itself is requested in createErrorView.
			registerTabReceiver();
		}
		
		public void createErrorView() {
			// Every call reloads the page and reapplies the title state; each cast below throws
			// ClassCastException unless the host activity is an Activity_Tab.
			loadUrl(AppConfig.WEB_BASE_URL + "h5/index/discover");
			((Activity_Tab)getActivity()).getSupportActionBar().setDisplayUseLogoEnabled(false);
			((Activity_Tab)getActivity()).setSearchHidden(false);
			((Activity_Tab)getActivity()).getSupportActionBar().setTitle("发现");
			((Activity_Tab)getActivity()).setSettingVisible(false);
			((Activity_Tab)getActivity()).setTitleOrLogo(false, "发现");
		}
		
		private void registerTabReceiver(){
			tabReceiver = new BrowserTabReceiver(this);
			getActivity().registerReceiver(tabReceiver, new IntentFilter("com.melravik.broadcast.select_tab"));
		}
		
		@Override
		public void onResume() {
			super.onResume();
		}
		
		@Override
		public void onDestroy() {
			// Runs before super.onDestroy, while getActivity() still returns the activity the
			// receiver was registered on.
			unregisterTabReceiver();
			super.onDestroy();
		}
		
		private void unregisterTabReceiver(){
			if (tabReceiver != null){
				getActivity().unregisterReceiver(tabReceiver);
			}
		}
		
		class BrowserWebViewClient extends UrlRouterWebViewClient {
			public BrowserWebViewClient(Fragment fragment) {
				super(fragment);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Recorded before delegating, so currentUrl holds the last requested URL whether
				// or not the router takes it over.
				currentUrl = url;
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Also set here because a direct loadUrl call reaches onPageStarted without
				// passing through shouldOverrideUrlLoading.
				currentUrl = url;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The task is posted only after a pending reload that finished without an error,
				// and both flags are then reset so the next load starts clean; e.g. reloadPending
				// true with loadError true posts nothing and leaves the error view shown.
				if (reloadPending && !loadError) {
					errorView.postDelayed(new BrowserHideProgressTask(this), 200);
				}
				loadError = false;
				reloadPending = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A failing URL that UrlOpener can open goes to handleUrl instead, and loadError
				// stays false.
				if (UrlOpener.canOpen(failingUrl)) {
					handleUrl(view, failingUrl);
				} else {
					errorView.setVisibility(View.VISIBLE);
					loadError = true;
				}
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
				super.onReceivedSslError(view, handler, error);
				errorView.setVisibility(View.VISIBLE);
				loadError = true;
			}
		}
	}
}
