/*
 * Tab bar entry: name, icon, selected icon and target URL.
 */
package com.melravik.app.model;

/**
 *
 * 按钮栏
 */
public class VOTabConfig extends VOBase {
    public String name = "";
    public String icon = "";
    public String selected_icon = "";
    public String target_url = "";
}
