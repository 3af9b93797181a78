/*
 * Serves one page of a member privilege list to a grid. The whole list is kept, and pageIndex
 * together with pageSize selects the slice shown. getCount works out how many items fall on this
 * page, getView shifts each position into the full list, and each cell shows the title, colored by
 * availability, plus the icon.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOMemberPrivilege;

import java.util.ArrayList;

public class PrivilegeGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * totalSize is read from the list once at construction, so later changes to the list do not
	 * change getCount.
	 */
	private int pageIndex, pageSize, totalSize;
	private ArrayList<VOMemberPrivilege> privileges = new ArrayList<VOMemberPrivilege>();
	
	public PrivilegeGridAdapter(Context context, ArrayList<VOMemberPrivilege> privileges, int pageIndex, int pageSize) {
		this.inflater = LayoutInflater.from(context);
		this.privileges = privileges;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.totalSize = privileges.size();
	}

	@Override
	public int getCount() {
		// With 10 privileges and pageSize 8, pageCount is 1: page 0 returns 8 and page 1 returns
		// 10 - 8 = 2. When the total divides evenly, for example 16, page 2 returns 0.
		int pageCount = totalSize / pageSize;
		if ( pageIndex == pageCount ) {
			return totalSize - pageSize * pageIndex;
		} else {
			return pageSize;
		}
	}

	@Override
	public Object getItem(int position) {
		return getPrivilege(position);
	}

	/**
	 * Indexes the full list directly; getView adds the page offset itself before calling this.
	 */
	public VOMemberPrivilege getPrivilege(int position) {
		return privileges.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PrivilegeViewHolder holder = null;
    	if ( convertView == null ) {
			convertView = inflater.inflate(R.layout.privilege_gridview_item, null);
			holder = new PrivilegeViewHolder(convertView);
			convertView.setTag(holder);
    	} else {
    		holder = (PrivilegeViewHolder) convertView.getTag();
    	}
    	// The position is relative to this page, so page 1 with pageSize 8 binds list elements 8
    	// onward.
    	holder.bind(getPrivilege(pageIndex * pageSize + position));
    	
    	return convertView;
	} 
	/**
	 * View holder
	 */
	private class PrivilegeViewHolder {
		ImageView iconImage;
		TextView titleText;

		public PrivilegeViewHolder(View itemView) {
			iconImage = (ImageView) itemView.findViewById(R.id.img_privilege);
			titleText = (TextView) itemView.findViewById(R.id.tv_privilege);
		}
		public void bind(VOMemberPrivilege privilege) {
			titleText.setText(privilege.title);
			// TextUtils.equals treats a null iscan as unequal, so only the string "1" gets the
			// first color and every other value, including null, gets the second.
			if (TextUtils.equals("1", privilege.iscan)) {
				titleText.setTextColor(Color.parseColor("#ae7b3d"));
			} else {
				titleText.setTextColor(Color.parseColor("#dcdcdc"));
			}
			String iconUrl = privilege.icon;
			iconUrl = AppConfig.getFullImageUrl(iconUrl);
			Glide.with(BaseApplication.getInstance().getApplicationContext()).load(iconUrl).fitCenter().placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate().into(iconImage);
		}
	}
}
