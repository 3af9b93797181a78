/*
 * Carries the type List<VOWeiShaiDan> so Gson can parse the data array into not-yet-shown records.
 */
package com.melravik.app;

import com.melravik.app.model.VOWeiShaiDan;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WeiShaiDanListToken extends
		TypeToken<List<VOWeiShaiDan>> {
}
