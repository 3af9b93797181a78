/*
 * Opens Activity_ViewPager for a tapped grid image. It passes the adapter's whole URL list under
 * image_urls and the tapped index under position, so the viewer can start at that image.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ViewPager;

class ImageClickListener implements View.OnClickListener{
    final ImageGridAdapter adapter;
    final int position;
    ImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, Activity_ViewPager.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_urls", adapter.imageUrls);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
