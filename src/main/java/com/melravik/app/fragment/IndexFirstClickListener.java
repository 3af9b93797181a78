/*
 * Click listener bound to the index fragment; onClick has no body, so a click changes nothing.
 */
package com.melravik.app.fragment;

import android.view.View;

class IndexFirstClickListener implements View.OnClickListener
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexFirstClickListener(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onClick(View v)
  {
  }
}
