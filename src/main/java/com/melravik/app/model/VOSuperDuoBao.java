package com.melravik.app.model;

public class VOSuperDuoBao extends VOBase {
    /**
     * These flags default to empty, which is neither "1" nor "0", until set.
     */
    public String xsjx_time = "";// 是否限时揭晓("1"是 0否)
    public String gonumber = "";// 购买的号码数目
    public String go_time = "";// 购买的时间
    public String huode = "";// 是否中奖("1"是 0否)
    public String status = "";// 商品当期状态
    public String qishu = "";// 商品的期数

}
