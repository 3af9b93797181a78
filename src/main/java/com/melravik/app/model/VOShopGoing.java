/*
 * The running issue of a product: product id, unique issue id and latest issue number.
 */
package com.melravik.app.model;

/**
 * 进行中的商品期数
 */
public class VOShopGoing extends VOBase {
    private static final long serialVersionUID = 3205178176143615315L;
    public String pid = "";//产品ID
    public String sid = "";//唯一期数ID
    public String qishu = "";//最新期数
}
