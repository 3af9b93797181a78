/*
 * Browser fragment that defers its load, so BaseFragment calls loadData from onActivityCreated,
 * which loads the "url" argument through loadCurrentUrl. It supplies BrowserFragmentWebClient and
 * BrowserChromeClient as the web view's clients. The inner UrlWebViewClient keeps currentUrl up to
 * date and drives the shared error view and the reloadPending and loadError flags.
 */
package com.valvilor.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melravik.app.fragment.BrowserChromeClient;
import com.melravik.app.util.UrlOpener;

public class CustomBrowserFragment extends BaseBrowserFragment {

    public CustomBrowserFragment() {
        // deferLoad sets the RETURN state, so the page loads once in onActivityCreated and is not
        // reloaded on resume.
        deferLoad();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new BrowserFragmentWebClient(this, this);
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new BrowserChromeClient(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData() {
        loadCurrentUrl();
    }

    class UrlWebViewClient extends UrlRouterWebViewClient{
        public UrlWebViewClient(Fragment f) {
            super(f);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uri) {
            currentUrl = uri;
            return super.shouldOverrideUrlLoading(view, uri);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // HideProgressTask is posted, 200 ms later on the error view, only when a reload was
            // requested and no error occurred before the page finished.
            if (reloadPending && !loadError)
                errorView.postDelayed(new HideProgressTask(this), 200L);
            // Both flags are cleared after every finished page, so each reload request or error
            // affects only that one load.
            loadError = false;
            reloadPending = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (UrlOpener.canOpen(failingUrl))
                loadUrlInView(view, failingUrl);
            else{
                // loadError keeps the next onPageFinished from posting HideProgressTask, so the
                // error view stays shown.
                errorView.setVisibility(View.VISIBLE);
                loadError = true;
            }
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
            super.onReceivedSslError(view, handler, error);
            // An SSL failure shows the error view the same way as other load errors.
            errorView.setVisibility(View.VISIBLE);
            loadError = true;
        }
    }
}
