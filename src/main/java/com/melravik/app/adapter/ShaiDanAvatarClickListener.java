/*
 * Handles a click on a post's avatar by opening Activity_PersonalHomePage, with the record's
 * sd_userid passed as the "uid" extra and the adapter's context used to build and start the
 * intent.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;
import com.melravik.app.model.VOShaiDanRecord;

class ShaiDanAvatarClickListener implements View.OnClickListener{
    final ShaiDanAdapter adapter;
    final VOShaiDanRecord record;

    ShaiDanAvatarClickListener(ShaiDanAdapter shaidanadapter, VOShaiDanRecord voShaiDanRecord) {
        this.adapter = shaidanadapter;
        this.record = voShaiDanRecord;
    }

    @Override
    public void onClick(View view) {
        // The record is the one captured when the row was bound; getView sets a new listener on
        // each bind, so a reused row opens the current poster's page.
        Intent intent = new Intent(adapter.context, Activity_PersonalHomePage.class);
        intent.putExtra("uid",record.sd_userid);
        adapter.context.startActivity(intent);
    }
}
