package com.melravik.app.model;

/**
 * 用户
 */
public class VOUser extends VOBase {
    private static final long serialVersionUID = 1789201514251967573L;
    /**
     * Many fields default to "0" rather than empty, including email, mobilecode and password. An
     * empty check will not detect those as missing.
     */
    public String addgroup = "0";//附加会员
    public String band = "";//银行卡号
    public String email = "0";//邮箱地址
    public String emailcode = "0";//邮箱验证码
    public String groupid = "0";//当前会员id
    public String img = "";//头像
    public String jingyan = "0";//用户经验
    public String login_time = "0";//上次登录时间
    public String mobilecode = "0";//会员手机
    public String money = "0";//用户余额
    public String passcode = "0";//取款码
    public String password = "0";//会员密码
    /**
     * This defaults to "0" and is only meaningful when a password change sets it.
     */
    public String newPassword = "0";//用户的新密码，用于修改密码接口
    public String qianming = "";//会员签名
    /**
     * This defaults to empty, which is neither "0" nor "1", until set.
     */
    public String is_new_user  = "";//判断是否新用户，0：不是；1：首次
    public String reg_key = "";//验证key，用户修改指定数据时使用
    public String score = "0";//积分
    public String time = "0";//注册时间
    public String username = "";//用户名
    public String yaoqing = "";//邀请
    public String pay = "0";//支付通道
    public String groupName = "";//当前会员名称
    public String type = "0";//用户类型
    public String totalChongzhi = "0";//用户总充值金额
    public String totalXiaofei = "0";//用户总消费金额
    public String contact_mobile = "";//联系电话
    public String grade_img = "";//会员等级图片地址
    public String other_uid = "0"; //虚拟UID
    public String member_hongbao_id = ""; //红包ID
    public String hongbao_name = ""; //红包名字
    public String hongbao_money = ""; //红包面值
    public String target_url = "";
    /**
     * Both recharge flags default to empty, which is neither "1" nor "0".
     */
    public String first_recharge = "";//首次充值银联标识，1-显示，0-不显示
    public String first_recharge_2 = "";//首次充值快捷标识，1-显示，0-不显示
    public String need_unionlogin_mobile = "";
    public String canshare = "0";//是否可以分享0不显示 1显示
    /**
     * This defaults to "0", so no upload is requested unless the server sends "1".
     */
    public String is_up_flag = "0";//用户需要上传头像时标识 0:不需要，1:需要
    public String get_score = "0";//首次注册赠送数量
}
