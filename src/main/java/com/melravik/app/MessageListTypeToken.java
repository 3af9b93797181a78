/*
 * Subclassing TypeToken captures List<VOMessage>, so Gson can build a typed list from the data
 * array.
 */
package com.melravik.app;

import com.melravik.app.model.VOMessage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageListTypeToken extends TypeToken<List<VOMessage>>{
    final MessageListResponseHandler parent;

    MessageListTypeToken(MessageListResponseHandler parent){
        this.parent = parent;
    }
}
