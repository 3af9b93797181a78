/*
 * Carries phone-registration input: a password, a mobile code, an optional invitation code, the
 * code_key from the verification-code response, and platform, action and channel tags, all empty
 * by default.
 */
package com.melravik.app.model;

/**
 * 手机注册用户
 */
public class VOMobile extends VOBase {
    private static final long serialVersionUID = -3378724393732948742L;
    public String password = "";
    public String mobilecode = "";
    public String invitation_code = "";//邀请码,注册时填写
    public String code_key = "";//生成时的key值,注册时从请求验证码接口返回的数据中获取code_key值
    public String register_plat = "";//平台
    public String act_type = "";//行为
    public String register_channel = "";//注册渠道
}
