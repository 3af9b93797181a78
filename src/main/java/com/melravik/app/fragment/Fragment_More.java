package com.melravik.app.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;

@SuppressLint("NewApi")
public class Fragment_More extends PreferenceFragment {

    public static final String TAG = Fragment_More.class.getSimpleName();

    public static final Uri RUN_URI = new Uri.Builder().scheme("fragments")
            .authority("Fragment_Run").build();

    /**
     * Defers entirely to PreferenceFragment, and no preferences are loaded here.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }


}
