/*
 * Tap handler that sends the product it was built with to Activity_ProductJieXiao. It first
 * overwrites that object's sid with "0", then puts the product into a Bundle as a Serializable
 * keyed by VOProduct's class name.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;

class ProductJieXiaoShowClickListener implements View.OnClickListener
{

    final VOProduct product;
    final ProductListAdapter3 owner;

    ProductJieXiaoShowClickListener(ProductListAdapter3 adapter, VOProduct vo)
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
