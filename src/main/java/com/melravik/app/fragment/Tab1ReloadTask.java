/*
 * Runnable that calls the fragment's loadLatestDaiquerenProduct wherever a Runnable is required.
 */
package com.melravik.app.fragment;

class Tab1ReloadTask implements Runnable
{
  final Activity_Tab1.IndexFragment fragment;

  Tab1ReloadTask(Activity_Tab1.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void run()
  {
    fragment.loadLatestDaiquerenProduct();
  }
}
