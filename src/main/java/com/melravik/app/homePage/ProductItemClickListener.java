/*
 * Opens Activity_ProductJieXiao for the tapped grid cell, passing the matching VOProduct as a
 * Serializable extra keyed by the VOProduct class name.
 */
package com.melravik.app.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.BaseApplication;
import com.melravik.app.model.VOProduct;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageController controller;

    ProductItemClickListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent jump = new Intent(controller.context, Activity_ProductJieXiao.class);
        Bundle bd = new Bundle();
        bd.putSerializable(VOProduct.class.getName(),
                BaseApplication.getInstance().hotProducts.get(position));
        jump.putExtras(bd);
        controller.context.startActivity(jump);
    }
}
