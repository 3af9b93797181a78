/*
 * Opens a product screen when a record row is tapped. It parses the row's shengyu_time as a double
 * and truncates it toward zero. Any nonzero result opens Activity_ProductJieXiao, and zero opens
 * Activity_ProductDetail with the extra "tab" set to "1". The product, with sid set to "0",
 * travels as a Serializable extra.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOProduct;

class CloudPayRecordItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_MyCloudPayRecond activity;
    private Intent intent;

    CloudPayRecordItemClickListener(Activity_MyCloudPayRecond activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VOProduct pro = (VOProduct) parent.getItemAtPosition(position);
        // Rows with no item are ignored, and no activity is started.
        if (pro != null) {
            // 判断剩余番数 判断进入哪个activity界面
            if (((int) Double.parseDouble(pro.shengyu_time)) < 0) {
                intent = new Intent(activity,
                        Activity_ProductJieXiao.class);
            } else if (((int) Double.parseDouble(pro.shengyu_time)) > 0) {
                intent = new Intent(activity,
                        Activity_ProductJieXiao.class);
            } else if (((int) Double.parseDouble(pro.shengyu_time)) == 0) {
                intent = new Intent(activity,
                        Activity_ProductDetail.class);
                intent.putExtra("tab", "1");
            }
            
            // VOProduct 放在Intent里面
            pro.sid = "0";
            Bundle bundle = new Bundle();
            // The key is VOProduct's fully qualified class name.
            bundle.putSerializable(VOProduct.class.getName(), pro);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }
}
