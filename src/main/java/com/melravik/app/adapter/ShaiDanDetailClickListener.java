/*
 * Opens Activity_ShaiDanDetail_new for a row. The row is looked up by position in the adapter's
 * records at click time, and only its sd_id is copied into a new VOShaiDanRecord, which is passed
 * as a Serializable extra keyed by the class name.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ShaiDanDetail_new;
import com.melravik.app.model.VOShaiDanRecord;

/**
 * 查看晒单详情
 */
class ShaiDanDetailClickListener implements View.OnClickListener {
    final ShaiDanRecordAdapter adapter;
    /**
     * Only the index is captured, not the record, so the lookup at click time sees the adapter's
     * list as it is then.
     */
    final int position;

    ShaiDanDetailClickListener(ShaiDanRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent shaidanIntent = new Intent(adapter.activity, Activity_ShaiDanDetail_new.class);
        VOShaiDanRecord item = new VOShaiDanRecord();
        // If the list has shrunk since binding, this get can throw IndexOutOfBoundsException; if
        // it has changed, it can return a different record.
        item.sd_id = adapter.records.get(position).sd_id;
        Bundle data = new Bundle();
        data.putSerializable(VOShaiDanRecord.class.getName(), item);
        shaidanIntent.putExtras(data);
        adapter.activity.startActivity(shaidanIntent);

    }
}
