/*
 * Opens the personal home page of a past result's winner when the winner's name is clicked,
 * passing the row's uid as the "uid" extra, the same as ImageClickListener2 does.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;

class WinnerClickListener implements View.OnClickListener{
    final PastResultAdapter adapter;
    final int position;

    WinnerClickListener(PastResultAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(adapter.context, Activity_PersonalHomePage.class);
        intent.putExtra("uid", adapter.products.get(position).uid);
        adapter.context.startActivity(intent);
    }
}
