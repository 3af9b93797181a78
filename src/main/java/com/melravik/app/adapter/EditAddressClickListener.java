/*
 * Forwards a tap on a row's edit control to the adapter's OnAddressActionListener. It passes the
 * row view, its parent, the row position and the edit view's id.
 */
package com.melravik.app.adapter;

import android.view.View;
import android.view.ViewGroup;

class EditAddressClickListener implements View.OnClickListener {

    final MemberAddressAdapter adapter;
    final View itemView;
    final ViewGroup parent;
    final int position;
    /**
     * View id of the edit control, which tells the shared callback which action was tapped.
     */
    final int id;


    EditAddressClickListener(MemberAddressAdapter adapter,View itemView,ViewGroup parent,int position,int id) {
        this.adapter = adapter;
        this.itemView=itemView;
        this.parent=parent;
        this.position=position;
        this.id=id;
    }

    @Override
    public void onClick(View v) {

        // adapter.listener is called without a null check, so it has to be set.
        adapter.listener.onAddressAction(itemView,parent,position,id);


    }

}
