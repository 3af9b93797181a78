/*
 * Moves the fragment's header along with a ScrollView: each vertical offset t is passed negated,
 * so scrolling down 120 pixels moves the header to -120.
 */
package com.melravik.app.widget;

import android.widget.ScrollView;

class HeaderScrollChangeListener implements NotifyingScrollView.OnScrollChangedListener {
  final HeaderFragment fragment;

  HeaderScrollChangeListener(HeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollChanged(ScrollView v, int l, int t, int oldl, int oldt) {
    fragment.scrollHeaderTo(-t);
  }
}
