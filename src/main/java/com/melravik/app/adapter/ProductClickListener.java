/*
 * Opens Activity_ProductJieXiao for the product in a prize message, passing message.pid as a
 * serializable extra under pid. It first hides the row's unread dot, on screen only; the message's
 * is_read is left unchanged.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductJieXiao;
import com.melravik.app.model.VOMessage;

class ProductClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.MessageHolder holder;
    final  VOMessage message;
    ProductClickListener(MessageAdapter adapter, MessageAdapter.MessageHolder holder,
                         VOMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        holder.unreadDot.setVisibility(View.INVISIBLE);

        //查看商品详情
        Intent intent = new Intent(adapter.context, Activity_ProductJieXiao.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pid", message.pid);// 传递商品ID
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
