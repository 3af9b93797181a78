/*
 * WeChat quick-login payload: union type, open id and unionid, location, avatar URL, sex,
 * registration platform and channel, invitation code and username.
 */
package com.melravik.app.model;

/**
 *
 * 微信快捷登录
 */
public class VOQuick_Weixin extends VOBase {
    public String union_type = "";
    public String open_id = "";
    public String unionid = "";
    public String country = "";
    public String city = "";
    public String province = "";
    public String headimgurl = "";
    public String register_plat = "";//注册平台
    public String register_channel = "";//注册渠道
    public String sex = "";
    public String invitation_code = "";//邀请码
    public String username = "";//用户名
}
