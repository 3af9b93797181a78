/*
 * Toolbar menu handler: the add_address_menu item launches Activity_UsualAddressAdd for a result
 * with request code 1001, matching the two add-address click listeners.
 */
package com.melravik.app;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class UsualAddressMenuItemListener implements Toolbar.OnMenuItemClickListener {

    final Activity_UsualAddress activity;

    UsualAddressMenuItemListener(Activity_UsualAddress activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.add_address_menu) {
            activity.startActivityForResult(new Intent(activity, Activity_UsualAddressAdd.class), 1001);
        }
        // Returns true for every item, so the click is reported as handled even when the id does
        // not match.
        return true;
    }
}
