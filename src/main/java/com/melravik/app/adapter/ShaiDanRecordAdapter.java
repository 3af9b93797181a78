/*
 * Feeds the show-order ListView of Activity_MyShowBill_new with VOShaiDanRecord rows. getView
 * fills the title, period, totals, lucky number and opening time as HTML, loads the thumbnail with
 * Glide, and shows one set of status buttons chosen by sd_status. It then attaches click listeners
 * that reach back into this adapter's activity and records fields, and calls the near-end listener
 * when the list is close to its end so the activity can page. clear empties the shared list in
 * place.
 */
package com.melravik.app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.Activity_MyShowBill_new;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOShaiDanRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * records and activity are package-private because the click listener classes in this package read
 * them directly.
 */
public class ShaiDanRecordAdapter extends BaseAdapter {

    /**
     * 数据
     */
    List<VOShaiDanRecord> records = new ArrayList<VOShaiDanRecord>();
    /**
     * Overwritten on each bind; it points only at the holder of the current row.
     */
    private ShaiDanRecordViewHolder holder;
    Activity_MyShowBill_new activity;
    private ListView listView;
    private ShaiDanNearEndListener listener = null;


    /**
     * A null list becomes an empty one; a non-null list is shared with the caller, so clear also
     * empties the caller's list.
     */
    public ShaiDanRecordAdapter(Activity_MyShowBill_new activity, ListView listView, List<VOShaiDanRecord> records, ShaiDanNearEndListener listener) {
        this.records = records;
        this.activity = activity;
        this.listView = listView;
        this.listener = listener;

        //控制在空的情况下的空指针异常
        this.records = (records == null) ? new ArrayList<VOShaiDanRecord>() : records;
    }

    /**
     * Empties the shared list in place and redraws; getView is not called again for removed rows.
     */
    public void clear() {
        if (this.records != null) {
            this.records.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    int index = 0;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Read before the recycle check so the fresh and the reused path bind the same record.
        VOShaiDanRecord record = records.get(i);
        if (view == null) {
            holder = new ShaiDanRecordViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.mynewshaidan_listview_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.textview_title);
            holder.periodView = (TextView) view.findViewById(R.id.textview_qihao);
            holder.totalView = (TextView) view.findViewById(R.id.textview_zongxu);
            holder.luckyNumberView = (TextView) view.findViewById(R.id.textview_number);
            holder.openTimeView = (TextView) view.findViewById(R.id.textview_jiexiao_time);
            holder.thumbView = (ImageView) view
                    .findViewById(R.id.imageview);
            holder.shareOkButton = (Button) view.findViewById(R.id.imageview_shaidan_ok);// 显示晒单
            holder.waitShareButton = (Button) view.findViewById(R.id.imageview_shaidan_daishai);// 等待晒单
            holder.reviewButton = (Button) view.findViewById(R.id.imageview_shaidan_shenhe);// 审核中
            holder.rejectButton = (Button) view.findViewById(R.id.imageview_shaidan_notpass);// 未通过
            holder.checkOkView = (TextView) view.findViewById(R.id.textview_chakan_ok);//查看晒单
            holder.checkWaitView = (TextView) view.findViewById(R.id.textview_chakan_daishai);//查看揭晓
            view.setTag(holder);
        } else {
            holder = (ShaiDanRecordViewHolder) view.getTag();
        }


        loadThumb(record.thumb, holder.thumbView);
        // title and the other fields go through Html.fromHtml, so any markup in them is rendered
        // rather than shown as text.
        holder.titleView.setText(Html.fromHtml(record.title));
        holder.periodView.setText(Html.fromHtml("参与期号：&nbsp;" + record.qishu));
        holder.totalView.setText(Html.fromHtml("总需:&nbsp;" + record.zong_renshu + "人次&nbsp;本期已参与&nbsp;<font color = '#ff0000'>" + record.gonumber + "</font>&nbsp;人次"));
        // 幸运号码
        holder.luckyNumberView.setText(Html.fromHtml("幸运号码:&nbsp;<font color = '#ff0000'>" + record.q_user_code + "</font>"));
        // 揭晓时间
        StringBuffer sb = new StringBuffer();
        // "1500000000.123" drops its point and gives 1500000000123 ms, while "1500000000" is
        // scaled by appending "000"; the result is then formatted in the default time zone.
        String z = record.q_end_time.toString();
        if (z.contains(".")) {
            sb.append(z.replace(".", ""));
        } else {
            sb.append(z).append("000");
        }
        Date date = new Date(Long.parseLong(sb.toString()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(date);
        holder.openTimeView.setText(Html.fromHtml("揭晓时间:&nbsp;" + time));

        //整体状态区分
        switch (Integer.parseInt(record.sd_status)) {
            case -1:// 未通过
                // 赶紧晒单
                holder.waitShareButton.setVisibility(View.GONE);
                // 审核中
                holder.reviewButton.setVisibility(View.GONE);
                holder.shareOkButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.VISIBLE);

                // 查看
                holder.checkWaitView.setVisibility(View.GONE);
                holder.checkOkView.setVisibility(View.GONE);
                break;
            case 1:// 等待晒单
                // 赶紧晒单
                holder.waitShareButton.setVisibility(View.VISIBLE);
                // 审核中
                holder.reviewButton.setVisibility(View.GONE);
                holder.shareOkButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                // 查看
                holder.checkWaitView.setVisibility(View.VISIBLE);
                holder.checkOkView.setVisibility(View.GONE);
                break;
            case 2:// 审核中
                // 赶紧晒单
                holder.waitShareButton.setVisibility(View.GONE);
                // 审核中
                holder.reviewButton.setVisibility(View.VISIBLE);
                holder.shareOkButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.GONE);
                // 查看
                holder.checkWaitView.setVisibility(View.GONE);
                holder.checkOkView.setVisibility(View.GONE);
                break;
            case 3:// 显示晒单
                // 赶紧晒单
                holder.waitShareButton.setVisibility(View.GONE);
                // 审核中
                holder.reviewButton.setVisibility(View.GONE);
                // 晒单显示
                holder.shareOkButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.GONE);
                // 查看
                holder.checkWaitView.setVisibility(View.GONE);
                holder.checkOkView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        // 赶紧晒单点击
        holder.waitShareButton.setOnClickListener(new ShaiDanAddClickListener(this, record));

        // 查看晒单点击
        holder.checkOkView.setOnClickListener(new ShaiDanDetailClickListener(this, i));

        // 查看揭晓点击 checkWaitView
        holder.checkWaitView.setOnClickListener(new ProductJieXiaoClickListener(this, record));

        holder.thumbView.setOnClickListener(new ProductJieXiaoImageClickListener(this, record));


        // 处理底部判断问题
        int last = listView.getLastVisiblePosition();
        // With 15 items and last visible position 13, the check 13 <= 13 <= 15 passes. The
        // listener then runs on each bind while the condition holds, so it must tolerate repeats.
        if ((getCount() - 2 <= last) && (last <= getCount())) {
            listener.onNearEnd(i);
        }
        return view;

    }

    /**
     * Relative paths are completed by AppConfig.getFullImageUrl. Glide is bound to the application
     * context, so the load is not tied to the activity's lifecycle. The loading placeholder shows
     * until the image arrives and noimage shows on failure.
     */
    private void loadThumb(String thumb, ImageView thumbView) {
        String imageURI = thumb;
        // 相对路径时补全图片地址
        imageURI = AppConfig.getFullImageUrl(imageURI);

        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(imageURI).fitCenter().placeholder(R.drawable.loading)
                .error(R.drawable.noimage).dontAnimate().into(thumbView);

    }

    /**
     * Receives the index being bound once the last visible position is within two rows of the item
     * count.
     */
    public interface ShaiDanNearEndListener {
        void onNearEnd(Integer positon);
    }

    /**
     * The tag holder for one row, with all views looked up once at inflation so each later bind
     * only sets text, visibility and listeners.
     */
    private static class ShaiDanRecordViewHolder {
        private ImageView thumbView;
        private TextView titleView, periodView, totalView, luckyNumberView,
                openTimeView;
        private TextView checkOkView, checkWaitView;
        private Button shareOkButton, waitShareButton, reviewButton, rejectButton;
    }
}
