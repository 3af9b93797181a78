/*
 * Receives the delete dialog's button callbacks: the left button forwards the row position to the
 * adapter's item listener, and the right button does nothing.
 */
package com.melravik.app.adapter;

import com.melravik.app.util.DialogUtil;

class DeleteConfirmListener implements DialogUtil.DialogButtonCallback{
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener p) {
        parent = p;
    }

    @Override
    public void onRightClick() {}

    @Override
    public void onLeftClick() {
        // If no item listener is set, confirming has no effect.
        if (parent.viewHolder.itemListener != null) {
            parent.viewHolder.itemListener.onItemAction(parent.position);
        }
    }
}
