/*
 * Payment result totals: total_renci and total_shop_num, both "0" by default.
 */
package com.melravik.app.model;

/**
 *
 * 支付结果
 */
public class VOPayResponse extends VOBase {
    private static final long serialVersionUID = 5477521091989615144L;
    public String total_renci = "0";
    public String total_shop_num = "0";
}
