/*
 * Gson type token subclass that keeps the List<VOShaiDanRecord> generic type available at runtime
 * for fromJson.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOShaiDanRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShaiDanRecordListType extends TypeToken<List<VOShaiDanRecord>>
{
  final ShaiDanPageResponseHandler owner;

  ShaiDanRecordListType(ShaiDanPageResponseHandler handler)
  {
    owner = handler;
  }
}
