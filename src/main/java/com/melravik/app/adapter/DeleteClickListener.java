/*
 * Asks for confirmation in a two-button dialog before a cart row is deleted. The removal itself is
 * handed to DeleteConfirmListener, which keeps a reference back to this listener to read its
 * position.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.util.DialogUtil;

class DeleteClickListener implements View.OnClickListener {
    final CartListAdapter viewHolder;
    final int position;

    DeleteClickListener(CartListAdapter v, int p) {
        viewHolder = v;
        position = p;
    }

    @Override
    public void onClick(View arg) {
        DialogUtil.showTwoButtonDialog(arg.getContext(), "确定要删除吗？", "删除", "取消",
                new DeleteConfirmListener(this));
    }
}
