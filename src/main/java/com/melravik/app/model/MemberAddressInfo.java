/*
 * Holds one member shipping address as public String fields, all null until filled, on top of the
 * request and response fields inherited from VOBase.
 */
package com.melravik.app.model;

public class MemberAddressInfo extends VOBase {
    private static final long serialVersionUID = -2626506891820029310L;

    public String pid ;                       //地址id
    public String shouhuoren ;              //收货人
    public String sheng ;                     //省
    public String shi;                        //市
    public String jiedao ;                   //街道
    public String xian ;                     //县
    public String qq;                         //qq
    public String youbian;                  //邮编
    public String isdefault;                //默认设置
}
