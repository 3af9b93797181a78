/*
 * Describes an obtained product: product, category and brand ids, total, joined and remaining
 * participant counts, the issue number, the winner's uid, code, name, photo and ip, the purchase
 * count, and end and show times. All fields start null.
 */
package com.melravik.app.model;

/**
 * 获得的商品
 */
public class VOObtainCommodity extends VOBase {
    private static final long serialVersionUID = -3156017700486903782L;
    public String pid;
    public String sid;
    public String cateid;
    public String brandid;
    public String title;
    public String zongrenshu;
    public String canyurenshu;
    public String shenyurenshu;
    public String qishu;
    public String thumb;
    public String q_uid;
    public String q_user_code;
    public String q_end_time;
    public String username;
    public String uphoto;
    public String ip;
    public String gonumber;
    public String huode;
    public String q_showtime;
}
