/*
 * Plain mutable holder for one stored notification: each getter and setter stores and returns the
 * value unchanged, with no checks, so nulls and any type value pass through.
 */
package com.melravik.app.model;

/**
 * 一条本地通知（notifydb 表的一行）
 */
public class Notify {
    /**
     * Stays 0 until set; nothing here assigns ids.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Kept as a string; nothing here parses or validates the time.
     */
    private String time;
    private int type;
    private String activity; // 点击后打开的界面类名
    private String url;
    private String pkg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
