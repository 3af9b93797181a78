/*
 * Shown-order entry: show id, content, author email, ip, mobile, id and name, photo list and
 * thumbnails, sd_ping and sd_zhan, issue, shop ids, time and title. It also carries the product
 * title, huode, purchase count and end time. All fields start null.
 */
package com.melravik.app.model;

/**
 * 晒单
 */
public class VOShowBill extends VOBase {
    private static final long serialVersionUID = -3156017700486903782L;
    public String sd_id;
    public String sd_content;
    public String sd_email;
    public String sd_ip;
    public String sd_mobile;
    public String sd_photolist;
    public String sd_ping;
    public String sd_qishu;
    public String sd_shopid;
    public String sd_shopsid;
    public String sd_thumbs;
    public String sd_time;
    public String sd_title;
    public String sd_userid;
    public String sd_username;
    public String sd_zhan;
    public String title;
    public String huode;
    public String gonumber;
    public String q_end_time;
}
