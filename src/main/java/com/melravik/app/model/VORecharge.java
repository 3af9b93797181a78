/*
 * Recharge configuration: the default method, plus a background image's size and URL. Of these,
 * only the URL starts null.
 */
package com.melravik.app.model;

/**
 *
 * 充值配置
 */
public class VORecharge extends VOBase {
    private static final long serialVersionUID = 6027386770035781310L;
    public String default_recharge = "";//默认充值方式
    public String recharge_bg_height = "0";//图片高度
    public String recharge_bg_width = "0";//图片宽度
    public String recharge_bg_url;//图片URL
}
