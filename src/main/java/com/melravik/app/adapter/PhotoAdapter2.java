/*
 * Shows the local photos picked for a post, plus an add tile. setPhotos copies the paths and
 * appends the sentinel "empty". bind draws that sentinel as the add icon, and
 * PhotoItemClickListener routes taps on it to onAddClick. Other entries are loaded from file with
 * Glide, and taps on them are routed to onPhotoClick. getView inflates a new view with a new
 * holder and listener on every call.
 */
package com.melravik.app.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melravik.app.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 晒单 添加图片的数据配置器
 * 图片不足 9 张时，末尾追加一项 "empty" 作为添加按钮
 */
public class PhotoAdapter2 extends BaseAdapter {

    /**
     * Taps do nothing while this is null.
     */
    OnPhotoClickListener listener;
    /**
     * File paths, possibly followed by a trailing "empty" entry; getCount includes the sentinel.
     */
    private ArrayList<String> photos = new ArrayList<String>();

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getPhoto(arg0);
    }

    public String getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is never reused; each call inflates and binds a new row.
        View convertView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);

        PhotoHolder holder = new PhotoHolder(convertView1);
        bindClickListener(holder);
        holder.bind(getPhoto(position), position);
        return convertView1;
    }

    private void bindClickListener(PhotoHolder holder) {
        PhotoItemClickListener clickListener = new PhotoItemClickListener(this, holder);
        holder.image.setOnClickListener(clickListener);
    }

    static class PhotoHolder {
        ImageView image;
        View selectedView;

        int position;

        public PhotoHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.iv_photo);
            selectedView = convertView.findViewById(R.id.v_selected);
            // The selection marker is hidden for every row.
            selectedView.setVisibility(View.GONE);


        }

        public void bind(String url, int position) {
            this.position = position;

            // The sentinel has to match "empty" exactly, and url must not be null because equals
            // is called on it.
            if (url.equals("empty")) {

                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setBackgroundResource(R.drawable.photo_no__bg);
                image.setImageResource(R.drawable.icon_addpic_shaidan);
            } else {

                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundResource(R.drawable.photo_bg);
                Uri uri = Uri.fromFile(new File(url));
                // Each entry is a filesystem path turned into a file Uri. A tenth-size thumbnail
                // is shown first, then the full image.
                Glide.with(image.getContext()).load(uri).centerCrop().thumbnail(0.1f).placeholder(R.drawable.loading).error(R.drawable.noimage).into(image);

            }


        }

    }

    public void setPhotoClickListener(OnPhotoClickListener listener) {
        // Null is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface OnPhotoClickListener {

        void onAddClick();

        void onPhotoClick(int position);

    }

    public void setPhotos(ArrayList<String> photos) {
        if (photos == null) return;
        this.photos.clear();
        this.photos.addAll(photos);
        // The sentinel is added whenever the list does not hold exactly 9 paths: 0 paths give 1
        // item, 3 paths give 4 items, and 9 paths give 9 items with no add tile.
        if (photos.size() == 0 || photos.size() != 9)
            this.photos.add("empty");
        notifyDataSetChanged();
    }


}
