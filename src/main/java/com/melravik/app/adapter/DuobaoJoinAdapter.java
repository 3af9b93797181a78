/*
 * Binds VODuobaoRecord entries to ListView rows showing username, ip, count, time and a
 * circle-cropped avatar. It calls a caller-supplied listener as the end of the list comes into
 * view so the host can load more. Each bind attaches new avatar and username listeners that open
 * the record's personal home page. The records list is kept by reference, so changes to it appear
 * once the host calls notifyDataSetChanged.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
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

import java.util.ArrayList;
import java.util.List;

public class DuobaoJoinAdapter extends BaseAdapter
{
    Context context;
    List<VODuobaoRecord> records;

    private OnLastItemVisibleListener listener = null;
    private ListView listView;
    /**
     * A null list becomes an empty one so getCount returns 0. listView must be the view this
     * adapter feeds, because getView reads its last visible position.
     */
    public DuobaoJoinAdapter(Context context, ListView listView, List<VODuobaoRecord> records, OnLastItemVisibleListener listener)
    {
        this.records = records;
        this.context = context;
        this.listView = listView;
        this.listener = listener;
        if(records == null) this.records = new ArrayList<VODuobaoRecord>();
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
        // The id is the position itself, so a row's id changes when records are inserted or
        // removed ahead of it.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // Rows are recycled: a row is inflated only when convertView is null, and its child views
        // are cached in a ViewHolder tag so later binds skip findViewById.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.duobao_join_listview_item, null);

            viewHolder.usernameView = (TextView) convertView.findViewById(R.id.text_username);
            viewHolder.ipView = (TextView) convertView.findViewById(R.id.text_ip);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.text_count);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.usernameView.setText(records.get(position).username);
        viewHolder.ipView.setText("(" + records.get(position).ip + ")");
        // The count goes through Html.fromHtml so that gonumber shows inside a red font tag.
        viewHolder.countView.setText(Html.fromHtml("夺宝了<font color = 'red'> " + records.get(position).gonumber + "</font>人次"));
        viewHolder.timeView.setText(TimeFormatUtils.formatTimestampToMinute(records.get(position).time));

        // Listeners are recreated on every bind because a recycled row's position changes. Each
        // one holds this adapter and the position, and reads the record only when clicked.
        viewHolder.imageView.setOnClickListener(new ImageClickListener3(this, position));
        viewHolder.usernameView.setOnClickListener(new UsernameClickListener(this, position));

        // relative photo paths get the image host prepended
        String uri = "";
        uri = AppConfig.getFullImageUrl(((VODuobaoRecord) records.get(position)).uphoto);
        LogUtil.warn("DuobaoJoinListAdapter", "image.url=" + uri);
        // Glide is given the application context, so the load does not follow the host activity's
        // lifecycle. The loading drawable shows while waiting and noimage shows on failure.
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(uri).fitCenter().placeholder(R.drawable.loading)
                .error(R.drawable.noimage).dontAnimate()
                .transform(new CircleCropTransform(context)).into(viewHolder.imageView);

        // With 10 records the listener fires while the last visible index is 8, 9 or 10, once for
        // each row bound in that state. It receives the bound row's position, not the last visible
        // index.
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
        ImageView imageView;
    }

    /**
     * Held as a field rather than a local; getView assigns it on every call before using it.
     */
    private ViewHolder viewHolder;

    /**
     * Load-more callback; the same scroll state can trigger it several times.
     */
    public interface OnLastItemVisibleListener
    {
        public void onLastItemVisible(Integer position);
    }

}
