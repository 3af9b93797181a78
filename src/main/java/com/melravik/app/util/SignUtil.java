/*
 * Builds request signatures as MD5 hex strings.
 */
package com.melravik.app.util;

import java.security.MessageDigest;

/**
 * 接口签名：字符串 UTF-8 字节的 MD5，小写十六进制。
 */
public class SignUtil {

    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte into 0..255, so -1 prints as ff; %02x
                // pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty string instead of an exception.
            return "";
        }
    }
}
