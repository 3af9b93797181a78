/*
 * Binds VODuobaoRecord entries to ListView rows for the JieXiao screen: username, ip,
 * participation count, formatted time, a grade badge, a divider line and a circle-cropped avatar.
 * The host can replace the whole list through setRecords. The avatar and username listeners read
 * adapter.records when clicked, so they follow the latest list. As rows near the end become
 * visible, getView calls the supplied listener so the host can load more. Whether the grade badge
 * shows is read from default shared preferences on every bind.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class DuobaoJoinJieXiaoAdapter extends BaseAdapter
{
    Context context;
    List<VODuobaoRecord> records;
    private OnLastItemVisibleListener listener = null;
    private ListView listView;

    /**
     * A null list becomes an empty one. listView must be the view this adapter feeds, since
     * getView asks it for the last visible position.
     */
    public DuobaoJoinJieXiaoAdapter(Context context, ListView listView, List<VODuobaoRecord> records, OnLastItemVisibleListener listener)
    {
        this.records = records;
        this.context = context;
        this.listView = listView;
        this.listener = listener;
        if(records == null) this.records = new ArrayList<VODuobaoRecord>();
    }
    /**
     * @param records
     *            the records to set
     */
    public void setRecords(List<VODuobaoRecord> records)
    {
        // Keeps the given list by reference, treating null as empty, then calls
        // notifyDataSetChanged so visible rows are rebound against the new list.
        this.records = records;
        if(records == null) this.records = new ArrayList<VODuobaoRecord>();
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return records.size();
    }

    public Object getItem(int arg0)
    {
        return records.get(arg0);
    }

    public long getItemId(int arg0)
    {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String time = TimeFormatUtils.formatMillisToDateTime(records.get(position).time);
        ViewHolder viewHolder;
        // A recycled view is reused only when its tag holds a ViewHolder. A view without one is
        // dropped and a fresh row is inflated, with every child looked up once and cached in the
        // tag.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.duobao_join_listview_item_for_jiexiao, null);

            viewHolder.usernameView = (TextView) convertView.findViewById(R.id.text_username);
            viewHolder.ipView = (TextView) convertView.findViewById(R.id.text_ip);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.text_count);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.imageview);
            viewHolder.lineView = (View)convertView.findViewById(R.id.line);
            viewHolder.gradeView = (ImageView) convertView.findViewById(R.id.iv_user_gradle);
            convertView.setTag(viewHolder);
        } else
        {
        	viewHolder = (ViewHolder) convertView.getTag();
    		if(viewHolder == null)
    		{
    			viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.duobao_join_listview_item_for_jiexiao, null);
                viewHolder.usernameView = (TextView) convertView.findViewById(R.id.text_username);
                viewHolder.ipView = (TextView) convertView.findViewById(R.id.text_ip);
                viewHolder.countView = (TextView) convertView.findViewById(R.id.text_count);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.text_time);
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.imageview);
                viewHolder.gradeView = (ImageView) convertView.findViewById(R.id.iv_user_gradle);
                viewHolder.lineView = (View)convertView.findViewById(R.id.line);
                convertView.setTag(viewHolder);
    		}

        }

        // Any stored value other than "0" shows the badge. With nothing stored, the default "0"
        // hides it.
        String gradle = PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(convertView.getContext()), "voApplication.is_grade_show", "0");
        viewHolder.gradeView.setVisibility(gradle.equals("0")?View.GONE:View.VISIBLE);
        // The grade becomes the image level of the user_gradle drawable; for example, grade "3"
        // selects level 3. A grade that fails to parse, including null, falls back to level 0. The
        // level is set even while the badge is hidden.
        try{
        	int grade = Integer.parseInt(records.get(position).grade);    
        	viewHolder.gradeView.setImageResource(R.drawable.user_gradle);
        	viewHolder.gradeView.setImageLevel(grade);
        }catch(Exception e){
           	viewHolder.gradeView.setImageResource(R.drawable.user_gradle);
           	viewHolder.gradeView.setImageLevel(0);
        }
        viewHolder.usernameView.setText(records.get(position).username);
        // A null or empty ip hides the view. Otherwise each comma becomes two spaces plus "IP:",
        // so "A,B" shows as " A  IP:B".
        if(!TextUtils.isEmpty(records.get(position).ip)){
        	viewHolder.ipView.setText(" "+records.get(position).ip.replace(",", "  IP:"));
        	viewHolder.ipView.setVisibility(View.VISIBLE);
        }else 
            viewHolder.ipView.setVisibility(View.GONE);
        viewHolder.countView.setText(Html.fromHtml("参与了<font color = '#ff0000'> " + records.get(position).gonumber + "</font>人次"));
        viewHolder.timeView.setText("  " + time);
        // Only the last row hides its divider, and INVISIBLE keeps the row's height. The else
        // branch restores the divider on recycled rows that were last before.
        if(position==records.size()-1){
        	viewHolder.lineView.setVisibility(View.INVISIBLE);
        }else{
        	viewHolder.lineView.setVisibility(View.VISIBLE);

        }
        // Recreated on each bind because a recycled row now stands for a different position.
        viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this, position));
        viewHolder.usernameView.setOnClickListener(new UsernameClickListener2(this, position));

        String uri = "";
        // A null photo skips loading and shows the default image in place of what the recycled
        // row last showed.
        if (records.get(position).uphoto != null)
        {   // relative photo paths get the image host prepended
            uri = AppConfig.getFullImageUrl(((VODuobaoRecord) records.get(position)).uphoto);
            LogUtil.warn("DuobaoJoinListAdapter", "image.url=" + uri);     
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(uri).fitCenter().placeholder(R.drawable.loading)
                    .error(R.drawable.icon_loading).dontAnimate()
                    .transform(new CircleCropTransform(context)).into(viewHolder.avatarView);
        }
        else
        {
            // Clearing cancels any pending Glide load on this recycled view, so an earlier request
            // cannot overwrite the default image later.
            Glide.clear(viewHolder.avatarView);
            viewHolder.avatarView.setImageResource(R.drawable.icon_loading);
        }
        // With 10 records this fires on every bind while the last visible index is 8, 9 or 10. It
        // passes the bound row's position.
        int lastPosition = listView.getLastVisiblePosition();
        if (getCount() - 2 <= lastPosition && lastPosition <= getCount())
        {
            listener.onLastItemVisible(position);
        }
        return convertView;
    }

    private static class ViewHolder
    {
        TextView usernameView;
        TextView ipView;
        TextView countView;
        TextView timeView;
        ImageView avatarView;
        public View lineView;
        ImageView gradeView;
    }

    /**
     * This interface is distinct from DuobaoJoinAdapter's interface of the same name; hosts
     * implement this one for this adapter.
     */
    public interface OnLastItemVisibleListener
    {
        public void onLastItemVisible(Integer position);
    }

}
