/*
 * Shows the static promotion layout under a toolbar titled 推广活动, with no other behaviour.
 */
package com.melravik.app;

import android.os.Bundle;

/**
 * 推广活动
 */

public class Activity_Tuiguang extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguang);//正常页面显示
        setupToolbar("推广活动");
    }


}
