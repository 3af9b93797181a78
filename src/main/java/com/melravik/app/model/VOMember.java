package com.melravik.app.model;

/**
 * Every field starts as an empty string, except gonumber, which starts at "0", so no field is null
 * until it is assigned.
 */
public class VOMember extends VOBase {
    private static final long serialVersionUID = -3245882240464214183L;
    public String addgroup = "";//附加会员
    public String band = "";//银行卡号
    public String email = "";//邮箱地址
    public String emailcode = "";//邮箱验证码
    public String groupName = "";//当前会员名称
    public String groupid = "";//当前会员id
    public String img = "";//头像
    public String jingyan = "";//用户经验
    public String login_time = "";//上次登录时间
    public String mobilecode = "";//会员手机
    public String money = "";//用户余额
    public String passcode = "";//取款码
    public String password = "";//会员密码
    public String qianming = "";//会员签名
    public String reg_key = "";//验证key，用户修改指定数据时使用
    public String score = "";//积分
    public String time = "";//注册时间
    public String username = "";//用户名
    /**
     * The count is held as text, so it must be parsed before any arithmetic.
     */
    public String gonumber = "0";;//购买次数
    public String yaoqing = "";
}
