/*
 * Holds one status line as three strings, go_comments, go_status and time, all null until set.
 */
package com.melravik.app.model;

///////////// 中奖商品物流查询 ///////////
public class WuLiuStatus extends VOBase {

    private static final long serialVersionUID = -1227263719307481174L;

    public String go_comments;
    public String go_status;
    public String time;

}
