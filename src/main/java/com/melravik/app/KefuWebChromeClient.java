/*
 * WebChromeClient for Activity_Kefu's CustomBrowserFragment. It mirrors page-load progress into
 * the fragment's progressBar, forwards each received title to the fragment's URL listener and the
 * toolbar, and answers web database quota requests.
 */
package com.melravik.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class KefuWebChromeClient extends WebChromeClient {
        
        final Activity_Kefu.CustomBrowserFragment fragment;
        
        
        KefuWebChromeClient(Activity_Kefu.CustomBrowserFragment fragment) {
            this.fragment = fragment;
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Skipped when the fragment is detached or has no progress bar. At 100 the bar hides;
            // below that it shows, for example at 40.
            if (fragment.getActivity() != null && fragment.progressBar != null) {
                fragment.progressBar.setProgress(newProgress);
                fragment.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
            
        }
        
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The listener is given the page title, not a URL.
            if (fragment.getUrlListener() != null)
                fragment.getUrlListener().onUrlChanged(title);
            try {
                // The title goes to the toolbar only when there is no back history. Errors are
                // ignored.
                if (fragment.getActivity() != null && !view.canGoBack()) {
                    ((Activity_Kefu) fragment.getActivity()).setActionBarTitle(title);
                }
            }catch(Exception e){}
            
        }
        
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                long estimatedSize,
                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota;
            // currentQuota and totalUsedQuota are not consulted.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
    }
