/*
 * Handles the confirm button of the product detail's cart popup. It first verifies the entered
 * count, logs an analytics event, hides the keyboard and closes the popup. With buyNow set, it
 * goes to checkout or to the cart depending on loadCount and what activity.productList holds.
 * Otherwise it adds buyCount to the cart and plays the add-to-cart animation without leaving the
 * screen.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

class ProductBuyClickListener implements View.OnClickListener {
    private final Activity_ProductDetail activity;

    ProductBuyClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeCount(AppConfig.NumberChange.VERIFY);
        // activity.product must be set before this click: its sid and title go into the event, and
        // its pid and fields are used in every branch below.
        MobclickAgent.onEvent(activity.getApplicationContext(), OrderStatusUtil.UmengEvent.PRODUCT_CONFIRM_CLICK.englishName, "sid=" + activity.product.sid + " name=" + activity.product.title);
        activity.hideKeyboard();

        activity.cartPopup.dismiss();
        if (activity.buyNow) {

            // With loadCount above 0 the path depends on productList. One entry whose non-empty
            // pid equals this product's pid leads to payment. One entry with another pid, or two
            // or more entries, adds buyCount to the cart and opens it. A null or empty list, or a
            // single entry that is null or has no pid, does nothing beyond closing the popup.
            if (activity.loadCount > 0) {
                if (activity.productList != null && activity.productList.size() > 0) {
                    if (activity.productList.size() == 1) {
                        VOProduct productCart = activity.productList.get(0);
                        if (productCart != null && !TextUtils.isEmpty(productCart.pid)) {
                            if (TextUtils.equals(productCart.pid, activity.product.pid)) {
                                // 生成订单
                                if (activity.uid.equals("")) {
                                    activity.showToastWithContext(activity, "你目前还没有登录，请登录");
                                    activity.startActivity(new Intent(activity, Activity_Regist.class));
                                } else {
                                    Intent intent = new Intent(activity, Activity_Pay.class);
                                    intent.putExtra("size", 1);
                                    intent.putExtra("count", 1);
                                    // The quantity travels inside the product: buyCount is written
                                    // as text into product.count before the product is put in the
                                    // Intent, while the "size" and "count" extras are fixed at 1.
                                    activity.product.count = String.valueOf(activity.buyCount);
                                    intent.putExtra("product_detail", activity.product);
                                    activity.startActivity(intent);
                                }
                            } else {
                                activity.addCartByCount(activity.buyCount);
                                Intent intent = new Intent(activity, Activity_Cart.class);
                                Bundle bdl = new Bundle();
                                // The cart screen gets a "url" extra built by appending the
                                // product's pid to AppConfig.PRODUCT_CONTENT_URL.
                                String value = AppConfig.PRODUCT_CONTENT_URL + activity.product.pid;

                                bdl.putString("url", value);
                                intent.putExtras(bdl);

                                activity.startActivity(intent);
                            }
                        }
                    } else {
                        activity.addCartByCount(activity.buyCount);
                        Intent intent = new Intent(activity, Activity_Cart.class);

                        Bundle bdl = new Bundle();
                        String value = AppConfig.PRODUCT_CONTENT_URL + activity.product.pid;

                        bdl.putString("url", value);
                        intent.putExtras(bdl);

                        activity.startActivity(intent);
                    }
                }
            } else {
                // 生成订单
                if (PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid").equals("")) {
                    activity.showToastWithContext(activity, "你目前还没有登录，请登录");
                    activity.startActivity(new Intent(activity, Activity_Regist.class));
                } else {
                    // Same checkout as the matching-pid case, except that login is judged here by
                    // the "user.uid" preference rather than by activity.uid.
                    Intent intent = new Intent(activity, Activity_Pay.class);
                    intent.putExtra("size", 1);
                    intent.putExtra("count", 1);
                    activity.product.count = String.valueOf(activity.buyCount);
                    intent.putExtra("product_detail", activity.product);
                    activity.startActivity(intent);
                }
            }
        } else {
            // 添加到购物车
            activity.addCartByCount(activity.buyCount);
            // The add-to-cart path stays on this screen: the guide layout is hidden, loading
            // starts and iconImage is animated toward the cart.
            activity.hideGuideLayout();
            activity.startLoading();
            activity.overridePendingTransition(R.anim.activity_open, 0);
            activity.animateToCart(activity.iconImage);
        }

    }
}
