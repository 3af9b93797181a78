/*
 * Feeds the points history ListView of Activity_MyKaDou with VOAccountDetail rows. Each row shows
 * either a spending block for type "-1" or an earning block for type "1". Date and time share one
 * text view, split over two lines, and amounts are rendered through Html.fromHtml with the 积分
 * unit. Rows are recycled through a holder in the view tag. getView also checks how close the last
 * visible position is to the end and notifies the listener so the activity can fetch the next
 * page.
 */
package com.melravik.app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.Activity_MyKaDou;
import com.melravik.app.R;
import com.melravik.app.model.VOAccountDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyKaDouAdapter extends BaseAdapter {

    /**
     * 数据
     */
    private List<VOAccountDetail> details = new ArrayList<VOAccountDetail>();
    /**
     * Replaced on every getView call and only meaningful for the row currently being bound.
     */
    private MyKaDouViewHolder holder;
    private Activity_MyKaDou activity;
    private ListView listView;
    /**
     * The listener must be non-null because getView calls it unguarded.
     */
    private MyKaDouNearEndListener listener = null;


    /**
     * A null list becomes an empty ArrayList, so getCount and getItem never see null; a non-null
     * list is shared with the caller, not copied.
     */
    public MyKaDouAdapter(Activity_MyKaDou activity, ListView listView, List<VOAccountDetail> details, MyKaDouNearEndListener listener) {
        this.details = details;
        this.activity = activity;
        this.listView = listView;
        this.listener = listener;

        //控制在空的情况下的空指针异常
        this.details = (details == null) ? new ArrayList<VOAccountDetail>() : details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        // The entry is read first so it is available to both the fresh and the recycled path.
        VOAccountDetail detail = details.get(index);
        // Only seven child views are looked up; this adapter does not use the separate second time
        // views of the layout.
        if (view == null) {
            holder = new MyKaDouViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.my_indiana_item, null);
            holder.timeView = (TextView) view.findViewById(R.id.item_time);
            holder.valueView = (TextView) view.findViewById(R.id.item_value);
            holder.consumeLayout = (LinearLayout) view.findViewById(R.id.linera_xiaofei);
            holder.rewardLayout = (LinearLayout) view.findViewById(R.id.linera_huoqu);
            holder.rewardTimeView = (TextView) view.findViewById(R.id.item_time_huoqu);
            holder.rewardFromView = (TextView) view.findViewById(R.id.item_from_huoqu);
            holder.rewardValueView = (TextView) view.findViewById(R.id.item_value_huoqu);
            view.setTag(holder);
        } else {
            holder = (MyKaDouViewHolder) view.getTag();
        }

        // "1500000000.123" loses its point and reads as 1500000000123 ms, while "1500000000" gets
        // "000" appended; the digits after a point are used as written.
        StringBuffer sb = new StringBuffer();
        String z = detail.time.toString();
        if (z.contains(".")) {
            sb.append(z.replace(".", ""));
        } else {
            sb.append(z).append("000");
        }
        Date date = new Date(Long.parseLong(sb.toString()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");

        String s = sdf.format(date);
        String time = sdf2.format(date);

        // Both branches set both layouts' visibility, since a recycled view may have shown either.
        // &nbsp; keeps the amount and 积分 on one line.
        if(detail.type.equals("-1")) {
            holder.consumeLayout.setVisibility(View.VISIBLE);
            holder.rewardLayout.setVisibility(View.GONE);
            holder.timeView.setText(s + "\n" + time);
            // money is concatenated into HTML, so any markup characters in it are interpreted
            // rather than shown literally.
            holder.valueView.setText(Html.fromHtml("-" + detail.money + "&nbsp;积分"));
        }else if (detail.type.equals("1")){
            holder.consumeLayout.setVisibility(View.GONE);
            holder.rewardLayout.setVisibility(View.VISIBLE);
            holder.rewardTimeView.setText(s + "\n" + time);
            holder.rewardFromView.setText(detail.content);
            // Only the plus sign and amount are in the colored font span; the unit keeps the
            // view's own color.
            holder.rewardValueView.setText(Html.fromHtml("<font color='#EB8F90'>+" + detail.money + "</font>&nbsp;积分"));
        }


        // 处理底部判断问题
        int last = listView.getLastVisiblePosition();
        // With 10 items and last visible position 8, the check 8 <= 8 <= 10 holds and onNearEnd
        // receives the bound index. It fires on each bind while this holds, so repeat calls must
        // be harmless to the listener.
        if ((getCount() - 2 <= last) && (last <= getCount())) {
            listener.onNearEnd(index);
        }


        return view;
    }

    /**
     * Called from getView with the index of the row being bound whenever the list is within two
     * rows of its end.
     */
    public interface MyKaDouNearEndListener {
        void onNearEnd(Integer positon);
    }

    private static class MyKaDouViewHolder {
        TextView valueView, timeView;
        LinearLayout consumeLayout;
        LinearLayout rewardLayout;
        TextView rewardTimeView, rewardFromView, rewardValueView;
    }
}
