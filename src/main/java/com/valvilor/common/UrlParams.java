package com.valvilor.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters of a link, decoded, as UrlParser reads them.
 */
public class UrlParams {

    private final Map<String, String> params = new HashMap<String, String>();

    void put(String name, String value) {
        params.put(name, value);
    }

    /** The decoded value of a parameter, or null when the link has none. */
    public String getParam(String name) {
        return params.get(name);
    }
}
