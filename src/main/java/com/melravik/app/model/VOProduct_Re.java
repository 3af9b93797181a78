/*
 * Product list query made up of sort order, category id and title.
 */
package com.melravik.app.model;

/**
 *
 * 商品列表
 */
public class VOProduct_Re extends VOBase {
    private static final long serialVersionUID = 7385205893273927040L;
    public String order = "0";
    public String cateId = "0";
    public String title = "";
}
