/*
 * A Gson TypeToken subclass fixed to List<VOAccountDetail>; it keeps its creating handler.
 */
package com.melravik.app;

import com.melravik.app.model.VOAccountDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyKaDouTypeToken extends TypeToken<List<VOAccountDetail>> {

	final MyKaDouResponseHandler owner;
	MyKaDouTypeToken(MyKaDouResponseHandler owner) {
		this.owner=owner;
	}

}
