/*
 * Holds one reply to a shown order: reply ids, user id, content, time, username and avatar.
 */
package com.melravik.app.model;

public class VOPingLun extends VOBase {
    private static final long serialVersionUID = -3156017700486903782L;
    public String id = "";
    public String sdhf_id = "";
    public String sdhf_userid = "";
    public String sdhf_content = "";//晒单回复内容
    public String sdhf_time = "";//晒单回复时间
    public String sdhf_username = "";//晒单回复人
    public String sdhf_img = "";//晒单回复人头像

    /**
     * Leaves every field at its empty-string default.
     */
    public VOPingLun() {
    }

    /**
     * Sets only content, time, username and avatar; id, sdhf_id and sdhf_userid stay empty.
     */
    public VOPingLun(String sdhf_content, String sdhf_time, String sdhf_username, String sdhf_img) {
        this.sdhf_content = sdhf_content;
        this.sdhf_time = sdhf_time;
        this.sdhf_username = sdhf_username;
        this.sdhf_img = sdhf_img;
    }
}
