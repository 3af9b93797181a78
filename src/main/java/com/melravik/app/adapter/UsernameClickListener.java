/*
 * Opens the personal home page for the record whose username was tapped in a DuobaoJoinAdapter
 * row, passing its uid under "uid". The position is fixed at bind time, but the record is fetched
 * only on click.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;
import com.melravik.app.model.VODuobaoRecord;

class UsernameClickListener implements View.OnClickListener
{
    final int position;
    final DuobaoJoinAdapter adapter;

    UsernameClickListener(DuobaoJoinAdapter owner, int position)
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
