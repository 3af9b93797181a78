/*
 * Handles a click on a post's username the same way the avatar click does: it opens
 * Activity_PersonalHomePage with the record's sd_userid as the "uid" extra, started from the
 * adapter's context.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;
import com.melravik.app.model.VOShaiDanRecord;

class ShaiDanUserClickListener implements View.OnClickListener{
    final ShaiDanAdapter adapter;
    final VOShaiDanRecord record;

    ShaiDanUserClickListener(ShaiDanAdapter shaidanadapter, VOShaiDanRecord voShaiDanRecord) {
        this.adapter = shaidanadapter;
        this.record = voShaiDanRecord;
    }

    @Override
    public void onClick(View view) {
        // The record is captured at bind time, and getView sets a new listener on each bind, so a
        // reused row never opens an earlier poster's page.
        Intent intent = new Intent(adapter.context, Activity_PersonalHomePage.class);
        intent.putExtra("uid",record.sd_userid);
        adapter.context.startActivity(intent);
    }
}
