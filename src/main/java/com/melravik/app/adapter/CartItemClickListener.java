/*
 * Handles the "put all in" button of a cart row. It fills the row's quantity field with the
 * product's remaining count, records the choice on the adapter and the product, and asks the
 * adapter to redraw the cart.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

class CartItemClickListener implements View.OnClickListener {

    /**
     * The cart adapter that owns the row; it provides the fragment, the context and the refresh
     * call.
     */
    final CartListAdapter holder;
    final VOProduct product;
    /**
     * Views of the tapped row; its number field is rewritten below.
     */
    final CartListAdapter.CartItemHolder itemHolder;

    CartItemClickListener(CartListAdapter holder, VOProduct product,
                          CartListAdapter.CartItemHolder itemHolder) {
        this.holder = holder;
        this.product = product;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // Only the cart index fragment gets postLoadTimeout; other fragments skip that step.
        if (holder.fragment instanceof Activity_Cart.IndexFragment) {
            ((Activity_Cart.IndexFragment) holder.fragment).postLoadTimeout();
        }

        // 友盟统计
        MobclickAgent.onEvent(
                holder.context,
                OrderStatusUtil.UmengEvent.CART_ALLIN_CLICK.englishName,
                "sid=" + product.sid + " name=" + product.title);

        // The delete view plays the press animation.
        ViewUtils.playPressAnimation(itemHolder.delete);

        // 全部投入按钮点击后，要改变的状态
        holder.placeholder = product.pid;
        // 修改数量输入框
        itemHolder.number.setText("" + product.shengyu_renshu);
        // new_count is set to the same remaining count written into the field, so refreshCartViews
        // below works from the new quantity.
        product.new_count = product.shengyu_renshu;
        // Moves the cursor to just after the last character of the quantity just written, for
        // example index 2 for "12".
        itemHolder.number.setSelection(itemHolder.number.getText().toString().trim().length());
        // 更新页面
        holder.refreshCartViews();
    }

}
