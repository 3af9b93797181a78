/*
 * QQ customer-service entry: an id, a QQ number, and a name that defaults to "-1".
 */
package com.melravik.app.model;

/**
 * QQ客服
 */
public class VOQQKefu extends VOBase {
    private static final long serialVersionUID = 5521192641394855841L;
    public String _id;
    public String qq = "";
    public String name = "-1";
}
