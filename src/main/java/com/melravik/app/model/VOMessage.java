package com.melravik.app.model;

import java.io.Serializable;

/**
 * 消息
 */
public class VOMessage extends VOBase implements Serializable {
    /**
     * This class declares Serializable itself but has no serialVersionUID, so the JVM derives one
     * from the class shape. Adding or removing fields changes it.
     */
    public String type = "0";//消息类型
    public String title = "";//标题
    public String add_time = "";//发布时间
    public String target_url = "";//消息目标地址
    public String is_read = "0";//阅读状态
    public String product_title = "";//要跳转的商品标题
    public String show_qishu = "";//要跳转的商品期数
    public String q_user_gonumber_sum = "0";//要跳转的商品幸运码数量
    public String q_user_code = "0";//要跳转的商品幸运码
    public String pid = "0";//产品ID
    public String sid = "0";//商品SID
    public String thumb = "";
    /**
     * By default the content is hidden and the jump marker is shown.
     */
    public String isContentShow = "0";//是否显示内容--1显示
    public String isPointShow = "1";// 是否带有跳转页标识-- 1显示 0不显示

}
