/*
 * Device registration request that presets register_channel to a fixed default.
 */
package com.melravik.app.model;

/**
 * 注册设备
 * 
 */
public class VODevice extends VOBase {
	private static final long serialVersionUID = 7331657701138630365L;
	public String register_channel ="www.shop.example"; //默认渠道
}
