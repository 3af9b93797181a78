/*
 * Outgoing reply to a shown order: reply id, content, username and avatar, each "0" by default.
 */
package com.melravik.app.model;

public class VOSendPingLun extends VOBase {
    private static final long serialVersionUID = -2618013332652857114L;
    public String sdhf_id = "0";
    public String sdhf_content = "0";
    public String sdhf_username = "0";
    public String sdhf_img = "0";
}
