/*
 * Value object with _id, name, descript and update_time as strings, all null until assigned.
 */
package com.melravik.app.model;

public class VOWorkType extends VOBase{

    private static final long serialVersionUID = -6474037877981254702L;
    public String _id;
    public String descript;
    public String name;
    public String update_time;
}
