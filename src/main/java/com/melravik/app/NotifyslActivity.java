/*
 * Lists the stored system notifications. At creation it reads them from NotifysDB into the
 * notifications list, and the inner NotifyAdapter reads that list directly for counts and rows. A
 * pull-to-refresh listener and a dispatch handler are both built around this activity. Each row
 * gets a click listener bound to the notification it currently shows.
 */
package com.melravik.app;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.model.Notify;
import com.melravik.app.model.NotifysDB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 系统通知
 * 
 */
public class NotifyslActivity extends CommonActivity {

	PullToRefreshListView listView;
	NotifyAdapter adapter;

	private TextView emptyView2;

	ArrayList<Notify> notifications = new ArrayList<Notify>(); // 消息对象数组
	/**
	 * Created with the activity so that later messages can act on it.
	 */
	Handler handler = new NotifyDispatchHandler(this);

	// ---下拉刷新监听---
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullRefreshListener3(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a launching intent the activity closes before inflating any layout.
		if (this.getIntent() == null) {
			finish();
			return;
		}
		setContentView(R.layout.personal_center_message);
		NotifysDB db = new NotifysDB(this);
		// Replaces the initial empty list with the database result; the cast requires query to
		// return an ArrayList.
		notifications = (ArrayList<Notify>) db.query();

		initView();
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.listView_message);
		listView.setOnRefreshListener(refreshListener);
		// Created in code and hidden at first. The list's empty-view mechanism decides when it is
		// shown, which is when the adapter reports no rows.
		emptyView2 = new TextView(context);
		emptyView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView2.setText(getString(R.string.no_data));
		emptyView2.setTextSize(25);
		emptyView2.setTextColor(Color.BLACK);
		emptyView2.setVisibility(View.GONE);

		adapter = new NotifyAdapter();
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView2);
		((ListView) listView.getRefreshableView()).setDividerHeight(1);
	}

	/**
	 * 消息列表适配器
	 * 
	 */
	public class NotifyAdapter extends BaseAdapter {

		final NotifyslActivity activity = NotifyslActivity.this;

		@Override
		public int getCount() {
			return notifications.size();
		}

		@Override
		public Object getItem(int position) {
			return notifications.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change when the list is reloaded.
			return position;
		}

		/** 代码应该注意每次都是更新所有的显示资源 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the holder stored in their tag, so the three TextViews are
			// looked up only once per inflated row.
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(R.layout.signin_item_msg, null);
				holder = new ViewHolder();
				holder.time = (TextView) convertView.findViewById(R.id.tv_sendtime);
				holder.title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Notify notify = notifications.get(position);
			holder.time.setText(notify.getTime());
			holder.content.setText(notify.getContent());
			holder.title.setText(notify.getTitle());
            // A new listener is attached on every bind, so a recycled row opens the notification
            // now at this position, not the one it showed before.
            convertView.setOnClickListener(new NotifyItemClickListener(this,notify));
			return convertView;
		}

		private class ViewHolder {

			public TextView title, time, content;
		}

	}

}
