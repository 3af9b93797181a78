/*
 * Web view client whose inner base class gets the owner fragment as enclosing instance and the
 * given Fragment as argument.
 */
package com.melravik.app.fragment;

import android.support.v4.app.Fragment;

class BrowserFragmentStub extends Activity_Discovery.CustomBrowserFragment.BrowserWebViewClient
{
  final Activity_Discovery.CustomBrowserFragment browser;

  BrowserFragmentStub(Activity_Discovery.CustomBrowserFragment owner, Fragment fragment)
  {
    owner.super(fragment);

    browser = owner;
  }
}
