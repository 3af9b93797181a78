/*
 * Opens Activity_ProductJieXiao when a record's thumbnail is clicked. It starts the activity in
 * the same way ProductJieXiaoClickListener does: a VOProduct holding only pid, stored in a Bundle
 * under the VOProduct class name, started from the adapter's activity.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;

class ProductJieXiaoImageClickListener implements View.OnClickListener {
    final ShaiDanRecordAdapter adapter;
    final VOShaiDanRecord record;

    ProductJieXiaoImageClickListener(ShaiDanRecordAdapter adapter, VOShaiDanRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // The record is captured at bind time, so the click opens the product of the row as it was
        // when this listener was set.
        Intent jiexiaoIntent = new Intent(adapter.activity, Activity_ProductJieXiao.class);
        VOProduct jiexiao = new VOProduct();
        jiexiao.pid = record.pid;
        Bundle data = new Bundle();
        data.putSerializable(VOProduct.class.getName(), jiexiao);
        jiexiaoIntent.putExtras(data);
        adapter.activity.startActivity(jiexiaoIntent);
    }
}
