/*
 * Hides the row's unread dot on screen and opens Activity_MyRedpackage. No message data goes with
 * the intent, so the screen opens the same way for every red packet message.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.view.View;

import com.melravik.app.Activity_MyRedpackage;

class RedpackageClickListener implements View.OnClickListener{
    final MessageAdapter adapter;
    final MessageAdapter.MessageHolder holder;
    RedpackageClickListener(MessageAdapter adapter, MessageAdapter.MessageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.unreadDot.setVisibility(View.INVISIBLE);

        adapter.context.startActivity(new Intent(adapter.context, Activity_MyRedpackage.class));
    }
}
