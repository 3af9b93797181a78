/*
 * Handles a tap on a row's set-default radio. It records the tapped row as the only true entry in
 * the adapter's checkedStates map and asks for a rebind. When the radio is checked, it updates the
 * label and reports the action through onAddressAction with the radio's id.
 */
package com.melravik.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class SetDefaultClickListener implements View.OnClickListener {

    final MemberAddressAdapter adapter;
    final int position;
    final RadioButton radio;
    final View itemView;
    final ViewGroup parent;


    SetDefaultClickListener(MemberAddressAdapter adapter, int position, RadioButton radio,View itemView,ViewGroup parent) {
        this.adapter = adapter;
        this.position = position;
        this.radio = radio;
        this.itemView=itemView;
        this.parent=parent;
    }

    @Override
    public void onClick(View v) {

        // Every position already in the map is marked unchecked first, so at most the tapped
        // position stays true.
        for (String key : adapter.checkedStates.keySet()) {
            adapter.checkedStates.put(key, false);
        }
        adapter.checkedStates.put(String.valueOf(position), radio.isChecked());
        // The rebind reapplies each row's state from its isdefault value.
        adapter.notifyDataSetChanged();
        if (adapter.checkedStates.get(String.valueOf(position)) != null && adapter.checkedStates.get(String.valueOf(position))) {
            // These calls act on adapter.holder, the row bound by the most recent getView, and the
            // id sent comes from that holder's radio.
            adapter.holder.defaultRadio.setText(" 默认地址");
            adapter.listener.onAddressAction(itemView,parent,position,adapter.holder.defaultRadio.getId());
            adapter.holder.defaultRadio.setChecked(true);
        } else {
            // Stored explicitly as false so that the map entry matches the unchecked radio.
            adapter.checkedStates.put(String.valueOf(position), false);
            adapter.holder.defaultRadio.setText(" 设为默认");
            adapter.holder.defaultRadio.setChecked(false);
        }


    }

}
