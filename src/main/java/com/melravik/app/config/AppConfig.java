/*
 * Loads assets/app.properties once on first use and builds the server, web and image addresses
 * from it while the class initialises. The remaining statics are shared mutable values that other
 * code sets and reads.
 */
package com.melravik.app.config;

import com.melravik.app.BaseApplication;
import com.melravik.app.model.VOFunction;
import com.bravoza.lib.utils.PropertiesUtil;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * 应用配置：服务器、网页与图片地址取自 assets/app.properties；客服信息等由启动接口填入。
 */
public class AppConfig {

    /**
     * Null until the first setting call; then loaded once and shared by all callers.
     */
    private static Properties settings;

    /** 配置文件中的一项，缺省为空串。 */
    public static synchronized String setting(String key) {
        // The method is synchronized, so concurrent first calls read the file only once; a read
        // failure during class initialisation surfaces as ExceptionInInitializerError.
        if (settings == null) {
            try {
                InputStream in = BaseApplication.getInstance().getAssets().open("app.properties");
                settings = PropertiesUtil.loadProperties(in);
                in.close();
            } catch (Exception e) {
                throw new IllegalStateException("assets/app.properties unreadable", e);
            }
        }
        // A missing key yields an empty string, not null.
        return settings.getProperty(key, "");
    }

    /** 接口地址，接口路径接在其后。 */
    public static final String SERVER_URL = setting("server_url");
    /**
     * Static initialisers run in textual order, so the URLs below that append paths to
     * WEB_BASE_URL must stay after it.
     */
    public static final String WEB_BASE_URL = setting("web_url");
    /** 相对图片路径的前缀。 */
    public static final String IMAGE_BASE_URL = setting("image_url");
    /** 商品图文详情页，后接 pid。 */
    public static final String PRODUCT_CONTENT_URL = WEB_BASE_URL + "h5/goods/content/";
    /** 计算规则页，后接 pid。 */
    public static final String CALCULATE_URL = WEB_BASE_URL + "h5/compute/";
    public static final String ALIPAY_URL = WEB_BASE_URL + "pay/alipay?pay=alipay";
    public static final String GOSHOPS_URL = WEB_BASE_URL + "pay/goshops?pay=goshops";
    public static final String avatarUploadUrl = SERVER_URL + "member/uploadAvatar";
    /** 应用下载页，分享时使用。 */
    public static final String x = WEB_BASE_URL;
    /**
     * Needs the BaseApplication instance when AppConfig is first loaded, as the settings read
     * does.
     */
    public static final String IMAGE_CACHE_DIR =
            BaseApplication.getInstance().getCacheDir().getAbsolutePath() + "/ads/";

    public static String customerPhone = "";
    public static String customerTime = "";
    public static String customerQq = "";
    public static String configValue = "";
    public static List<VOFunction> functionList;
    public static boolean mainTabStarted = false;

    /**
     * VERIFY is what the car screen sends after the keyboard closes, to re-check a typed count.
     */
    public enum NumberChange {
        INCREASE, REDUCE, VERIFY
    }

    /** 相对路径补全为图片地址，完整地址原样返回。 */
    public static String getFullImageUrl(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("http://") || path.startsWith("https://") ? path : IMAGE_BASE_URL + path;
    }
}
