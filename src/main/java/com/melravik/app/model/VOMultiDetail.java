/*
 * Purchase record detail with issue numbers, time, purchase count and codes; every field starts
 * null, unlike most models here.
 */
package com.melravik.app.model;

/**
 *
 * 购买记录详情
 */
public class VOMultiDetail extends VOBase {
    private static final long serialVersionUID = 1604745931898887507L;
    public String canyu_qishu;
    public String shopqishu;
    public String time;
    public String gonumber;
    public String goucode;
}
