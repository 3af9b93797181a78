package com.melravik.app;

import android.app.Activity;
import android.os.Bundle;

import com.melravik.app.util.DialogUtil;

/**
 * Activity that sets no layout and only passes itself to DialogUtil.showNewPeopleGuide when
 * created.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtil.showNewPeopleGuide(this);
    }
}
