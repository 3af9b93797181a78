/*
 * Opens the JieXiao screen for the product given at construction, serializing it into the extras
 * under the VOProduct class name, which the receiving activity must use as its key. Before
 * sending, it sets sid to "0" on that product object itself.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;

class ProductJieXiaoLinkClickListener implements View.OnClickListener
{

    final VOProduct product;
    final ProductListAdapter3 owner;

    ProductJieXiaoLinkClickListener(ProductListAdapter3 adapter, VOProduct vo)
    {
        owner = adapter;
        product = vo;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(owner.context, Activity_ProductJieXiao.class);
        product.sid = "0";
        Bundle cartBundle = new Bundle();
        cartBundle.putSerializable(VOProduct.class.getName(), product);
        intent.putExtras(cartBundle);
        owner.context.startActivity(intent);
    }
}
