/*
 * Tab menu item that pairs a title and an int resInt with a Class object, all set through the
 * constructor.
 */
package com.melravik.app.model;

public class VOTabMenu {

    public String title = "";
    public int resInt;
    public Class<?> FragmentClass;
    public VOTabMenu(String title, int resInt, Class<?> c) {
        super();
        this.title = title;
        this.resInt = resInt;
        this.FragmentClass = c;
    }
}
