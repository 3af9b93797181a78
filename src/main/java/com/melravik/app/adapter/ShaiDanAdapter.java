/*
 * Binds shared-win posts, one per row: the poster's name or masked mobile, a grade icon, the
 * product title, issue, time, participation count, post text, a round avatar and a grid of
 * attached photos. Clicking the name or avatar opens the poster's personal page, and clicking the
 * lucky view opens the product detail; these listeners start activities through the adapter's
 * context. Binding rows near the end of the list calls the load-more listener.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.util.TimeFormatUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.bravoza.lib.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ShaiDanAdapter extends BaseAdapter {
    private List<VOShaiDanRecord> shaiDanRecords;
    private ShaiDanLoadMoreListener loadMoreListener = null;
    Context context;
    private ListView listView;

    /**
     * Holds the holder of the row being bound; getView overwrites it on every call, so it means
     * something only during a bind.
     */
    private ShaiDanViewHolder holder;
    int currentPage = 0;

    public ShaiDanAdapter(Context context, ListView listView, List<VOShaiDanRecord> shaiDanRecords, ShaiDanLoadMoreListener listener) {
        this.shaiDanRecords = shaiDanRecords;
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = listener;
        // A null list becomes an empty one; a non-null list is kept by reference.
        this.shaiDanRecords = shaiDanRecords == null ? new ArrayList<>() : shaiDanRecords;
    }

    @Override
    public int getCount() {
        return shaiDanRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return shaiDanRecords.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final VOShaiDanRecord shaiDanRecord = shaiDanRecords.get(i);
        if (view == null) {
            holder = new ShaiDanViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.duobao_shaidan_listview_item, null);
            holder.usernameView = (TextView) view.findViewById(R.id.text_username);
            holder.titleView = (TextView) view.findViewById(R.id.text_title);
            holder.issueView = (TextView) view.findViewById(R.id.text_qihao);
            holder.contentView = (TextView) view.findViewById(R.id.text_content);
            holder.timeView = (TextView) view.findViewById(R.id.text_time);
            holder.photoView = (ImageView) view.findViewById(R.id.imageview);
            holder.participantsView = (TextView) view.findViewById(R.id.renci);
            holder.luckyView = (TextView) view.findViewById(R.id.test_lucky);
            holder.gradeIcon = (ImageView) view.findViewById(R.id.iv_user_gradle);
            holder.photoGrid = (GridView) view.findViewById(R.id.listview_item_gridview);
            holder.photoLayout = (LinearLayout) view.findViewById(R.id.imageview_layout);
            view.setTag(holder);
        } else {
            holder = (ShaiDanViewHolder) view.getTag();
        }
        // The name is cleared first, so a reused row shows nothing when sd_username is null.
        holder.usernameView.setText("");
        if (shaiDanRecord.sd_username != null) {
            if (!shaiDanRecord.sd_username.equals("")) {
                holder.usernameView.setText(shaiDanRecord.sd_username);
            } else if (!shaiDanRecord.sd_mobile.equals("")) {
                // When the username is empty, the mobile number is masked, so "12345678901" shows
                // as "123****8901". sd_mobile must then be at least 7 characters long. If both
                // fields are empty, the text is empty.
                holder.usernameView.setText(shaiDanRecord.sd_mobile.substring(0, 3) + "****" + shaiDanRecord.sd_mobile.substring(7));
            }
        }
        // 会员等级
        final String is_grade_show = PrefsUtil.getStringWithDefault(
                PrefsUtil.getDefaultPrefs(view.getContext()),
                "voApplication.is_grade_show", "0");
        // is_grade_show defaults to "0", which hides the icon; any other stored value shows it.
        holder.gradeIcon.setVisibility(is_grade_show.equals("0")?View.GONE:View.VISIBLE);

        try {
            // grade picks the level of the user_gradle drawable, so grade 3 sets level 3. A null
            // or unparsable grade falls back to level 0.
            int grade = Integer.parseInt(shaiDanRecords.get(i).grade);
            holder.gradeIcon.setImageResource(R.drawable.user_gradle);
            holder.gradeIcon.setImageLevel(grade);
        }catch (Exception e){
            holder.gradeIcon.setImageResource(R.drawable.user_gradle);
            holder.gradeIcon.setImageLevel(0);
        }
        // 点击用户名查看该用户信息
        holder.usernameView.setOnClickListener(new ShaiDanUserClickListener(this, shaiDanRecord));
        // 查看商品详情
        holder.luckyView.setOnClickListener(new ShaiDanProductClickListener(this, shaiDanRecord));

        // A null or empty title shows blank instead of being passed to Html.fromHtml.
        if (!TextUtils.isEmpty(shaiDanRecord.title)) {
            holder.titleView.setText(Html.fromHtml(shaiDanRecord.title));
        } else {
            holder.titleView.setText("");
        }
        holder.issueView.setText("期号：" + shaiDanRecord.sd_qishu);
        holder.timeView.setText(TimeFormatUtils.formatTimestampToMinute(shaiDanRecord.sd_time));
        // Html.fromHtml's result is joined to "人次" with +, so the line ends up as plain text; a
        // sum of 5 shows 参与5人次.
        holder.participantsView.setText(Html.fromHtml("参与" + shaiDanRecord.q_user_gonumber_sum) + "人次");
        holder.contentView.setText(Html.fromHtml(shaiDanRecord.sd_content));
        String avatarPath;
        // A non-empty sd_photo is expanded by AppConfig.getFullImageUrl; an empty or null one
        // gives an empty path instead.
        if (!TextUtils.isEmpty(shaiDanRecords.get(i).sd_photo)) {
            avatarPath = AppConfig.getFullImageUrl(shaiDanRecords.get(i).sd_photo);
        } else {
            avatarPath = "";
        }
        Glide.with(BaseApplication.getInstance().getApplicationContext())
                .load(avatarPath)
                .fitCenter()
                .placeholder(R.drawable.loading)
                .error(R.drawable.icon_error)
                .dontAnimate()
                .transform(new CircleCropTransform(context))
                .into(holder.photoView);
        // 点击头像查看该用户信息
        holder.photoView.setOnClickListener(new ShaiDanAvatarClickListener(this, shaiDanRecord));

        // The record's url list is rebuilt on every bind; without the clear, each time a row
        // scrolled back into view its photos would be added again.
        shaiDanRecord.image_url_list.clear();
        String sd_photolist = shaiDanRecord.sd_photolist;

        if (null == sd_photolist || sd_photolist.equals("")) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            // Photos are separated by semicolons and empty pieces are skipped, so "a.jpg;;b.jpg;"
            // gives two urls.
            String[] strs = sd_photolist.split(";");
            for (int j = 0; j < strs.length; j += 1) {
                String url = strs[j];
                if (url.length() > 0) {
                    shaiDanRecord.image_url_list.add(url);
                }
            }

        }


        // A new ImageGridAdapter over this record's list is set on each bind, so the grid shows
        // only this record's photos.
        if (shaiDanRecords != null && holder.photoGrid != null) {
            ImageGridAdapter adapter = new ImageGridAdapter(
                    context, shaiDanRecord.image_url_list);
            holder.photoGrid.setAdapter(adapter);
        }

        // With 10 rows, a row bound while the last visible position is 8, 9 or 10 calls the
        // listener with its own index; loadMoreListener must then be non-null.
        int firstVisibleItem = listView.getLastVisiblePosition();
        // 滚动到列表底部附近时通知加载更多
        if ((getCount() - 2) <= firstVisibleItem && firstVisibleItem <= getCount()) {
            loadMoreListener.onPositionReached(i);
        }
        return view;
    }

    /**
     * Receives the index of each row bound near the end of the list.
     */
    public interface ShaiDanLoadMoreListener {
        void onPositionReached(Integer position);
    }

    /**
     * Caches one row's views and is stored as the row's tag.
     */
    private static class ShaiDanViewHolder{
        TextView usernameView;
        TextView titleView;
        TextView issueView;
        TextView timeView;
        TextView contentView;
        TextView participantsView;
        ImageView photoView;
        ImageView gradeIcon;
        GridView photoGrid;
        ArrayList<String> photoUrls = new ArrayList<>();
        LinearLayout photoLayout;
        TextView luckyView;
    }
}
