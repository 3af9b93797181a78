/*
 * Starts checkout from the cart. A user with no stored uid is sent to registration, and an empty
 * cart or a cart with nothing selected gets a toast. Otherwise the selected products go into the
 * shared Activity_Cart.productMap before Activity_Pay opens. The map carries the products to the
 * pay screen, and only the list size and the selected count travel in the intent.
 */
package com.melravik.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.melravik.app.Activity_Pay;
import com.melravik.app.Activity_Regist;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

/**
 * 结算按钮点击
 *
 */
class CheckoutClickListener implements View.OnClickListener {
    final Activity_Cart.IndexFragment fragment;

    CheckoutClickListener(Activity_Cart.IndexFragment aThis) {
            fragment = aThis;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(fragment.getActivity(), OrderStatusUtil.UmengEvent.CART_CONFORM_CLICK.englishName);
        final SharedPreferences sp = PrefsUtil.getDefaultPrefs(fragment.getActivity());
        String uid = PrefsUtil.getStringWithDefault(sp, "user.uid", "");
        // An absent uid reads back as the empty-string default.
        if(uid.equals("")){
                fragment.startActivity(new Intent(fragment.getActivity(),Activity_Regist.class));
                return;
        }
    	if (fragment.cartProducts==null||fragment.cartProducts.size()<1){
    		fragment.showToast("清单为空，请添加!");
    		return;
    	}
    	int size = fragment.cartProducts.size();
    	int count = 0;
        for (int i = 0; i < fragment.cartProducts.size(); i++) {
            if(fragment.cartProducts.get(i).isSelected){
            	count++;
            }
        }
    	// The shared map is emptied before the count check, so a rejected attempt also clears
    	// entries left by an earlier one.
    	Activity_Cart.productMap.clear();
    	if(count<1){
                fragment.showToast("请至少选择一个商品进行结算");
    		return;
    	}
        	fragment.showLoadingMessage("正在处理");
            // Keys are positions in cartProducts. For example, items 0 and 2 selected out of 3
            // give keys 0 and 2, with size 3 and count 2.
            for (int i = 0; i < size; i++) {
                    VOProduct vo = fragment.cartProducts.get(i);
                    if(vo.isSelected){
                    	Activity_Cart.productMap.put(i, vo);
                    }
            }
            Intent intent = new Intent(fragment.getActivity(),Activity_Pay.class);
            intent.putExtra("size", size);
            intent.putExtra("count", count);
            fragment.startActivity(intent);
            // Dismissed as soon as startActivity returns, which only queues the launch.
            fragment.dismissLoading();
    }
}
