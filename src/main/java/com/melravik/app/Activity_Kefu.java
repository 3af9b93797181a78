/*
 * Customer-service screen that shows a web page inside a browser fragment. onCreate sets a
 * placeholder toolbar title and adds a CustomBrowserFragment to the container. The fragment's
 * loadData loads the service page under AppConfig.WEB_BASE_URL. Its WebViewClient is a
 * KefuBrowserFragmentSupport and its WebChromeClient is a KefuWebChromeClient. The inner
 * KefuPageClient keeps track of the current URL and uses the loadError and reloadPending flags to
 * decide when to show the error view and when to hide the progress view.
 */
package com.melravik.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melravik.app.config.AppConfig;
import com.melravik.app.util.UrlOpener;
import com.valvilor.common.BaseBrowserFragment;
import com.valvilor.common.UrlRouterWebViewClient;

public class Activity_Kefu extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        setupToolbar("正在载入");

        CustomBrowserFragment browserFragmentSupport = new CustomBrowserFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_kefu_container, browserFragmentSupport).commit();
    }

    /**
     * Replaces the placeholder title set in onCreate.
     */
    void setActionBarTitle(String content) {
        getSupportActionBar().setTitle(content);
    }

    public static class CustomBrowserFragment extends BaseBrowserFragment{

        public CustomBrowserFragment(){
            deferLoad();
        }

        @Override
        protected WebViewClient createWebViewClient() {
            // The fragment is passed twice, once for each constructor parameter.
            return new KefuBrowserFragmentSupport(this, this);
        }

        @Override
        protected WebChromeClient createWebChromeClient() {
            return new KefuWebChromeClient(this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void loadData() {
            // The page is built from the configured web base plus a fixed path.
            loadUrl(AppConfig.WEB_BASE_URL + "index.php/H5/member/service");
        }

        /**
         * Records the URL both when navigation is intercepted and when a page starts loading, so
         * currentUrl follows link clicks as well as direct loads.
         */
        class KefuPageClient extends UrlRouterWebViewClient {

            public KefuPageClient(Fragment fragment) {
                super(fragment);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentUrl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress view is hidden 200 ms later only for a pending reload that did not
                // fail; after a failure the error view stays up.
                if (reloadPending && !loadError) {
                    errorView.postDelayed(new KefuHideProgressRunnable(this), 200L);
                }
                if (view.canGoBack()) {
                    view.goBack();
                }
                // Both flags are reset after every finished page, so each load starts with no
                // error and no pending reload.
                loadError = false;
                reloadPending = false;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // URLs that UrlOpener can open are handed to handleUrl instead of showing the
                // error view.
                if (UrlOpener.canOpen(failingUrl))
                    handleUrl(view, failingUrl);
                else {
                    errorView.setVisibility(View.VISIBLE);
                    loadError = true;
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                errorView.setVisibility(View.VISIBLE);
                // Setting loadError here stops the next onPageFinished from scheduling the hide.
                loadError = true;
            }
        }
    }
}
