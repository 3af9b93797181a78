/*
 * Holds one record as public Strings that all start non-null: every field is empty except grade,
 * which starts at "0". Times, counts and money stay text, so callers parse them if they need
 * numbers.
 */
package com.melravik.app.model;

/**
 * 夺宝记录
 */
public class VODuobaoRecord extends VOBase {
    private static final long serialVersionUID = 4891067459964409587L;

    public String pid = "";
    public String code = "";
    public String code_tmp = "";
    public String username = "";
    public String uphoto = "";
    public String shopid = "";
    public String shopname = "";
    public String shopqishu = "";
    public String gonumber = "";
    public String goucode = "";
    public String moneycount = "";
    public String huode = "";
    public String pay_type = "";
    public String ip = "";
    public String status = "";
    public String company_money = "";
    public String company_code = "";
    public String company = "";
    public String time = "";
    public String email = "";
    public String q_end_time = "";
    public String grade = "0";  //评分
}
