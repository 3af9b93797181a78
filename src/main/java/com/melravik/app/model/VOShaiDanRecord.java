/*
 * Flat record of one shown order joined with its product data. It holds the show-order id, user,
 * contact details, shop ids, issue, title, images and counters, along with product ids,
 * participant counts, winner data, shipping company and status flags. Nearly every string defaults
 * to "0", but time has no default and sd_content starts empty.
 */
package com.melravik.app.model;

import java.util.ArrayList;

public class VOShaiDanRecord extends VOBase {
    /**
     * Declared public, unlike the private serialVersionUID in most models here.
     */
    public static final long serialVersionUID = 3391971402259096073L;
    public String time;
    public String sd_id = "0";
    public String sd_userid = "0";
    public String sd_username = "0";
    public String sd_email = "0";
    public String sd_mobile = "0";
    public String sd_shopid = "0";
    public String sd_shopsid = "0";
    public String sd_qishu = "0";
    public String sd_ip = "0";
    public String sd_title = "0";
    public String grade = "0";
    public String title2 = "0";
    public String sd_thumbs = "0";
    public String sd_content = "";
    public String sd_photolist = "0";
    public String sd_zhan = "0";
    public String sd_ping = "0";
    public String sd_time = "0";
    public String gonumber = "0";
    public String huode = "0";
    public String title = "0";
    public String q_end_time = "0";
    public String sd_photo = "0";
    /**
     * Starts as an empty list, so it can be looped over without a null check; sd_photolist and
     * sd_photo are separate string fields.
     */
    public ArrayList<String> image_url_list = new ArrayList<>();
    public String pid = "0";
    public String sid = "0";
    public String cateid = "0";
    public String brandid = "0";
    public String zong_renshu = "0";
    public String canyu_renshu = "0";
    public String shengyu_renshu = "0";
    public String qishu = "0";
    public String thumb = "0";
    public String q_uid = "0";
    public String q_user_code = "0";
    public String username = "0";
    public String email = "0";
    public String xsjx_time = "0";
    public String sd_status = "0";
    public String status = "0";
    public String company = "0";
    public String company_code = "0";
    public String go_status = "0";
    public String shengyutime = "0";
    public String type = "0";
    public String q_user_gonumber_sum = "0";
    public String groupid = "0";
    public String fuck_type = "0";
}
