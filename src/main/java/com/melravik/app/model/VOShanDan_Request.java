/*
 * Show-order submission with product id, posting ip, title, content, and a VOImage photo list that
 * starts empty.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 晒单请求
 */
public class VOShanDan_Request extends VOBase {
    private static final long serialVersionUID = 6048243430508819748L;
    public String pid = "";//产品ID
    public String ip = "";//发布IP
    public String title = "";//秀单标题
    public String content = "";//秀单内容
    public List<VOImage> photoList = new ArrayList<VOImage>();
}
