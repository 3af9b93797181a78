/*
 * Handles one list-page request for the activity. A JSON reply with resultCode "200" sets maxPage
 * and hands the parsed records to the handler on a new thread. A non-200 result or a missing data
 * key sends an empty page. String replies show the empty state and failures the error state. Each
 * completion callback clears loading and ends the refresh animation.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShaiDanPageResponseHandler extends JsonResponseHandler
{
  final Activity_ShaiDan_List activity;
  /**
   * Copied into Message.what of each page this handler sends.
   */
  final int                   page;

  ShaiDanPageResponseHandler(Activity_ShaiDan_List shaiDanList, int pageNumber)
  {
    activity = shaiDanList;
    page = pageNumber;
  }

  @Override
  public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    // Ending the animation before parsing means it stops even if Gson throws below.
    activity.refreshLayout.onRefreshComplete();

    Gson gson = new Gson();
    VOBase jsonData = gson.fromJson(response.toString(), VOBase.class);

    if (jsonData.resultCode.equals("200"))
    {
      // totalPage must parse as an int; it is read only when resultCode is 200.
      activity.maxPage = Integer.parseInt(jsonData.totalPage);
      try
      {
        String dataStr = response.get("data").toString();
        List<VOShaiDanRecord> list = new Gson().fromJson(dataStr, new ShaiDanRecordListType(this).getType());
        // Null and empty both show the empty state; only null is replaced by an empty page, and a
        // non-null list is delivered as is.
        if (list == null || list.size() == 0)
          activity.showEmpty();
        if (list == null)
          new Thread(new ShaiDanEmptyPageTask(this)).start();
        else
          new Thread(new ShaiDanPageDeliverTask(this, list)).start();
      }
      catch (JSONException e)
      {
        // org.json throws when "data" is missing; an empty page is then sent.
        e.printStackTrace();
        new Thread(new ShaiDanEmptyPageTask(this)).start();
        activity.showEmpty();
      }
    }
    else
    {
      activity.showToast(jsonData.resultMessage);
      new Thread(new ShaiDanEmptyPageTask(this)).start();
      activity.showEmpty();
    }

    // Cleared while the delivery thread may still run, so a new load can begin before this page is
    // applied.
    activity.loading = false;

    super.onJsonSuccess(statusCode, headers, response);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    activity.loading = false;
    activity.refreshLayout.onRefreshComplete();

    activity.showEmpty();

    super.onSuccess(statusCode, headers, responseString);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    activity.loading = false;
    activity.refreshLayout.onRefreshComplete();

    // No page is sent here, so the records keep their earlier contents.
    activity.showError();

    super.onFailure(statusCode, headers, responseString, throwable);
  }

  @Override
  public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)
  {
    activity.loading = false;

    activity.showError();

    activity.refreshLayout.onRefreshComplete();

    super.onJsonFailure(statusCode, headers, throwable, response);
  }

  @Override
  public void onProgress(int bytesWritten, int totalSize)
  {
    // Only logs progress; loading stays set until a completion callback runs.
    LogUtil.warn(Activity_ShaiDan_List.class.getSimpleName() + "_FragmentActivity", bytesWritten + "/" + totalSize);

    super.onProgress(bytesWritten, totalSize);
  }
}
