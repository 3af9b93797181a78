/*
 * Binds comment records to list rows, each showing a circular avatar, the user name, the time
 * formatted to the minute and the comment text. Rows are recycled through a ViewHolder kept in the
 * view tag. Every bind checks how close the list's last visible row is to the end and, if near,
 * calls the load-more callback. It also attaches a CommentClickListener, so tapping an avatar
 * opens that commenter's home page.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOPingLun;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.widget.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	
	/**
	 * Holder of the row currently being bound; getView assigns it and loadAvatar reads it, so
	 * loadAvatar must run after getView has set the holder for the same row.
	 */
	private ViewHolder holder;
	
	public interface OnLoadMoreListener {
		public void loadMore(Integer n);
	}
	
	private OnLoadMoreListener loadMoreListener = null;
	
	private ListView listView;
	//评论信息
	Context context;
	/**
	 * Never null after construction: a null list passed in is replaced by an empty one, so
	 * getCount then returns 0.
	 */
	private List<VOPingLun> comments;
	
	public CommentListAdapter(Context context,ListView listView,List<VOPingLun> comments ,OnLoadMoreListener loadMoreListener) {
		this.comments = comments;
		this.context = context;
		this.listView = listView;
		this.loadMoreListener = loadMoreListener;
		if (comments == null) {
			this.comments = new ArrayList<VOPingLun>();
		} else {
			this.comments = comments;
		}
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}
	
	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VOPingLun comment = comments.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pinglun_listview_item, null);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.imageview);
			holder.userNameText =(TextView) convertView.findViewById(R.id.text_username);
			holder.timeText =(TextView) convertView.findViewById(R.id.text_time);
			holder.contentText =(TextView) convertView.findViewById(R.id.text_content);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		loadAvatar(comment.sdhf_img, holder.avatarImage);
		holder.timeText.setText(TimeFormatUtils.formatTimestampToMinute(comment.sdhf_time));
		holder.userNameText.setText(comment.sdhf_username);
		holder.contentText.setText(comment.sdhf_content);
		//滚动翻页，懒加载
		int last = listView.getLastVisiblePosition();
		// Fires when the last visible row is within two of the end. With 20 comments, last = 18 or
		// 19 calls loadMore with the position being bound, while last = 17 does not. Because this
		// runs on every bind near the end, the callback can be reached more than once for the same
		// page.
		if ((getCount() - 2) <= last  &&  last <= getCount()) {
			loadMoreListener.loadMore(position);
		}
		
		holder.avatarImage.setOnClickListener(new CommentClickListener(this, comment));
		
		return convertView;
	}
	
	private void loadAvatar(String url,ImageView imageView) {
		url = AppConfig.getFullImageUrl(url);
		// Loads into holder.avatarImage, the row getView just bound, rather than the imageView
		// argument. The path is expanded to a full URL, shown with the loading placeholder and
		// icon_loading on error, and cropped to a circle; the application context keeps the
		// request independent of the activity.
		Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).fitCenter().placeholder(R.drawable.loading).error(R.drawable.icon_loading).dontAnimate().transform(new CircleCropTransform(context)).into(holder.avatarImage);
	}

	private static class ViewHolder {
		ImageView avatarImage;
		TextView userNameText;
		TextView timeText;
		TextView contentText;
	}
}
