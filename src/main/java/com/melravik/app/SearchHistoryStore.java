/*
 * Stores a string list under a preference key as one Gson JSON array and reads it back, so each
 * save replaces the whole list held under that key.
 */
package com.melravik.app;

import android.content.Context;

import com.bravoza.lib.utils.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of strings (the search history) as JSON in the default preferences.
 */
class SearchHistoryStore {

    void saveList(Context context, String key, List<String> list) {
        PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), key, new Gson().toJson(list));
    }

    /**
     * Never returns null: a missing or empty preference, or stored JSON that parses to null,
     * yields a new empty ArrayList the caller may fill.
     */
    List<String> getList(Context context, String key) {
        String json = PrefsUtil.getPrefString(context, key);
        List<String> list = null;
        if (json != null && json.length() > 0) {
            list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return list == null ? new ArrayList<String>() : list;
    }
}
