/*
 * Feeds the coin history ListView of Activity_MyDuoBaoBi with VOAccountDetail rows. Each row shows
 * one of two blocks from the same layout: a spending block for type "-1" with a minus amount, or
 * an earning block for type "1" with a plus amount and its source. Rows are recycled through a
 * holder in the view tag. While binding, getView also compares the list's last visible position
 * with the item count and calls the near-end listener, which the activity uses to load more. clear
 * empties the shared list in place and redraws.
 */
package com.melravik.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melravik.app.Activity_MyDuoBaoBi;
import com.melravik.app.R;
import com.melravik.app.model.VOAccountDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDuoBaoBiAdapter extends BaseAdapter {

    /**
     * 数据
     */
    private List<VOAccountDetail> details = new ArrayList<>();
    /**
     * Overwritten on each getView call and only refers to the holder of the row being bound.
     */
    private MyDuoBaoBiViewHolder holder;
    private Activity_MyDuoBaoBi activity;
    private ListView listView;
    /**
     * getView calls this without a null check, so a listener must be supplied.
     */
    private MyDuoBaoBiNearEndListener listener = null;


    /**
     * A null list is replaced with an empty one; otherwise the caller's list is shared, so later
     * changes to it, or clear here, affect both sides.
     */
    public MyDuoBaoBiAdapter(Activity_MyDuoBaoBi activity, ListView listView, List<VOAccountDetail> details, MyDuoBaoBiNearEndListener listener) {
        this.details = details;
        this.activity = activity;
        this.listView = listView;
        this.listener = listener;

        //控制在空的情况下的空指针异常
        this.details = (details == null) ? new ArrayList<>() : details;
    }

    /**
     * Clears the list object itself, which is the same one the caller passed in, and then asks the
     * ListView to redraw.
     */
    public void clear() {
        if (this.details != null) {
            this.details.clear();
            notifyDataSetChanged();
        }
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
        // The entry is fetched before the recycle check so both branches below bind the same item.
        VOAccountDetail detail = details.get(index);
        // Looking up all nine child views once per inflated row lets later binds skip
        // findViewById.
        if (view == null) {
            holder = new MyDuoBaoBiViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.my_indiana_item, null);
            holder.rewardLayout = (LinearLayout) view.findViewById(R.id.linera_huoqu);
            holder.consumeLayout = (LinearLayout) view.findViewById(R.id.linera_xiaofei);
            holder.rewardValueView = (TextView) view.findViewById(R.id.item_value_huoqu);
            holder.rewardFromView = (TextView) view.findViewById(R.id.item_from_huoqu);
            holder.rewardTimeView = (TextView) view.findViewById(R.id.item_time_huoqu);
            holder.rewardTime2View = (TextView) view.findViewById(R.id.item_time_huoqu2);
            holder.valueView = (TextView) view.findViewById(R.id.item_value);
            holder.timeView = (TextView) view.findViewById(R.id.item_time);
            holder.time2View = (TextView) view.findViewById(R.id.item_time2);

            view.setTag(holder);
        } else {
            holder = (MyDuoBaoBiViewHolder) view.getTag();
        }

        // A time with a decimal point has the point removed and the digits joined as written, so
        // "1500000000.123" gives 1500000000123 ms; without a point, "000" is appended to convert
        // seconds to ms.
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
        // A null type throws here; a type other than "-1" or "1" runs neither branch, so a
        // recycled row keeps the content and visibility from its previous item.
        if(detail.type.equals("-1")) {
            holder.consumeLayout.setVisibility(View.VISIBLE);
            holder.rewardLayout.setVisibility(View.GONE);
            holder.valueView.setText("-" + detail.money);
            holder.timeView.setText(s);
            holder.time2View.setText(time);
        }else if (detail.type.equals("1")){
            holder.consumeLayout.setVisibility(View.GONE);
            holder.rewardLayout.setVisibility(View.VISIBLE);
            holder.rewardValueView.setText("+" + detail.money);
            holder.rewardFromView.setText(detail.content);
            holder.rewardTimeView.setText(s);
            holder.rewardTime2View.setText(time);
        }




        // 处理底部判断问题
        int last = listView.getLastVisiblePosition();
        // With 20 items and last visible position 18, the check 18 <= 18 <= 20 passes and the
        // listener fires. It fires on every bind while this holds, so the listener must tolerate
        // repeated calls. With one item, a last position of -1 before layout also passes.
        if ((getCount() - 2 <= last) && (last <= getCount())) {
            listener.onNearEnd(index);
        }


        return view;
    }

    /**
     * Receives the index of the row being bound when the list nears its end.
     */
    public interface MyDuoBaoBiNearEndListener {
        void onNearEnd(Integer positon);
    }

    private static class MyDuoBaoBiViewHolder {
        TextView valueView, timeView;
        TextView time2View;
        TextView rewardValueView, rewardFromView, rewardTimeView, rewardTime2View;
        LinearLayout rewardLayout, consumeLayout;
    }
}
