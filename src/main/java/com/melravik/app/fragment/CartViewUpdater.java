package com.melravik.app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.bravoza.lib.utils.PrefsUtil;

class CartViewUpdater implements Runnable {
    final CartTotalsCalculator calculator;

    CartViewUpdater(CartTotalsCalculator calculator) {
        this.calculator = calculator;
    }

    public void run() {
        // 根据是否有商品显示列表和结算部分
        if (calculator.fragment.pageOffset == 0) {
            calculator.fragment.buyLayout.setVisibility(View.GONE);
            calculator.fragment.cartListView.setVisibility(View.GONE);
        } else {
            calculator.fragment.buyLayout.setVisibility(View.VISIBLE);
            calculator.fragment.cartListView.setVisibility(View.VISIBLE);
        }
        // This check runs second, so an empty list wins. A non-zero pageOffset with no products
        // still hides the list and buy bar.
        if (calculator.fragment.cartProducts.size() == 0) {
            calculator.fragment.emptyLayout.setVisibility(View.VISIBLE);
            calculator.fragment.buyLayout.setVisibility(View.GONE);
            calculator.fragment.cartListView.setVisibility(View.GONE);
        }

        // This also holds when both values are 0, so an empty cart sets selectAll. Select-all is
        // only ever turned on here, never off.
        if (calculator.fragment.countHint == calculator.fragment.cartProducts.size()) {
            calculator.fragment.selectIcon
                    .setImageResource(R.drawable.cart_select);
            calculator.fragment.selectAll = true;
        }
        // showTotals receives the three values CartTotalsCalculator just computed.
        calculator.fragment.showTotals(calculator.fragment.cartCount, calculator.fragment.selectedCount, calculator.fragment.countHint);

        // 观测增加了多少商品条目
        calculator.fragment.broadcastCartCount("" + calculator.fragment.countHint);

        if (calculator.fragment.cartProducts.size() > 0) {

            if (calculator.fragment.recommendLayout != null) {
                calculator.fragment.recommendLayout.setVisibility(View.GONE);
            }
            // The preference defaults to "1", so the recommendation footer appears unless another
            // value is stored.
            String isShow = PrefsUtil.getStringWithDefault(PrefsUtil
                    .getDefaultPrefs(BaseApplication.getInstance()
                            .getApplicationContext()), "voApplication.is_recommend_show", "1");
            // isRefreshing guards addFooterView, so the footer is added once while products exist.
            // The flag is cleared when the footer is removed below.
            if (!calculator.fragment.isRefreshing
                    && TextUtils.equals(isShow, "1")) {
                ((ListView) calculator.fragment.cartListView.getRefreshableView()).addFooterView(calculator.fragment.footerView);
                calculator.fragment.isRefreshing = true;
            }
        } else {
            // With an empty cart, the recommendation layout takes the footer's place whenever the
            // preference is "1".
            if (calculator.fragment.recommendLayout != null) {
                String isShow = PrefsUtil.getStringWithDefault(PrefsUtil
                        .getDefaultPrefs(BaseApplication.getInstance()
                                .getApplicationContext()), "voApplication.is_recommend_show", "1");
                if (TextUtils.equals(isShow, "1")) {
                    calculator.fragment.recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    calculator.fragment.recommendLayout.setVisibility(View.GONE);
                }
            }
            // The footer is removed only if an earlier pass added it, which keeps removeFooterView
            // and the flag in step.
            if (calculator.fragment.isRefreshing) {
                ((ListView) calculator.fragment.cartListView.getRefreshableView()).removeFooterView(calculator.fragment.footerView);
                calculator.fragment.isRefreshing = false;
            }
        }
    }
}
