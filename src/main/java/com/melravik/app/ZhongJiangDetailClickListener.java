/*
 * Click listener installed on the Activity_ZhongJiang share button after the server confirms a
 * share. It reaches the activity through ReceiveConfirmHandler, ShareCompleteListener and
 * ZhongJiangShareListener, then opens Activity_ZhongjiangDetail with the activity's product as a
 * Serializable extra. It then finishes the activity, so Back does not return to it.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.model.VOProduct;

class ZhongJiangDetailClickListener implements View.OnClickListener {

    final ReceiveConfirmHandler confirmHandler;

    ZhongJiangDetailClickListener(ReceiveConfirmHandler receiveConfirmHandler) {
        confirmHandler = receiveConfirmHandler;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(confirmHandler.completeListener.shareListener.activity, Activity_ZhongjiangDetail.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VOProduct.class.getName(), confirmHandler.completeListener.shareListener.activity.product);
        intent.putExtras(bundle);
        confirmHandler.completeListener.shareListener.activity.startActivity(intent);
        confirmHandler.completeListener.shareListener.activity.finish();
    }
}
