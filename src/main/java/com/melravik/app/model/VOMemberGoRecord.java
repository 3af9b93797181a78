/*
 * Holds one member purchase record: a code, a username and the huode value, all empty by default.
 */
package com.melravik.app.model;

/**
 * 会员购买记录
 */
public class VOMemberGoRecord extends VOBase {
    private static final long serialVersionUID = 1291318144282803830L;
    public String code = "";
    public String username = "";
    public String huode = "";


}
