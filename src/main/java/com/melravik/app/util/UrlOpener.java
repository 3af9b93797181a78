/*
 * Turns a link into a view intent restricted to this app's package. It starts that intent from an
 * activity for a result, or from any other context in a new task; when no page matches, the
 * failure is only logged.
 */
package com.melravik.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravoza.lib.utils.LogUtil;

/**
 * 打开链接：应用内链接（melravik://）交给清单中声明该链接的页面，网页链接包装成 melravik://web?url=... 由内置浏览器打开。
 * 链接同时以 jumpuri 附加传给目标页面。
 */
public class UrlOpener {

    public static final String SCHEME = "melravik";

    public static boolean canOpen(String url) {
        return url != null && url.startsWith(SCHEME + "://");
    }

    public static void open(Context context, String url) {
        open(context, null, url, null, 0);
    }

    public static void open(Context context, Bundle extras, String url, String title, int requestCode) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!canOpen(url)) {
            url = SCHEME + "://web?url=" + Uri.encode(url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.putExtra("jumpuri", url);
        if (extras != null) {
            // Extras are added after jumpuri, so extras that carry their own jumpuri replace it;
            // title is put afterwards and wins over any title in the extras.
            intent.putExtras(extras);
        }
        if (title != null) {
            intent.putExtra("title", title);
        }
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // A context that is not an activity can only start an activity in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.error("UrlOpener", "no page for " + url);
        }
    }
}
