/*
 * Holds one system news entry as six private String fields, each exposed through a plain getter
 * and setter with no checks or defaults, so every field starts as null. Unlike the VO classes it
 * does not extend VOBase, so it carries none of the shared request fields and does not implement
 * Serializable.
 */
package com.melravik.app.model;

public class SystemNews {
    private String mIconPath ;                     //路径
    private String mNewsTitle ;                    //标题
    private String mNewsContent ;                  //内容
    private String mNewsTime;                      //时间
    private String pid;                            //详情用
    private String type;

    public void setIconPath(String path) {
        this.mIconPath = path;
    }

    public String getIconPath() {
        return this.mIconPath;
    }

    public void setNewsTitle(String title) {
        this.mNewsTitle = title;
    }

    public String getNewsTitle() {
        return this.mNewsTitle;
    }

    public void setNewsContent(String content) {
        this.mNewsContent = content;
    }

    public String getNewsContent() {
        return this.mNewsContent;
    }

    public void setNewsTime(String times) {
        this.mNewsTime = times;
    }

    public String getNewsTime() {
        return this.mNewsTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
