/*
 * Username tap handler for DuobaoJoinJieXiaoAdapter rows that starts the personal home page with
 * the record's uid as the "uid" extra. It reads adapter.records on click, so a list swapped in
 * through setRecords is the one used.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;
import com.melravik.app.model.VODuobaoRecord;

class UsernameClickListener2 implements View.OnClickListener
{
    final int position;

    final DuobaoJoinJieXiaoAdapter adapter;

    UsernameClickListener2(DuobaoJoinJieXiaoAdapter owner, int position)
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
