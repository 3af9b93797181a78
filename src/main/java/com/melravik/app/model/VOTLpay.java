package com.melravik.app.model;

public class VOTLpay extends VOBase {
    public String merchantId;//商家号
    public String orderNo; //支付订单号
    /**
     * This is an Integer, so it can be null. For example, 1250 means 12.50.
     */
    public Integer orderAmount;//订单总金额，分为单位
    public String payType;//支付方式
    public String receiveUrl;//后台应答地址
    public String signType;//签名方式
    public String orderDatetime;//订单请求日期和时间
    public String productName;//产品名称
    public String orderCurrency;//交易币种
    public String inputCharset;//字符集
    public String signMsg;//签名数据
}
