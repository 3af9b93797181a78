/*
 * Opens a product from a ProductListAdapter3 row, choosing the target screen from shengyu_time.
 * The product travels serialized under the VOProduct class name, and its sid is set to "0" on the
 * object first.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductDetail;
import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOProduct;

class ProductOpenClickListener implements View.OnClickListener
{
    /**
     * Held as a field and overwritten on every click before use.
     */
    private Intent intent;
    final VOProduct product;
    final ProductListAdapter3 owner;

    ProductOpenClickListener(ProductListAdapter3 adapter, VOProduct vo)
    {
        owner = adapter;
        product = vo;
    }

    public void onClick(View v)
    {
        // shengyu_time is parsed as a double and truncated toward zero, so "12.7" gives 12 and
        // opens JieXiao, while "0.5" and "-0.5" both give 0 and open the detail screen with tab
        // "1". A non-numeric value throws NumberFormatException.
        if((int)Double.parseDouble(product.shengyu_time) < 0)
            intent = new Intent(owner.context, Activity_ProductJieXiao.class);
        else
        if((int)Double.parseDouble(product.shengyu_time) > 0)
            intent = new Intent(owner.context, Activity_ProductJieXiao.class);
        else
        if((int)Double.parseDouble(product.shengyu_time) == 0)
        {
            intent = new Intent(owner.context, Activity_ProductDetail.class);
            intent.putExtra("tab", "1");
        }
        product.sid = "0";
        Bundle cartBundle = new Bundle();
        cartBundle.putSerializable(VOProduct.class.getName(), product);
        intent.putExtras(cartBundle);
        owner.context.startActivity(intent);
    }
}
