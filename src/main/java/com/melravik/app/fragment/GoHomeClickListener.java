/*
 * Sends the user to tab 1 by broadcasting the tab.go action with tab_index 1. When the host is an
 * Activity_Cart, it also brings Activity_Tab forward with FLAG_ACTIVITY_CLEAR_TOP, which finishes
 * the activities above an existing Activity_Tab in the task.
 */
package com.melravik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_Tab;

class GoHomeClickListener implements View.OnClickListener {
    final Activity_Cart.IndexFragment fragment;

    GoHomeClickListener(Activity_Cart.IndexFragment aThis) {
            fragment = aThis;
    }

    @Override
    public void onClick(View v) {
            Intent intent = new Intent("com.melravik.broadcast.tab.go");
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 1);
            intent.putExtras(bundle);
            fragment.getActivity().sendBroadcast(intent);

            // Under any other host activity, only the broadcast is sent.
            if (fragment.getActivity() instanceof  Activity_Cart) {
                    Intent newIntent = new Intent();
                    newIntent.setClass(fragment.getActivity(), Activity_Tab.class);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.getActivity().startActivity(newIntent);
            }
    }
}
