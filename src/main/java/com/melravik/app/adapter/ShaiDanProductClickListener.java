/*
 * Handles a click on a post's lucky view by opening Activity_ProductDetail, with the record's
 * sd_shopsid passed in a Bundle under "sid" and the adapter's context used to build and start the
 * intent.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductDetail;
import com.melravik.app.model.VOShaiDanRecord;

class ShaiDanProductClickListener implements View.OnClickListener{
    final ShaiDanAdapter adapter;
    final VOShaiDanRecord record;

    ShaiDanProductClickListener(ShaiDanAdapter shaidanadapter, VOShaiDanRecord voShaiDanRecord) {
        this.adapter = shaidanadapter;
        this.record = voShaiDanRecord;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, Activity_ProductDetail.class);
        Bundle bundle = new Bundle();
        // The id goes in with putSerializable inside a Bundle that is added through putExtras, so
        // the detail screen finds it among the intent extras under "sid".
        bundle.putSerializable("sid",record.sd_shopsid);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
