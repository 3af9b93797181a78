/*
 * Product request parameters: product and issue ids, order, category, a need_next flag, total
 * money, and share image, text, title and URL. Ids default to "0"; the rest default to empty.
 */
package com.melravik.app.model;

/**
 *
 * 请求商品实体类
 */
public class VOProduct_Request extends VOBase {
    private static final long serialVersionUID = -3837603583901941276L;
    public String pid = "0";
    public String sid = "0";
    public String order = "0";
    public String cateid = "0";
    public String need_next = "0";
    public String total_money = "";
    public String share_img = "";
    public String share_content = "";
    public String share_title = "";
    public String share_url = "";
}
