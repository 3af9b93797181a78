/*
 * Registration-page ad and newcomer promotion settings. It holds two ad images with text and a
 * click target, a not-logged-in hint, the newcomer background with its size, button and floating
 * image, recharge text and money, and a default cash-out amount. Size fields, sid and new_guy_bg
 * start at "0"; the others start empty.
 */
package com.melravik.app.model;

/**
 * 注册页广告图片
 */
public class VORegisterImage extends VOBase {
    private static final long serialVersionUID = -5983413161938494347L;
    public String image1 = "";//注册页广告图片(内容上)
    public String image2 = "";//注册页广告图片(内容下)
    public String text = "";//内容
    public String url = "";//点击跳转目标页
    public String sid = "0";
    public String nologin_tip = "";//引导用户注册的提示信息
    public String new_guy_bg_width = "0";//新手专享福利活动背景宽度
    public String new_guy_bg_height = "0";//新手专享福利活动背景高度
    public String new_guy_bg = "0";//新手专享福利活动背景图
    public String new_guy_dynamic_button = "";//新手专享福利活动背景挂载按钮
    public String new_guy_dynamic_img = "";//新手专享福利活动背景浮动图
    public String new_guy_recharge_text = "";
    public String new_guy_recharge_money = "";
    public String exchange_money_default_select = "";//默认的折现选择金额
}
