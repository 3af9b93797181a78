/*
 * Notification record with id, type and subtype, params, content, status, read status and times;
 * all fields start null, so check them before use.
 */
package com.melravik.app.model;

/**
 *
 * 中奖通知
 */
public class VONews extends VOBase {
    private static final long serialVersionUID = -6572611364297348922L;
    public String id;
    public String type;
    public String sub_type;
    public String params;
    public String content;
    public String status;
    public String read_status;
    public String read_time;
    public String nid;
    public String send_time;
}
