/*
 * Static helpers that turn query strings into numbers, path pieces, encoded text and hex. The
 * methods share no state, and only parseInt calls another method. The parse methods and
 * encodeString catch their own errors and return a default instead of throwing.
 */
package com.melravik.app.util;

import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * 
 * Description: 提供从查询得到的字符串转换成数值或其他形式的工具类
 * 
 */
public class ConvertUtils {
    public static String TAG = "DataConverter";

    public static String bytesToHex(byte[] mdbytes) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        char str[] = new char[16 * 2];
        int k = 0;
        // Reads exactly the first 16 bytes and produces 32 lowercase hex characters; later bytes
        // are ignored and a shorter array throws. The shift runs before the mask, so a byte of -1
        // (0xFF) sign-extends, shifts to 0x0FFFFFFF and masks to 15, giving 'f'.
        for (int i = 0; i < 16; i++) {
            byte byte0 = mdbytes[i];
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        String s = new String(str);
        return s;

    }

    public static String getFileName(String path) {

        if (null == path) {
            return null;
        }

        int length = path.length();

        // With no slash, lastIndexOf gives -1, so the whole path becomes the name. "a/b.txt"
        // yields "b.txt", while "a/dir/" yields an empty name and so returns null.
        int lastIndex = path.lastIndexOf("/") + 1;

        if (lastIndex > length) {
            return null;
        }

        String name = path.substring(lastIndex);

        if (!name.contains(".")) {
            name = null;
        }

        return name;
    }

    public static String getDirectory(String path) {
        if (null == path) {
            return null;
        }

        int length = path.length();

        int lastIndex = path.lastIndexOf("/") + 1;

        if (lastIndex > length) {
            return null;
        }

        // The slash is kept: "a/b.txt" gives "a/", and a path with no slash gives "".
        String directory = path.substring(0, lastIndex);

        return directory;

    }

    /**
     * 只保留两位小数
     * 
     * @param value
     *            double
     * @return String 结果
     */
    public static String formatDouble(double value) {
        // Rounds half-even and uses the default locale's symbols: 3.14159 gives "3.14" and 2 gives
        // "2.00".
        return new DecimalFormat("0.00").format(value);

    }

    /**
     * 把String转换成int,如果string为null或空串或非数字，则返回0
     * 
     * @return int
     */
    public static int parseInt(String s) {
        return parseIntOrDefault(s, 0);
    }

    /**
     * 把String转换成int,如果string为null或空串或非数字，则返回默认值
     * 
     * @return int
     */
    public static int parseIntOrDefault(String s, int defaultNum) {
        int num = defaultNum;
        try {
            if (s != null && !"".equals(s)) {
                // Input such as "12a", or a value outside the int range, throws here and falls
                // back to defaultNum.
                num = Integer.parseInt(s);
            }
        } catch (Exception e) {
            num = defaultNum;
        }
        return num;
    }

    /**
     * 把String转换成double,如果string为null或空串或非数字，则返回0.0
     * 
     * @return double
     */
    public static double parseDouble(String s) {
        double num = 0.0d;
        try {
            if (s != null && !"".equals(s)) {
                num = Double.parseDouble(s);
            }

        } catch (Exception e) {
        }
        return num;
    }

    public static String urlEncode(String param) {
        if (null != param && !"".equals(param)) {

            return URLEncoder.encode(param);
        }
        return "";
    }

    /**
     * 把String中的特殊字符, 如 // , \ , : , * , ? , " , | , < , > , - , _ 去除掉
     * 
     * @return
     */
    public static String removeSpecialChars(String title) {
        // The character class also lists commas as separators, so commas are stripped as well.
        return null == title ? "" : title.replaceAll(
                "[//,\\\\,:,*,?,\",|,<,>,\\-,_]", "");
    }

    /**
     * 
     * 将String的编码转成base64
     * 
     * @param param
     * @return
     */
    public static String encodeString(String param) {
        String result = "";

        try {
            // A null param throws inside the try, so the method returns "".
            result = Base64Util.encode(param.getBytes("UTF-8"), 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
