/*
 * Handles taps on Activity_BuyOK's product list. It records an analytics event with the tapped
 * product's sid and title, then opens Activity_ProductDetail or Activity_ProductJieXiao. The
 * screen it opens receives a fresh VOProduct carrying only the tapped product's pid and
 * shenyu_renshu, and the purchase-result screen is finished.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.umeng.analytics.MobclickAgent;

class BuyOkItemClickListener implements AdapterView.OnItemClickListener {


    final Activity_BuyOK activity;

    BuyOkItemClickListener(Activity_BuyOK activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // The condition reduces to: newUserFlag is "notFirst" or position is 0. With flag "first",
        // a tap on row 2 does nothing, while a tap on row 0 proceeds. newUserFlag must be
        // non-null.
        if (activity.newUserFlag.equals("notFirst")
                || (!activity.newUserFlag.equals("notFirst") && position == 0)) {
            VOProduct pro = activity.products.get(position);
            MobclickAgent.onEvent(activity.context,
                    OrderStatusUtil.UmengEvent.PAYRESULT_PRODUCT_SID_CLICK.englishName, "sid="
                            + pro.sid + " name=" + pro.title);

            // sid is forced to "0" and buyok_to_tab1 to "1" on the copy. The tapped product's
            // other fields are not passed on.
            VOProduct pro_time = new VOProduct();
            pro_time.sid = "0";
            pro_time.pid = pro.pid;
            pro_time.shenyu_renshu = pro.shenyu_renshu;
            pro_time.buyok_to_tab1 = "1";
            // shenyu_renshu is compared as a string. Exactly "0" picks the JieXiao screen, and any
            // other value, such as "15", picks the detail screen.
            if (!pro_time.shenyu_renshu.equals("0")) {
                Intent intent = new Intent(this.activity,
                        Activity_ProductDetail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(VOProduct.class.getName(), pro_time);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                // finish() removes Activity_BuyOK from the back stack, so Back does not return to
                // it.
                this.activity.finish();
            } else {
                Intent intent = new Intent(this.activity,
                        Activity_ProductJieXiao.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(VOProduct.class.getName(), pro_time);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }

}
