/*
 * Toggles a system message's title between 3 lines and 100 lines and swaps the arrow icon, storing
 * the state in message.isContentShow as "0" or "1". A click also hides the row's unread dot on
 * screen only; is_read is not changed here.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.R;
import com.melravik.app.model.VOMessage;

class MessageExpandClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.MessageHolder holder;
    final VOMessage message;
    MessageExpandClickListener(MessageAdapter adapter, MessageAdapter.MessageHolder holder,
                               VOMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        holder.unreadDot.setVisibility(View.INVISIBLE);

        //展开  默认3行
        if(message.isContentShow.equals("0"))//隐藏
        {
            holder.xtTitle.setMaxLines(100);
            holder.xtSee.setImageResource(R.drawable.message_more_up);
            message.isContentShow = "1";
        }
        else		//显示  全部文字
        {
            holder.xtTitle.setMaxLines(3);
            holder.xtSee.setImageResource(R.drawable.message_more_down);
            message.isContentShow = "0";
        }
    }
}
