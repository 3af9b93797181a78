/*
 * Builds a UrlWebViewClient as an inner instance of the given CustomBrowserFragment owner, and
 * keeps that owner as browser.
 */
package com.valvilor.common;

import android.support.v4.app.Fragment;

class BrowserFragmentWebClient extends CustomBrowserFragment.UrlWebViewClient
{
  final CustomBrowserFragment browser;

  BrowserFragmentWebClient(CustomBrowserFragment owner, Fragment fragment)
  {
    owner.super(fragment);

    browser = owner;
  }
}
