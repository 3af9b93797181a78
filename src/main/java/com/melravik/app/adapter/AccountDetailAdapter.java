/*
 * Binds a list of VOAccountDetail entries to ListView rows, each showing the entry's date and time
 * on two lines and its amount as a deduction. The unit after the amount depends on the public mode
 * field. getView reuses recycled rows through a holder kept in the view tag. setDetails swaps in a
 * new list and redraws, and setTextColor changes the amount color used by later binds.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOAccountDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountDetailAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据
     */
    private ArrayList<VOAccountDetail> details;
    /**
     * 文字个颜色
     */
    private int textColor;

    /**
     * Scratch slot for the row being bound, overwritten on every getView call; it carries no state
     * between rows.
     */
    private AccountDetailViewHolder holder;

    private int colorSign;

    public String mode;

    /**
     * The list is stored as given rather than copied, and it must be non-null because getCount
     * calls size on it directly.
     */
    public AccountDetailAdapter(Context context, ArrayList<VOAccountDetail> details, int color) {
        this.context = context;
        this.details = details;
        this.textColor = color;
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
    public View getView(int index, View view, ViewGroup viewGroup) {
        // Inflate and look up the child views only for a fresh row; a recycled row already carries
        // its holder in the tag.
        if (view == null) {
            holder = new AccountDetailViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.my_indiana_item, null);
            holder.timeView = (TextView) view.findViewById(R.id.item_time);
            holder.valueView = (TextView) view.findViewById(R.id.item_value);
            view.setTag(holder);
        } else {
            holder = (AccountDetailViewHolder) view.getTag();
        }

        // time is read as whole seconds, and appending "000" scales it to milliseconds as text,
        // e.g. 1500000000 becomes 1500000000000.
        StringBuffer sb = new StringBuffer(details.get(index).time.toString()).append("000");
        Date date = new Date(Long.parseLong(sb.toString()));
        // Both formatters use the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");

        String s = sdf.format(date);
        String time = sdf2.format(date);

        holder.timeView.setText(s + "\n" + time);

        // Only the exact value "kadou" picks the 积分 unit; null or any other mode falls through to
        // 夺宝币.
        if (mode != null && mode.equals("kadou")){
            holder.valueView.setText("-" + details.get(index).money +" 积分");
        }else {
            holder.valueView.setText("-" + details.get(index).money +" 夺宝币");
        }
        // 设置颜色区分
        holder.valueView.setTextColor(textColor);

        return view;
    }

    /**
     * This does not call notifyDataSetChanged, so rows already on screen keep their old color
     * until they are bound again.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        if (this.textColor == Color.parseColor("#9BCD9B")) {
            colorSign = -1;
        } else {
            colorSign = 1;
        }
    }

    private static class AccountDetailViewHolder {
        TextView valueView, timeView;
    }

    /**
     * The cast means the caller must pass an ArrayList; any other List implementation throws
     * ClassCastException here.
     */
    public void setDetails(List<VOAccountDetail> details) {
        this.details = (ArrayList<VOAccountDetail>) details;
        notifyDataSetChanged();
    }

}
