package com.valvilor.common;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melravik.app.util.UrlOpener;

/**
 * Web view client of the browser fragments: app links (see UrlOpener.canOpen) are routed to the
 * page that handles them; every other link loads in the same view.
 */
public class UrlRouterWebViewClient extends WebViewClient {

    /** The browser fragment that owns the web view. */
    public final BaseBrowserFragment fragment;

    public UrlRouterWebViewClient(Fragment fragment) {
        this.fragment = (BaseBrowserFragment) fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (UrlOpener.canOpen(url)) {
            handleUrl(view, url);
            return true;
        }
        return false;
    }

    /** Opens an app link from the fragment's activity. */
    protected void handleUrl(WebView view, String url) {
        if (fragment.getActivity() != null) {
            UrlOpener.open(fragment.getActivity(), url);
        }
    }
}
