/*
 * Show-order request keyed by project id and other_uid, both "0" by default.
 */
package com.melravik.app.model;

/**
 *
 * 商品晒单
 */
public class VOShanDanRequest extends VOBase {
    public String sid = "0"; //	项目id
    public String other_uid = "0";
}
