/*
 * Item click listener for the Activity_XinPin grid that opens Activity_ProductDetail and passes
 * the tapped product as a Serializable extra under VOProduct's class name.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOProduct;

class XinPinItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_XinPin activity;

    XinPinItemClickListener(Activity_XinPin xinPinActivity) {
        activity = xinPinActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 跳转到详情页面
        Intent intent = new Intent(activity, Activity_ProductDetail.class);
        Bundle bundle = new Bundle();
        // The position indexes products directly, with no header offset, so position 0 opens
        // products.get(0).
        bundle.putSerializable(VOProduct.class.getName(), activity.products.get(i));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
