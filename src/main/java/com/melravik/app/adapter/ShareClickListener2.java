/*
 * Handles a product row's share control. It first records a Umeng event carrying the product's sid
 * and title, then shows the share dialog in "buy" mode with the product's share title, content,
 * image and URL. A null sid or title appears as "null" in the event text.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

class ShareClickListener2 implements View.OnClickListener
{
    final VOProduct product;
    final ProductListAdapter3 owner;

    ShareClickListener2(ProductListAdapter3 adapter, VOProduct p)
    {
        owner = adapter;
        product = p;
    }

    public void onClick(View v)
    {
    	MobclickAgent.onEvent(owner.context,OrderStatusUtil.UmengEvent.BUYRECORDS_SHARE_CLICK.englishName,"sid="+product.sid+" name="+product.title);
        DialogUtil.showShareDialog(owner.context, "buy", product.share_title, product.share_content, product.share_img, product.share_url);
    }
}
