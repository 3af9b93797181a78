/*
 * For message 1001 it writes more.cacheSize into sizeText. Every message, 1001 included, is then
 * passed on to more.uiHandler. The interrupted check looks at the thread the handler runs on.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

class MoreHandler extends Handler {
    final Activity_More more;

    MoreHandler(Activity_More more) {
        this.more = more;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 1001:
                    more.sizeText.setText(more.cacheSize);
                    break;
            }
        }
        more.uiHandler.handleMessage(msg);
        super.handleMessage(msg);
    }

}
