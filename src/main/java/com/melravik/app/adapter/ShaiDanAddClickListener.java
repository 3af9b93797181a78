/*
 * Starts the show-order screen for one record. It first writes the record's pid to the default
 * shared preferences under "weishai.shop_id", then launches Activity_ShaiDan_Add with no extras.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_ShaiDan_Add;
import com.melravik.app.model.VOShaiDanRecord;
import com.bravoza.lib.utils.PrefsUtil;

class ShaiDanAddClickListener implements View.OnClickListener {
    final ShaiDanRecordAdapter adapter;
    final VOShaiDanRecord record;

    ShaiDanAddClickListener(ShaiDanRecordAdapter adapter, VOShaiDanRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // The id is written before the activity starts, because the intent carries no data and the
        // new screen can only find the id in preferences.
        PrefsUtil.putPrefString(
                PrefsUtil.getDefaultPrefs(adapter.activity),
                "weishai.shop_id", record.pid);
        Intent shaidanIntent = new Intent(adapter.activity, Activity_ShaiDan_Add.class);
        adapter.activity.startActivity(shaidanIntent);
    }
}
