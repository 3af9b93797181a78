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

class ShaiDanItemClickListener implements AdapterView.OnItemClickListener
{
  final Activity_ShaiDan_List activity;

  ShaiDanItemClickListener(Activity_ShaiDan_List shaiDanList)
  {
    activity = shaiDanList;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The item is resolved through the parent, which accounts for any header rows; a null item
    // opens nothing.
    VOShaiDanRecord record = (VOShaiDanRecord) parent.getItemAtPosition(position);
    if (record != null)
    {
      Intent intent = new Intent(activity, Activity_ShaiDanDetail_new.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable(VOShaiDanRecord.class.getName(), record);
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }
  }
}
