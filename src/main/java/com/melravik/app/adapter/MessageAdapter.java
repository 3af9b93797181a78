/*
 * Shows messages in one row layout that holds three sections: red packet, prize win and system.
 * The message type picks the section. Each bind shows one section, hides the others, fills its
 * texts and attaches click listeners that hold this adapter so they can use its context. The
 * unread dot follows is_read. Rows are reused through MessageHolder in the view tag, and when the
 * last visible row nears the end, OnLoadMoreListener is called with the position being drawn.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter
{
	private List<VOMessage> messages;
	/**
	 * Package-private so the click listeners in this package can start activities and open URLs
	 * with it.
	 */
	Context context;
	private ListView listView;
	private OnLoadMoreListener listener = null;
			
	public MessageAdapter( Context context, ListView listView, List<VOMessage> messages, OnLoadMoreListener listener )
	{
		this.context = context;
		this.listView = listView;
		this.listener = listener;
		// Null becomes an empty list; a non-null list is held by reference, not copied.
		this.messages = messages == null ? new ArrayList<VOMessage>() : messages;
	}

	@Override
	public int getCount()
	{
		return messages.size();
	}

	@Override
	public Object getItem(int position)
	{
		return messages.get(position);
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		final VOMessage message = messages.get(position);
		
		MessageHolder holder;
		if( convertView == null )
		{
			holder = new MessageHolder();
			convertView    = LayoutInflater.from(context).inflate(R.layout.message_item, null);
			holder.image   = (ImageView) convertView.findViewById(R.id.image);
			holder.unreadDot   = convertView.findViewById(R.id.point);
			holder.hbTitle = (TextView) convertView.findViewById(R.id.hb_title);	//红包title
			holder.hbAddTime = (TextView) convertView.findViewById(R.id.hb_add_time);
			holder.hbSee = (TextView) convertView.findViewById(R.id.hb_see);
			holder.hbLayout = (LinearLayout) convertView.findViewById(R.id.hb_layout);
			holder.zjThumb = (ImageView) convertView.findViewById(R.id.zj_thumb);	//中奖 缩略图
			holder.unreadDot = convertView.findViewById(R.id.point);
			holder.zjTitle = (TextView) convertView.findViewById(R.id.zj_title);	//中奖 title
			holder.zjProductTitle = (TextView) convertView.findViewById(R.id.zj_product_title);   //中奖 商品title
			holder.zjGonumberSum = (TextView) convertView.findViewById(R.id.zj_gonumber_sum); 	//中奖 参与人次数
			holder.zjShowQishu = (TextView) convertView.findViewById(R.id.zj_show_qishu);	//中奖 期号
			holder.zjAddTime = (TextView) convertView.findViewById(R.id.zj_add_time);	//中奖 发布时间
			holder.zjSee = (TextView) convertView.findViewById(R.id.zj_see);	//中奖 查看按钮
			holder.zjLayout = (LinearLayout) convertView.findViewById(R.id.zj_layout);
			holder.xtTitle = (TextView) convertView.findViewById(R.id.xt_title);	//系统 title
			holder.xtAddTime = (TextView) convertView.findViewById(R.id.xt_add_time);	//系统 发布时间
			holder.xtSee = (ImageView) convertView.findViewById(R.id.xt_see);	//展开按钮
			holder.xtLayout = (LinearLayout) convertView.findViewById(R.id.xt_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MessageHolder) convertView.getTag();
		}

		// Types "2" and "3" both select the red packet section. A type that matches no branch
		// leaves all three section visibilities as the reused row last had them, and a null type
		// throws.
		if(message.type.equals("2")||message.type.equals("3"))//2、3型 红包
		{
			holder.hbLayout.setVisibility(View.VISIBLE);	//显示 红包信息
			holder.zjLayout.setVisibility(View.GONE);
			holder.xtLayout.setVisibility(View.GONE);
			holder.image.setImageResource(R.drawable.ic_message_hongbao);	//显示红包图标
			holder.hbTitle.setText(Html.fromHtml(message.title));	//显示title
			holder.hbAddTime.setText(Html.fromHtml(message.add_time));	//显示 发布时间
			// Listeners are created again on each bind, so a reused row acts on the message it
			// shows now.
			holder.hbSee.setOnClickListener(new RedpackageClickListener(this,holder));
		}
		else if(message.type.equals("1"))//1型 中奖
		{
			holder.hbLayout.setVisibility(View.GONE);
			holder.zjLayout.setVisibility(View.VISIBLE);	//显示 中奖信息
			holder.xtLayout.setVisibility(View.GONE);
			holder.image.setImageResource(R.drawable.ic_message_zhongjiang);//显示中奖图标
			holder.zjTitle.setText(Html.fromHtml(message.title));	//显示title
			// Each value is wrapped in a font tag and rendered by Html.fromHtml, so only the value
			// part takes the given color.
			holder.zjProductTitle.setText(Html.fromHtml("商品：<font color='#999999'>" + message.product_title + "</font>"));	//显示商品title
			holder.zjGonumberSum.setText(Html.fromHtml("参与<font color='red'>" + message.q_user_gonumber_sum + "</font>人次"));	//显示参与人次数
			holder.zjShowQishu.setText(Html.fromHtml("期号：<font color='#999999'>" + message.show_qishu + "</font>"));	//显示期号
			holder.zjAddTime.setText(Html.fromHtml(message.add_time));	//显示 发布时间

			// loadThumb expands the thumb path and shows the image through Glide.
			loadThumb(message.thumb, holder.zjThumb);	//加载显示 中奖 缩略图
			holder.zjSee.setOnClickListener(new ProductClickListener(this,holder,message));
		}
		else if(message.type.equals("5"))//5型 系统
		{
			holder.hbLayout.setVisibility(View.GONE);
			holder.zjLayout.setVisibility(View.GONE);
			holder.xtLayout.setVisibility(View.VISIBLE);	//显示 系统信息
			holder.image.setImageResource(R.drawable.ic_message_system);//显示系统图标
			holder.xtTitle.setText(Html.fromHtml(message.title));	//显示title
			// A title click opens message.target_url, while xtSee toggles how many lines the title
			// shows.
			holder.xtTitle.setOnClickListener(new MessageTitleClickListener(this,message));
			// Unlike the other sections, this time is set as plain text, so any markup in add_time
			// shows literally.
			holder.xtAddTime.setText(message.add_time);	//显示 发布时间
			holder.xtSee.setOnClickListener(new MessageExpandClickListener(this,holder,message));
		}

		// Only "1" counts as read and hides the dot. INVISIBLE keeps the dot's space so the row
		// does not shift. A null is_read throws.
		if(message.is_read.equals("1"))
			holder.unreadDot.setVisibility(View.INVISIBLE);
		else
			holder.unreadDot.setVisibility(View.VISIBLE);

		int lastVisiblePosition = listView.getLastVisiblePosition();
		// With 30 messages, last visible positions 28 to 30 trigger the call. It repeats for each
		// row drawn while this holds, each time with that row's position.
		if( getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount() )
		{
			listener.onLoadMore(position);
		}
		return convertView;
	}

    private void loadThumb(String thumb, ImageView iv)
	{
		// Glide is given the application context, so loads are not bound to the screen's
		// lifecycle; a failed load shows icon_loading instead of noimage.
		String url = AppConfig.getFullImageUrl(thumb);
		Glide.
				with(BaseApplication.getInstance().getApplicationContext()).
				load(url).
				fitCenter().
				placeholder(R.drawable.loading).
				error(R.drawable.icon_loading).
				dontAnimate().
				into(iv);
	}

	public interface OnLoadMoreListener
	{
		void onLoadMore(Integer position);
	}

	/**
	 * Views for all three sections of one row, looked up once at inflation; every row contains
	 * each section and only their visibility changes.
	 */
	static class MessageHolder
	{
		ImageView image;	//消息 图标
		View unreadDot;
		TextView hbTitle;	//红包 title
		TextView hbAddTime;	//红包 发布时间
		TextView hbSee;	//红包 查看按钮
		LinearLayout hbLayout;
		ImageView zjThumb;	//中奖 缩略图
		TextView zjTitle;	//中奖 title
		TextView zjProductTitle;	//中奖 商品title
		TextView zjGonumberSum;	//中奖 参与人次数
		TextView zjShowQishu;	//中奖 期号
		TextView zjAddTime;	//中奖 发布时间
		TextView zjSee;	//中奖 查看按钮
		LinearLayout zjLayout;
		TextView xtTitle;	//系统 title
		TextView xtAddTime;	//系统 发布时间
		ImageView xtSee;	//展开按钮
		LinearLayout xtLayout;
	}
}
