/*
 * Renders saved addresses through ArrayAdapter, which holds the list and supplies getItem. Each
 * row shows province, city and district as a title, and a summary chosen between street plus road
 * and the full address. A default marker appears only when is_default is "1". Rows are recycled
 * through the view tag.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOAddress;

import java.util.List;

public class UsualAddressAdapter extends ArrayAdapter<VOAddress> {

    Context context;
    /**
     * The same list given to ArrayAdapter, so both refer to the same entries.
     */
    List<VOAddress> addresses;
    LayoutInflater inflater;


    /**
     * Used only to reach the static View.VISIBLE constant below; static access does not read its
     * null value.
     */
    private View defaultMark = null;

    public UsualAddressAdapter(Context context, List<VOAddress> addresses, boolean isRefreshMode) {
        super(context, 0, addresses);
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VOAddress address = getItem(position);

        UsualAddressHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_usual_address_list_item, null);

            holder = new UsualAddressHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_title);
            holder.summaryView = (TextView) convertView.findViewById(R.id.textview_summary);

            holder.defaultIcon = (ImageView) convertView.findViewById(R.id.image);
            holder.defaultText = (TextView) convertView.findViewById(R.id.textview_default);

            convertView.setTag(holder);
        } else {
            holder = (UsualAddressHolder) convertView.getTag();
        }

        // 更新视图
        // 标题
        holder.titleView.setText(address.province + address.city + address.district);
        // 摘要
        String street = address.street + address.road;
        // Street plus road is used only when it has at least 5 characters. For example, "A" plus
        // "B" gives "AB" of length 2, so address is shown instead.
        holder.summaryView.setText(street.length() < 5 ? address.address : street);
        // 默认图标
        holder.defaultIcon.setImageResource(R.drawable.default_address);
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        holder.defaultIcon.setVisibility(address.is_default.equals("1") ? View.VISIBLE : View.INVISIBLE);
        // defaultMark.VISIBLE is View.VISIBLE reached through a static reference, so it works even
        // though defaultMark is null.
        holder.defaultText.setVisibility(address.is_default.equals("1") ? defaultMark.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    static class UsualAddressHolder {

        TextView titleView;
        TextView summaryView;

        ImageView defaultIcon;
        TextView defaultText;
    }


}
