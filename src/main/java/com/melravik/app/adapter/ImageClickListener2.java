/*
 * Opens the personal home page of the user tied to a past-result row when the row's image is
 * clicked, passing that row's uid as the "uid" extra.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_PersonalHomePage;

class ImageClickListener2 implements View.OnClickListener{
    final PastResultAdapter adapter;
    final int position;

    ImageClickListener2(PastResultAdapter a, int p) {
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
