/*
 * Each call reads the cached app settings, returning an empty string when the key is absent.
 */
package com.melravik.app.config;

/**
 * 签名与解密用的密钥，取自应用配置文件 assets/app.properties。
 */
public class MessageFactory {

    public static String AESKEY() {
        return AppConfig.setting("aes_key");
    }

    public static String localauthkey() {
        return AppConfig.setting("local_auth_key");
    }
}
