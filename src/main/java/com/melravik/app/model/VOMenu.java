/*
 * Plain menu item with a name, a phone string and an int iconRes.
 */
package com.melravik.app.model;

public class VOMenu {
    public String name;
    public String phone;
    public int iconRes;
}
