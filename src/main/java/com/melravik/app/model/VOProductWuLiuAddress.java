/*
 * One logistics tracking step: a time, the event text and the full time.
 */
package com.melravik.app.model;

/**
 *
 * 物流信息
 */
public class VOProductWuLiuAddress extends VOBase {
    private static final long serialVersionUID = 2449235383078422755L;
    public String time = "";//时间
    public String context = "";  //物流内容
    public String ftime = "";  //完整时间

}
