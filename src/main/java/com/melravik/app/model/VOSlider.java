/*
 * Home-page slider image: an int position, an image URL and a target page, defaulting to 0 and
 * empty.
 */
package com.melravik.app.model;

/**
 * 首页图片滑动实体
 *
 */
public class VOSlider extends VOBase {
    private static final long serialVersionUID = -7684152860329554319L;
    public int index = 0; //图片顺序
    public String icon_url_new = ""; //图片地址
    public String target = ""; //图片目标页
}
