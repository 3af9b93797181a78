/*
 * Runnable that hides the error view of the fragment reached through the given web view client; it
 * touches a view, so it belongs on the UI thread.
 */
package com.melravik.app.fragment;

import android.view.View;

class BrowserHideProgressTask implements Runnable
{
  final Activity_Discovery.CustomBrowserFragment.BrowserWebViewClient browser;

  BrowserHideProgressTask(Activity_Discovery.CustomBrowserFragment.BrowserWebViewClient client)
  {
    browser = client;
  }

  @Override
  public void run()
  {
    browser.fragment.errorView.setVisibility(View.GONE);
  }
}
