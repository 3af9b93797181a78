package com.melravik.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.melravik.app.model.VOMessage;

class MessageTitleClickListener implements View.OnClickListener{
    final MessageAdapter adapter;
    final VOMessage message;
    MessageTitleClickListener(MessageAdapter adapter, VOMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // A null or empty target_url makes the click do nothing. Otherwise the URL goes to
        // UrlOpener.
        if(!TextUtils.isEmpty(message.target_url))
            com.melravik.app.util.UrlOpener.open(adapter.context,message.target_url );
    }
}
