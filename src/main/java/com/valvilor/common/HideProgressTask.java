/*
 * Runnable that hides the error view of the given client's fragment, using GONE so the view takes
 * no layout space.
 */
package com.valvilor.common;

import android.view.View;

class HideProgressTask implements Runnable
{
  final CustomBrowserFragment.UrlWebViewClient browser;

  HideProgressTask(CustomBrowserFragment.UrlWebViewClient client)
  {
    browser = client;
  }

  @Override
  public void run()
  {
    browser.fragment.errorView.setVisibility(View.GONE);
  }
}
