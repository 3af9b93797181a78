/*
 * Carries the type List<VOShaiDanRecord> so Gson can parse the data array into records.
 */
package com.melravik.app;

import com.melravik.app.model.VOShaiDanRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BillNewShaiDanListToken extends TypeToken<List<VOShaiDanRecord>> {

}
