/*
 * Opens a user's personal home page when the avatar in a DuobaoJoinAdapter row is tapped, sending
 * the record's uid as the "uid" extra. The record at the stored position is read when clicked, not
 * when the row was bound.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;
import com.melravik.app.model.VODuobaoRecord;

class ImageClickListener3 implements View.OnClickListener
{

    final int position;
    final DuobaoJoinAdapter adapter;

    ImageClickListener3(DuobaoJoinAdapter owner, int position)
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
