/*
 * One privilege entry: a title, an icon, an open flag and a target URL.
 */
package com.melravik.app.model;

public class VOMemberPrivilege extends VOBase {
    public String title = "";
    public String icon = "";
    public String iscan = "1";// 1可以打开 0不可打开
    public String target_url = "";
}
