package com.melravik.app.model;

/**
 *
 * 各类数量统计
 */
public class VONum extends VOBase {
    /**
     * Every count is text that defaults to "0".
     */
    private static final long serialVersionUID = 6128684135298044485L;
    public String guanzhu_num = "0";//关注数量
    public String shaidan_num = "0";//晒单
    public String hongbao_num = "0";//红包
    public String dubao_done_num = "0";//夺宝完成
    public String dubao_ing_num = "0";//夺宝进行中
    public String daiqueren_num = "0";//待确认
    public String yifahuo_num = "0";//已发货
    public String daishaidan_num = "0";//待晒单
    public String daishenhe_num = "0";//待审核
    /**
     * The total is also text, so it must be parsed before any sum or comparison.
     */
    public String hongbao_money_sum = "0";//用户红包总金额
}
