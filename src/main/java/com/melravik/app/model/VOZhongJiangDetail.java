/*
 * Value object of string fields plus a list of VOZhongJiangStatus entries. Every string starts
 * empty except go_status, which starts at "1", and the list is created empty so entries can be
 * added without a null check.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

public class VOZhongJiangDetail extends VOBase {
    private static final long serialVersionUID = 6998514145735989677L;

    public String kuaidi_zhongwen = "";
    public String kuaidi_jianxie = "";
    public String kuaidi_hao = "";
    public String shouhuo_address = "";
    public String go_status = "1";
    public String pid = "";

    public String jd_cart_no = "";
    public String jd_cart_password = "";

    public String qq = "";
    public String ori_price = "";
    public String user_select_type = "";

    public String virtual_type = "";

    public List<VOZhongJiangStatus> zhongjiang_status_list = new ArrayList<VOZhongJiangStatus>();

}
