/*
 * Starts Activity_ShaiDan_Add for the clicked row and closes the current list screen. Before
 * starting it, the row's shop_id is saved in the default preferences under "weishai.shop_id". The
 * row itself is passed as a serializable extra keyed by the VOWeiShaiDan class name.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ShaiDan_Add;
import com.melravik.app.model.VOWeiShaiDan;
import com.bravoza.lib.utils.PrefsUtil;

class ShowBillClickListener implements View.OnClickListener{
    final ShowBillAdapter adapter;
    final int position;

    ShowBillClickListener(ShowBillAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View arg0) {
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(adapter.activity),
                "weishai.shop_id", adapter.bills.get(position).shop_id);
        Intent intent = new Intent(adapter.activity, Activity_ShaiDan_Add.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(VOWeiShaiDan.class.getName(), adapter.bills.get(position));
        intent.putExtras(bundle);

        adapter.activity.startActivity(intent);
        // finish runs after startActivity, so the list screen is removed from the back stack and
        // is not returned to.
        adapter.activity.finish();
    }
}
