/*
 * Binds VOAccountDetail entries to ListView rows that show date and time on two lines, a source
 * line taken from the entry's content, and the amount as a credit. The amount is built as HTML so
 * the number and its unit get separate font colors, and the unit depends on the public mode field.
 * Rows are recycled through a holder kept in the view tag. setDetails replaces the list and
 * redraws, and setTextColor changes the base color applied on later binds.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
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

public class AccountDetailHtmlAdapter extends BaseAdapter {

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
     * Reassigned on every getView call and holds only the holder of the row currently being bound.
     */
    private AccountDetailHtmlViewHolder holder;

    private int colorSign;

    public String mode;

    /**
     * The list is kept by reference and must be non-null, since getCount calls size on it without
     * a check.
     */
    public AccountDetailHtmlAdapter(Context context, ArrayList<VOAccountDetail> details, int color) {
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
        // A fresh row is inflated from my_indiana_item2, which also has the from view; a recycled
        // row reuses the holder stored in its tag.
        if (view == null) {
            holder = new AccountDetailHtmlViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.my_indiana_item2, null);
            holder.timeView = (TextView) view.findViewById(R.id.item_time);
            holder.valueView = (TextView) view.findViewById(R.id.item_value);
            holder.fromView = (TextView) view.findViewById(R.id.from);
            view.setTag(holder);
        } else {
            holder = (AccountDetailHtmlViewHolder) view.getTag();
        }

        // Seconds become milliseconds by appending three zeros to the text, e.g. 1600000000 turns
        // into 1600000000000.
        StringBuffer sb = new StringBuffer(details.get(index).time.toString()).append("000");
        Date date = new Date(Long.parseLong(sb.toString()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");

        String s = sdf.format(date);
        String time = sdf2.format(date);

        holder.timeView.setText(s + "\n" + time);
        // Visibility is set on every bind so that a recycled row always shows the source line;
        // concatenating with "" renders a null content as the text null.
        holder.fromView.setVisibility(View.VISIBLE);
        holder.fromView.setText("" + details.get(index).content);
        // Only "kadou" selects 积分, while null or any other value selects 夺宝币; either way the font
        // spans cover the whole text, so their colors win over the view color set below.
        if (mode != null && mode.equals("kadou")){
            holder.valueView.setText(Html.fromHtml("<font color='#ff0000'>+" + details.get(index).money +"</font><font color='#a5a4a2'> 积分</font>"));
        }else {
            holder.valueView.setText(Html.fromHtml("<font color='#ff0000'>+" + details.get(index).money +"</font><font color='#a5a4a2'> 夺宝币</font>"));
        }
        // 设置颜色区分
        holder.valueView.setTextColor(textColor);

        return view;
    }

    /**
     * Stores the color only; rows already shown are not redrawn by this call.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        if (this.textColor == Color.parseColor("#00ff00")) {
            colorSign = -1;
        } else {
            colorSign = 1;
        }
    }

    private static class AccountDetailHtmlViewHolder {
        TextView valueView, timeView;
        public TextView fromView;
    }

    /**
     * The argument must really be an ArrayList, or the cast throws ClassCastException.
     */
    public void setDetails(List<VOAccountDetail> details) {
        this.details = (ArrayList<VOAccountDetail>) details;
        notifyDataSetChanged();
    }

}
