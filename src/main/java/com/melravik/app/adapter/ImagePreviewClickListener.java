/*
 * Opens Activity_ViewPager with the adapter's whole image list and the index of the tapped image,
 * passed in a Bundle.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ViewPager;

/**
 * 晒单图片的点击监听器，跳转到图片浏览页面
 */
class ImagePreviewClickListener implements View.OnClickListener {
    final ShaidanDetailAdapter.ShaidanHolder holder;
    final ShaidanDetailAdapter adapter;
    final int position;


    ImagePreviewClickListener(ShaidanDetailAdapter.ShaidanHolder holder, ShaidanDetailAdapter adapter, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, Activity_ViewPager.class);   // 图片详情页面
        Bundle b = new Bundle();
        // The adapter's url list is passed as it is, not the full URLs built in
        // ShaidanHolder.bind.
        b.putStringArrayList("image_urls", adapter.urls);
        // Index of the tapped image; for example 1 when the second of urls a, b, c is tapped.
        b.putInt("position", position);
        intent.putExtras(b);
        adapter.context.startActivity(intent);


    }

}
