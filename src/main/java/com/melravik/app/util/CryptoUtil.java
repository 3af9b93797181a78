/*
 * Decrypts Base64 text with AES/ECB/PKCS5Padding, using a key and a cipher built once in the
 * static initializer from MessageFactory.AESKEY().
 */
package com.melravik.app.util;

import com.melravik.app.config.MessageFactory;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import sun.misc.BASE64Decoder;

/**
 * 对称加密工具类<br>
 * 通过AES对称加密算法解密字符串<br>
 */
public class CryptoUtil {

	private static SecretKey secretKey = null;
	private static Cipher cipher = null;
	private static String key = MessageFactory.AESKEY();
	
	static {
		// Setup errors are swallowed and leave cipher null; decrypt then fails inside its own try
		// and returns an empty string.
		try {
			// getBytes uses the platform default charset; AES needs 16, 24 or 32 key bytes,
			// otherwise cipher.init fails and decrypt returns "".
			secretKey = new SecretKeySpec(key.getBytes(), "AES");
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//默认是ECB/PKCS5Padding 
		} catch (Exception e) {
		}
	}

	/**
	 * Any failure, such as bad Base64, a wrong key or bad padding, gives an empty string instead
	 * of an exception.
	 */
	public static String decrypt(String base64Text) throws Exception {
		
		String plainText = "";
		try {
			BASE64Decoder dec = new BASE64Decoder();
			byte[] encryptcoded = dec.decodeBuffer(base64Text);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] result = cipher.doFinal(encryptcoded);
			plainText = new String(result, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plainText;
	}
}
