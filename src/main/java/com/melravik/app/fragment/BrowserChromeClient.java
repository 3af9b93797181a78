/*
 * Forwards page-load events from a WebView to the owning browser fragment. Progress drives the
 * fragment's progress bar, each received title goes to its URL listener, and database quota
 * requests are granted at twice the estimated size.
 */
package com.melravik.app.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.valvilor.common.BaseBrowserFragment;

public class BrowserChromeClient extends WebChromeClient
{
  final BaseBrowserFragment browser;

  public BrowserChromeClient(BaseBrowserFragment owner)
  {
    browser = owner;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    // A detached fragment has no activity, so its views are left alone.
    if (browser.getActivity() == null)
      return;

    if (browser.progressBar == null)
      return;

    browser.progressBar.setProgress(newProgress);
    // Only exactly 100 hides the bar; any lower value shows it again.
    browser.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);

    if (browser.getUrlListener() != null)
      browser.getUrlListener().onUrlChanged(title);
  }

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                      long estimatedSize, long totalUsedQuota,
                                      WebStorage.QuotaUpdater quotaUpdater)
  {
    // Example: an estimate of 5,000 bytes grants a quota of 10,000.
    quotaUpdater.updateQuota(estimatedSize * 2);
  }
}
