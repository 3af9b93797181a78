/*
 * Splits the part of a link between the first '?' and the next '#' on '&', decodes each name and
 * value, and returns them; a null link or one without '?' gives empty params.
 */
package com.valvilor.common;

import android.net.Uri;

/**
 * Reads the query parameters of a link such as melravik://web?url=...&amp;share=1.
 */
public class UrlParser {

    public static UrlParams parse(String url) {
        UrlParams params = new UrlParams();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=', or starting with it, is kept whole as a name with value "";
            // empty pairs are skipped; a repeated name keeps its last value.
            if (eq > 0) {
                params.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            } else if (pair.length() > 0) {
                params.put(Uri.decode(pair), "");
            }
        }
        return params;
    }
}
