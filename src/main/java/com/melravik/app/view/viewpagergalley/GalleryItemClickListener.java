/*
 * Turns a click inside one page's grid into an overall item index and passes it to the gallery's
 * click listener, if one is set.
 */
package com.melravik.app.view.viewpagergalley;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GridViewGallery gallery;
	final int pageIndex;
	GalleryItemClickListener(GridViewGallery gallery,int pageIndex){
	this.gallery = gallery;
	this.pageIndex=pageIndex;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (gallery.itemClickListener != null) {
			// Each page holds four items, so position 2 on page 1 gives 1 * 4 + 2 = 6.
			gallery.itemClickListener.onItemClick(pageIndex * 4 + position);
		}
	}
}
