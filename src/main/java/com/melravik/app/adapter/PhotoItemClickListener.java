/*
 * Routes a photo grid tap to the adapter's listener. It calls onAddClick for the "empty" add tile
 * and onPhotoClick with the position for any other entry.
 */
package com.melravik.app.adapter;

import android.view.View;

/**
 * 图片点击监听器
 * <p>
 * 点击的是“添加图片”按钮时调用 onAddClick()，否则调用 onPhotoClick()
 */
class PhotoItemClickListener implements View.OnClickListener {

    final PhotoAdapter2 adapter;
    final PhotoAdapter2.PhotoHolder holder;

    PhotoItemClickListener(PhotoAdapter2 adapter, PhotoAdapter2.PhotoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder at tap time. For example, with 3 paths the add tile
        // sits at position 3 and reaches onAddClick.
        if (adapter.getPhoto(holder.position).equals("empty")) {
            if (adapter.listener != null) adapter.listener.onAddClick();
        } else {
            if (adapter.listener != null) adapter.listener.onPhotoClick(holder.position);
        }
    }

}
