/*
 * Payment data: order id, pay type, target URL, original price and a coupon object that starts
 * null.
 */
package com.melravik.app.model;

public class VOPay extends VOBase {
    private static final long serialVersionUID = 7488337827066580267L;
    public String order_id;
    public String pay_type;
    public String target_url;
    public VOCoupon coupon_object;
    public String original_price;
}
