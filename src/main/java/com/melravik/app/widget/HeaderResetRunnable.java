/*
 * Runnable that, when run, calls HeaderFragment.access$3600 on its fragment with 0 and true.
 */
package com.melravik.app.widget;

class HeaderResetRunnable implements Runnable {
  final HeaderFragment fragment;

  HeaderResetRunnable(HeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    HeaderFragment.access$3600(this.fragment, 0, true);
  }
}
