/*
 * Confirm button on the pay screen that returns the chosen red packet to the caller and finishes.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.model.VOHongBaoResponse;

class PayConfirmClickListener implements View.OnClickListener {
    final Activity_MyRedpackage_Pay activity;

    PayConfirmClickListener(Activity_MyRedpackage_Pay activity_myredpackage_pay) {
        this.activity = activity_myredpackage_pay;
    }

    @Override
    public void onClick(View v) {
        // Each unselected entry resets the result to a placeholder (money "0"), and the first
        // entry with bSelected overwrites it and stops the loop. If nothing is selected the
        // placeholder stays. With an empty list, selectedRedpackage keeps its earlier value, such
        // as the one preset by PayListHandler.
        for (VOHongBaoResponse hongbao : this.activity.redpackages) {
            if (hongbao.bSelected) {
                this.activity.selectedRedpackage = hongbao;
                break;
            }
            this.activity.selectedRedpackage = new VOHongBaoResponse();
            this.activity.selectedRedpackage.hongbao_money = "0";
            this.activity.selectedRedpackage.title = "未选择红包";
        }
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        // The extras key is VOHongBaoResponse's fully qualified class name, and the caller has to
        // read it back under that key.
        extras.putSerializable(VOHongBaoResponse.class.getName(), this.activity.selectedRedpackage);
        intent.putExtras(extras);
        // -1 is the value of Activity.RESULT_OK.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
