/*
 * User account with ids, nickname, email, timestamps and account status; the avatar and address
 * objects are created eagerly, so they start non-null.
 */
package com.melravik.app.model;

public class VOUser2 extends VOBase {
    private static final long serialVersionUID = -3156017700486903782L;
    public String _id;
    public String uuid;
    public String nickname;
    public String email;
    public String create_time;
    public String update_time;
    public String account_status;
    public VOImage_Back avatar_object = new VOImage_Back();
    public VOAddress address_object = new VOAddress();
}
