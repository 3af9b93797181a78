/*
 * Summary of a previous issue's winner: product id, winner uid, winning code, purchase count,
 * issue, avatar, username and grade.
 */
package com.melravik.app.model;

public class VOPreShopList extends VOBase {
    public String pid = "0";//产品ID
    public String q_uid = "0";
    public String q_user_code = "0";//中奖码
    public String q_user_gonumber_sum = "0";//购买次数
    public String show_qishu = "0";//期数
    public String user_img = "";//中奖人头像
    public String username = "";//中奖人用户名
    public String grade = "0";//中奖人等级
}
