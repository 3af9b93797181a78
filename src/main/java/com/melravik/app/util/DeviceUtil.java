/*
 * Reports device facts: a per-install random identifier kept in preferences, the Android ID with
 * that identifier as fallback, screen size in pixels, external-storage state and free space. It
 * also returns an HttpURLConnection that is configured but not yet connected.
 */
package com.melravik.app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import com.bravoza.lib.utils.PrefsUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class DeviceUtil {

    /** 首次调用时生成并保存在偏好 device.uuid 中。 */
    public static String getUuid(Context context) {
        String uuid = PrefsUtil.getPrefString(context, "device.uuid");
        // Null and empty both count as unset, so the first call generates and stores a random UUID
        // and later calls read the stored one back.
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "device.uuid", uuid);
        }
        return uuid;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only a null Android ID falls back to the UUID; an empty string is returned as it is.
        return id == null ? getUuid(context) : id;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasEnoughSpace(long size) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The test is strictly greater, so with exactly size bytes free the answer is false.
        return stat.getAvailableBytes() > size;
    }

    public static HttpURLConnection openConnection(String url, boolean useCaches, boolean followRedirects)
            throws IOException {
        // The connect and read timeouts are both 15 seconds; connecting and reading are left to
        // the caller.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setUseCaches(useCaches);
        conn.setInstanceFollowRedirects(followRedirects);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }
}
