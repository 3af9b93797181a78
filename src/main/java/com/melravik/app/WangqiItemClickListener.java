/*
 * Row click listener for the Activity_Wangqi_Jiexiao list. It opens Activity_ProductJieXiao and
 * passes the tapped product as a Serializable extra keyed by VOProduct's class name.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOProduct;

class WangqiItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_Wangqi_Jiexiao activity;

    WangqiItemClickListener(Activity_Wangqi_Jiexiao wangqi_jiexiaoActivity) {
        activity = wangqi_jiexiaoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 进入商品揭晓页面，列表头部占一个位置
        Intent intent = new Intent(activity, Activity_ProductJieXiao.class);
        Bundle bundle = new Bundle();
        // The header sits at position 0, so a tap at position 3 reads products.get(2).
        bundle.putSerializable(VOProduct.class.getName(), activity.products.get(i-1));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
