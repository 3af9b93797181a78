/*
 * Returns the tapped address to the caller. The VOAddress at that position is put in a bundle
 * keyed by the VOAddress class name and set as the result before the activity finishes.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOAddress;

class SelectAddressItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_SelectAddress activity;

    SelectAddressItemClickListener(Activity_SelectAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VOAddress.class.getName(), this.activity.addresses.get(position));
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK, which the caller can check before it reads the address.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
