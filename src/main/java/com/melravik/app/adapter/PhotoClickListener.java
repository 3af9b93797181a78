/*
 * Opens the photo pager activity at the tapped photo, passing the adapter's whole path list and
 * turning on its delete option.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.bravoza.lib.photopicker.PhotoPagerActivity;

class PhotoClickListener implements View.OnClickListener {
	final PhotoAdapter adapter;
	final int position;
	
	PhotoClickListener(PhotoAdapter adapter, int position) {
		this.adapter = adapter;; 
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.context, PhotoPagerActivity.class);
		// Index into the list sent as "photos", so the pager starts on the tapped image.
		intent.putExtra("current_item", position);
		intent.putExtra("photos", adapter.photoPaths);
		intent.putExtra("show_delete", true);
		adapter.context.startActivity(intent);
		
		
	}
	
}
