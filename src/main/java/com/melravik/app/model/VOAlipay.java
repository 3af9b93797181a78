/*
 * Carries Alipay configuration values as public Strings, each starting empty until assigned.
 */
package com.melravik.app.model;

/**
 * 支付宝配置
 *
 */
public class VOAlipay extends VOBase {
	private static final long serialVersionUID = -8086101247385681931L;

	public String PARTNER = "";
	public String SELLER = "";
	public String RSAPRIVATE = "";
	public String RSAPUBLIC = "";
	// 异步通知地址
	public String NOTIFI_URL = "";
}
