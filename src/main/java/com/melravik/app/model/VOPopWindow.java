/*
 * Pop-up web advertisement with an image and a target page, both empty by default.
 */
package com.melravik.app.model;

/**
 * 弹出网页广告
 */
public class VOPopWindow extends VOBase {
    private static final long serialVersionUID = -5983413161938494347L;
    public String pop_window_img = "";//弹出网页广告图片,空则不弹出该弹出页
    public String target_url = "";//跳转页
}
