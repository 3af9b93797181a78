/*
 * Keeps at most one red packet selected on the pay screen. Tapping the selected one clears its
 * flag. Tapping another whose canuse is not "0" clears every flag and selects it, and tapping an
 * item with canuse "0" changes nothing.
 */
package com.melravik.app;

import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOHongBaoResponse;

class PayItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_MyRedpackage_Pay activity;

    PayItemClickListener(Activity_MyRedpackage_Pay activity_myredpackage_pay) {
        this.activity = activity_myredpackage_pay;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // the list view's header takes position 0
        this.activity.selectedRedpackage = (VOHongBaoResponse) this.activity.redpackages.get(position - 1);
        // selectedRedpackage is set to the tapped item in every case, even when it ends up
        // unselected. PayConfirmClickListener reads bSelected rather than this field.
        if (this.activity.selectedRedpackage.bSelected) {
            this.activity.selectedRedpackage.bSelected = false;
            this.activity.adapter.notifyDataSetChanged();
        } else if (!this.activity.selectedRedpackage.canuse.equals("0")) {
            for (VOHongBaoResponse hongbao : this.activity.redpackages) {
                hongbao.bSelected = false;
            }
            this.activity.selectedRedpackage.bSelected = true;
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
