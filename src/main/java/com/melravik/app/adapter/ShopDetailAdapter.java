/*
 * Lists purchase records. Each row shows the product's tip text and, depending on goumai_qishu,
 * one of two layouts: a single-period layout with the period number and participation count, or a
 * multi-period layout with the number of periods and this period's count. Rows are recycled
 * through the view tag, and Html.fromHtml renders the red numbers and the HTML entity.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.VOProduct;

import java.util.List;

public class ShopDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getCount and getView read it directly.
     */
    private List<VOProduct> products;
    /**
     * Set on every getView call to the row being bound.
     */
    private ShopDetailHolder holder;

    public ShopDetailAdapter(Context context, List<VOProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VOProduct product = products.get(position);

        if (convertView == null) {
            holder = new ShopDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_detail_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_name);
            holder.periodView = (TextView) convertView.findViewById(R.id.textview_qihao);
            holder.timesView = (TextView) convertView.findViewById(R.id.textview_cishu);
            holder.codeView = (TextView) convertView.findViewById(R.id.duobaoma);
            holder.tipsView = (TextView) convertView.findViewById(R.id.textview_tips);

            convertView.setTag(holder);
        } else {
            holder = (ShopDetailHolder) convertView.getTag();
        }
        // tip_info is set for every row, before the layout is chosen.
        holder.tipsView.setText(Html.fromHtml(product.tip_info));
        // "1" selects the single-period layout. Otherwise goumai_qishu is parsed, and non-numeric
        // text makes parseInt throw NumberFormatException. Values of 0 or below match neither
        // branch and leave the name, period, times and code text of the recycled row.
        if (product.goumai_qishu.equals("1")) {
            holder.nameView.setText(Html.fromHtml(product.title));
            // &nbsp; renders as a space that is not collapsed after the label.
            holder.periodView.setText(Html.fromHtml("商品期号：&nbsp;" + product.qishu));
            holder.timesView.setText(Html.fromHtml("已参与<font color = '#ff0000'>" + product.gonumber + "</font>人次"));
            holder.codeView.setText("查看详情");

        } else if (Integer.parseInt(product.goumai_qishu) > 1) {
            // This branch clears periodView, so a recycled row does not keep its earlier period
            // text.
            holder.nameView.setText(Html.fromHtml("多期参与        " + product.title));
            holder.periodView.setText("");
            // Example: goumai_qishu "3" and gonumber "5" give "已参与3期  本期5人次", with both numbers in
            // red.
            holder.timesView.setText(Html.fromHtml("已参与<font color = '#ff0000'>" + product.goumai_qishu + "</font>期  本期<font color = '#ff0000'>" + product.gonumber + "</font>人次"));
            holder.codeView.setText("查看多期详情");
        }

        return convertView;
    }


    private static class ShopDetailHolder {

        TextView nameView;
        TextView periodView;
        TextView timesView;
        TextView codeView;
        TextView tipsView;
    }


}
