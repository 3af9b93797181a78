/*
 * Opens a user's personal home page when an avatar in a DuobaoJoinJieXiaoAdapter row is tapped,
 * passing that record's uid as the "uid" extra. The record is read from adapter.records at click
 * time, so after setRecords it resolves against the new list.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;
import com.melravik.app.model.VODuobaoRecord;

class AvatarClickListener implements View.OnClickListener
{

    final DuobaoJoinJieXiaoAdapter adapter;
    final int position;

    AvatarClickListener(DuobaoJoinJieXiaoAdapter owner, int position)
    {
        adapter = owner;
        this.position = position;
    }

    public void onClick(View v)
    {
        Intent inItten = new Intent(adapter.context, Activity_PersonalHomePage.class);
        inItten.putExtra("uid", ((VODuobaoRecord)adapter.records.get(position)).uid);
        adapter.context.startActivity(inItten);
    }
}
