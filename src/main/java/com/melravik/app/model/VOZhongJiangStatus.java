/*
 * One status entry: name, create_time, go_status and flag are set by the constructor, and four
 * button booleans start false. The constructor leaves _id null and every button false, so a caller
 * must switch on any button it needs after construction.
 */
package com.melravik.app.model;

public class VOZhongJiangStatus extends VOBase {
    private static final long serialVersionUID = 728645804082879843L;

    public String _id;
    public String name = "";
    public String create_time = "";
    public String go_status = "";
    public boolean button_select_address = false;   //选择地址
    public boolean button_shuhuo = false;   //确认收货
    public boolean button_shandan = false;  //返回晒单页面
    public boolean button_daifahuo = false; //提醒发货
    public boolean flag = false;

    public VOZhongJiangStatus(String m_name, String m_create_time, String m_go_status, boolean m_flag) {
        this.name = m_name;
        this.create_time = m_create_time;
        this.go_status = m_go_status;
        this.flag = m_flag;
    }

}
