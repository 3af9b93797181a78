/*
 * Opens the detail activity for a tapped row, passing the record as a Serializable extra keyed by
 * VOShaiDanRecord's class name.
 */
package com.melravik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.Activity_ShaiDanDetail_new;
import com.melravik.app.model.VOShaiDanRecord;

import java.io.Serializable;

class IndexItemClickListener implements AdapterView.OnItemClickListener
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexItemClickListener(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(fragment.getActivity(), Activity_ShaiDanDetail_new.class);
    Bundle bundle = new Bundle();
    // The offset of one assumes a single row above the records: row 1 maps to records.get(0), and
    // position 0 would be out of range.
    bundle.putSerializable(VOShaiDanRecord.class.getName(), (Serializable) fragment.records.get(position - 1));
    intent.putExtras(bundle);
    fragment.getActivity().startActivity(intent);
  }
}
