/*
 * Gson TypeToken subclass whose getType() gives List<VODuobaoRecord>, used by JoinListCallback to
 * parse the "data" array.
 */
package com.melravik.app;

import com.melravik.app.model.VODuobaoRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class JoinListTypeToken extends TypeToken<List<VODuobaoRecord>> {
		final JoinListCallback callback;
		
		JoinListTypeToken(JoinListCallback callback) {
			super();
			this.callback = callback;
		}
		
	}
