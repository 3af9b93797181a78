/*
 * Flat string model for one entry in the user's show-order list. It combines product and category
 * identifiers, participant counts, the issue number, winner fields, express company data and
 * status flags.
 */
package com.melravik.app.model;

public class VOMyNewShaiDan extends VOBase {
    private static final long serialVersionUID = -5795127712993294656L;
    public String pid = "0";
    public String sid = "0";
    public String sd_id = "0";
    public String cateid = "0";
    public String brandid = "0";
    public String title = "0";
    public String zong_renshu = "0";
    public String canyu_renshu = "0";
    public String shengyu_renshu = "0";
    public String qishu = "0";
    /**
     * Defaults to "0", like title, so an image loader gets "0" rather than an empty URL when thumb
     * is not set.
     */
    public String thumb = "0";
    public String q_uid = "0";
    public String q_user_code = "0";
    public String q_end_time = "0";
    public String username = "0";
    public String email = "0";
    public String gonumber = "0";
    public String xsjx_time = "0";
    public String sd_status = "0";
    public String huode = "0";
    public String status = "0";
    public String company = "0";
    public String company_code = "0";
    public String go_status = "0";
    public String shengyutime = "0";
    public String type = "0";
}
