/*
 * Shows a RecyclerView of images read from local file paths, each center-cropped to fill its cell.
 * Each bind attaches a PhotoClickListener holding this adapter and the position, so a tap opens a
 * pager over the whole path list starting at that photo. The holder hides its selection overlay
 * when it is created.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melravik.app.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>{
	private LayoutInflater inflater;

	ArrayList<String> photoPaths = new ArrayList<String>();

	Context context;

	public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
		super();
		this.photoPaths = photoPaths;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = inflater.inflate(R.layout.item_photo, parent, false);

		return new PhotoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, int position) {
		// Each path is taken as a file on the device and wrapped in a file Uri for Glide.
		Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
		// thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads;
		// noimage is shown if loading fails.
		Glide.with(context).load(uri).centerCrop().thumbnail(0.1f).placeholder(R.drawable.loading).error(R.drawable.noimage).into(holder.photoImage);
		holder.photoImage.setOnClickListener(new PhotoClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		return photoPaths.size();
	}

	public static class PhotoViewHolder extends RecyclerView.ViewHolder {
		
		
		private ImageView photoImage;
		private View selectedView;
		
		public PhotoViewHolder(View itemView) {
			super(itemView);

			photoImage = (ImageView) itemView.findViewById(R.id.iv_photo);
			selectedView = itemView.findViewById(R.id.v_selected);
			// The overlay is hidden once at creation, and nothing in this adapter shows it again.
			selectedView.setVisibility(View.GONE);
		}

	}

	
}
