/*
 * Holds the member-centre view: avatar, experience, grade and its icon, experience needed for the
 * next grade, privilege entries, the top grade, and links to the grade explanation and experience
 * guide pages.
 */
package com.melravik.app.model;

import java.util.ArrayList;

public class VOMemberCenter extends VOBase {
    public String headImg = "";//用户头像
    public String exp = "0";//经验值
    public String grade = "0";//会员等级
    public String end_exp = "";//距离下一级需要的经验
    public String award = "";//昨日奖励
    public String grade_img = "";//会员等级图标
    public String flag = "1";//用于判断是否从其他页面重新更新了用户信息 0:未进行更新 1:其他页面有信息变更。
    /**
     * Starts as an empty list, so callers can loop over it without a null check.
     */
    public ArrayList<VOMemberPrivilege> member_privilege_conf  = new ArrayList<VOMemberPrivilege>();
    public String proportion = "0";
    public String supreme_grade = "0";//最高等级
    public String explain_target_url = "";//用户等级说明
    public String strategy_target_url = "";//用户经验获取攻略

}
