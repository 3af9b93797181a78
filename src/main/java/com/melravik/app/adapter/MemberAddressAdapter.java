/*
 * Lists member shipping addresses and wires the controls of each row. getView binds a
 * MemberAddressHolder and attaches new listeners that carry the current position. The confirm
 * button opens a confirmation dialog, while edit, delete and set-default all call the single
 * OnAddressActionListener, which tells them apart by the view id passed along. The holder field
 * keeps the row bound last. SetDefaultClickListener updates that holder and the checkedStates map
 * and calls notifyDataSetChanged.
 */
package com.melravik.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melravik.app.R;
import com.melravik.app.model.MemberAddressInfo;

import java.util.HashMap;
import java.util.List;

public class MemberAddressAdapter extends BaseAdapter {


    /**
     * Held by reference, not copied; the caller changes it and then calls notifyDataSetChanged to
     * refresh.
     */
    private List<MemberAddressInfo> addresses;
    /**
     * Reassigned on every getView call, so it refers to the most recently bound row;
     * SetDefaultClickListener reads it.
     */
    MemberAddressHolder holder;
    Context context;
    /**
     * Edit, delete and set-default taps call this without checking for null.
     */
    OnAddressActionListener listener;
    /**
     * Keys are row positions as strings, such as "2"; values record whether that row's radio was
     * checked at its last tap. Only SetDefaultClickListener writes to it.
     */
    HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();


    /**
     * "0" hides the confirm button and "1" shows it; any other value leaves the button as the
     * inflated or recycled row had it.
     */
    private String mode;

    public MemberAddressAdapter(Context context, List<MemberAddressInfo> addresses, OnAddressActionListener listener, String mode) {
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            holder = new MemberAddressHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.activity_usual_address_list_item2, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_shouhuoren);
            holder.mobileView = (TextView) convertView.findViewById(R.id.textview_mobile);
            holder.addressView = (TextView) convertView.findViewById(R.id.textview_jiedao);
            holder.defaultLabel = (TextView) convertView.findViewById(R.id.textview_moren);
            holder.judgeView = (TextView) convertView.findViewById(R.id.textview_judge);
            holder.defaultImage = (ImageView) convertView.findViewById(R.id.image_default);
            holder.editView = (TextView) convertView.findViewById(R.id.textview_edit);
            holder.deleteView = (TextView) convertView.findViewById(R.id.textview_delete);
            holder.confirmButton = (Button) convertView.findViewById(R.id.btn_queren);

            convertView.setTag(holder);
        } else {
            holder = (MemberAddressHolder) convertView.getTag();
        }

        if ("0".equals(mode)) {
            holder.confirmButton.setVisibility(View.GONE);
        } else if ("1".equals(mode)) {
            holder.confirmButton.setVisibility(View.VISIBLE);
        }

        // Listeners are created on every bind rather than at inflation, because a recycled row may
        // now stand for another position.
        holder.confirmButton.setOnClickListener(new ConfirmAddressClickListener(this, position));
        holder.nameView.setText(addresses.get(position).shouhuoren);
        holder.mobileView.setText(addresses.get(position).mobile);
        // Joins sheng, shi, xian and jiedao with single spaces, so "A", "B", "C", "D" give "A B C
        // D".
        holder.addressView.setText(addresses.get(position).sheng + " " + addresses.get(position).shi + " "
                + addresses.get(position).xian + " " + addresses.get(position).jiedao);
        // The judge view holds isdefault, and the radio checks below read that value back from the
        // view.
        holder.judgeView.setText(addresses.get(position).isdefault);

        // The ids of the edit and delete views are passed to their listeners so that
        // onAddressAction can tell which control was tapped.
        final int textview_edit_id = holder.editView.getId();
        final int textview_delete_id = holder.deleteView.getId();

        // Looked up on every bind instead of in the inflation branch, so it is found again for
        // recycled rows as well.
        holder.defaultRadio = (RadioButton) convertView.findViewById(R.id.radioButton_set_moren);
        holder.defaultRadio.setOnClickListener(new SetDefaultClickListener(this, position, holder.defaultRadio,convertView,parent));

        // "Y" checks the radio as the default address and "N" offers to set it as default; any
        // other value leaves the radio as the recycled row had it.
        if (holder.judgeView.getText().toString().equals("Y")) {
            holder.defaultRadio.setChecked(true);
            holder.defaultRadio.setText(" 默认地址");
        } else if (holder.judgeView.getText().toString().equals("N")) {
            holder.defaultRadio.setChecked(false);
            holder.defaultRadio.setText(" 设为默认");
        }

        holder.editView.setOnClickListener(new EditAddressClickListener(this,convertView,parent,position,textview_edit_id));

        holder.deleteView.setOnClickListener(new DeleteAddressClickListener(this,convertView,parent,position,textview_delete_id));

        return convertView;
    }

    static class MemberAddressHolder {


        TextView nameView;

        TextView mobileView;
        TextView addressView;
        TextView defaultLabel;
        ImageView defaultImage;
        RadioButton defaultRadio;
        TextView editView;
        TextView deleteView;
        TextView judgeView;
        Button confirmButton;

        private MemberAddressHolder() {
        }


    }

    /**
     * Receives edit, delete and set-default actions. v is the row view, container is its parent,
     * position is the row index, and id is the view id of the tapped control.
     */
    public interface OnAddressActionListener {

        void onAddressAction(View v,View container,int position,int id);

    }

}
