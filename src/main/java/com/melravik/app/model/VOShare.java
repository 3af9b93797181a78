/*
 * Share response: page type, page type id and channel, all empty.
 */
package com.melravik.app.model;

/**
 * 分享响应实体
 */
public class VOShare extends VOBase {

    public String share_page_type = "";
    public String page_type_id = "";
    public String channel = "";
}
