/*
 * Binds red packages, one per row, showing the name, face value, validity dates and an amount
 * number. Each package's status picks the background, whether the use button shows, and a status
 * icon. setRedPackages swaps the whole list and refreshes the rows.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.RedPackageActivity;
import com.melravik.app.util.TimeFormatUtils;

import java.util.List;

public class RedPackageAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<RedPackageActivity.RedPackage> redPackages;
    private Context context;
    public String filterStatus;

    /**
     * The list is kept by reference and must be non-null, since getCount reads its size.
     */
    public RedPackageAdapter(Context context, List<RedPackageActivity.RedPackage> redPackages) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.redPackages = redPackages;
    }

    @Override
    public int getCount() {
        return redPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return redPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * After the list is replaced, notifyDataSetChanged makes the list view rebind its visible rows
     * from the new list.
     */
    public void setRedPackages(List<RedPackageActivity.RedPackage> list) {
        this.redPackages = list;
        notifyDataSetChanged();
    }

    static class RedPackageViewHolder {
        ImageView background;
        TextView nameView;
        public TextView numberView;
        TextView priceView;
        TextView dateView;
        View useButton;
        ImageView usedIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPackageViewHolder holder;
        if (convertView == null) {
            // Rows are inflated with no parent, so layout params on the layout's root are ignored.
            convertView = inflater.inflate(R.layout.redpackage_item, null);
            holder = new RedPackageViewHolder();

            holder.background = (ImageView) convertView.findViewById(R.id.img);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.numberView = (TextView) convertView.findViewById(R.id.num);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.useButton = convertView.findViewById(R.id.use);
            holder.usedIcon = (ImageView) convertView.findViewById(R.id.used_or_shixiao);
            convertView.setTag(holder);
        } else {
            holder = (RedPackageViewHolder) convertView.getTag();
        }
        RedPackageActivity.RedPackage redPackage = redPackages.get(position);

        // status must be non-null, because the branches below call equals on it.
        String status = redPackage.status;
        holder.nameView.setText(redPackage.name);
        holder.priceView.setText(Html.fromHtml("<font color=\"#999999\">面额:</font>" + "<font color=\"#ff0000\">" + redPackage.money + "夺宝币</font>"));
        // Both the start and end dates come from the package's timestamps through
        // TimeFormatUtils.formatTimestampToDate.
        holder.dateView.setText("有效期:" + TimeFormatUtils.formatTimestampToDate(redPackage.sy_shengxiao_time) + " 至 " + TimeFormatUtils.formatTimestampToDate(redPackage.sy_shixiao_time));
        // The first color is set on every bind, so a reused row does not keep the color from the
        // branch below. That color stays only when money is null or empty, and then the number is
        // blank.
        holder.numberView.setTextColor(0xfffda026);
        if (redPackage.money != null && !redPackage.money.equals("")) {
            holder.numberView.setText(redPackage.money);
            holder.numberView.setTextColor(0xffb8b8b8);
        } else {
            holder.numberView.setText("");
        }

        // Status "1" shows the use button and "4" hides it, both on the normal background.
        // Statuses "2" and "3" use the dark background with the icon visible: shixiao_icon for
        // "2", used_icon for "3". Any other value leaves the views as the reused row had them.
        if (status.equals("1")) {
            holder.background.setImageResource(R.drawable.red_package_bg);
            holder.usedIcon.setVisibility(View.GONE);
            holder.useButton.setVisibility(View.VISIBLE);
        } else if (status.equals("4")) {
            holder.usedIcon.setVisibility(View.GONE);
            holder.background.setImageResource(R.drawable.red_package_bg);
            holder.useButton.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            holder.background.setImageResource(R.drawable.red_package_bgdark);
            holder.useButton.setVisibility(View.GONE);
            holder.usedIcon.setVisibility(View.VISIBLE);
            holder.usedIcon.setImageResource(R.drawable.shixiao_icon);
        } else if (status.equals("3")) {
            holder.background.setImageResource(R.drawable.red_package_bgdark);
            holder.useButton.setVisibility(View.GONE);
            holder.usedIcon.setVisibility(View.VISIBLE);
            holder.usedIcon.setImageResource(R.drawable.used_icon);
        }
        return convertView;
    }
}
