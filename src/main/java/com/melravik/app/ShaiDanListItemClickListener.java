/*
 * Opens Activity_ShaiDanDetail_new for a tapped list row. The row's VOShaiDanRecord goes into a
 * Bundle as a Serializable, keyed by VOShaiDanRecord's class name.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOShaiDanRecord;

class ShaiDanListItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_ShaiDan_List_Single activity;

    ShaiDanListItemClickListener(Activity_ShaiDan_List_Single activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The record comes from parent.getItemAtPosition and not from activity.records, so it
        // follows the adapter's indexing; a null item opens nothing.
        VOShaiDanRecord record = (VOShaiDanRecord) parent.getItemAtPosition(position);
        if (record != null) {
            Intent intent = new Intent(activity, Activity_ShaiDanDetail_new.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(VOShaiDanRecord.class.getName(), record);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
