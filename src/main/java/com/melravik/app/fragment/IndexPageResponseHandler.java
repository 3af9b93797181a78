/*
 * Handles one list-page request for the index fragment. A JSON reply with resultCode "200" sets
 * maxPage and hands the parsed records to handler2 on a new thread. A non-200 result or a missing
 * data key sends an empty page. String replies and failures only change the shown state. Each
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

class IndexPageResponseHandler extends JsonResponseHandler
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;
  /**
   * Copied into Message.what of each page this handler sends.
   */
  final int                                                  page;

  IndexPageResponseHandler(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment, int pageNumber)
  {
    fragment = indexFragment;
    page = pageNumber;
  }

  @Override
  public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    LogUtil.error(Activity_ShaiDan_List_FragmentActivity.class.getSimpleName(), "response=" + response.toString());

    // Stopping the animation before parsing means it ends even if Gson throws below.
    fragment.refreshLayout.onRefreshComplete();

    Gson gson = new Gson();
    VOBase jsonData = gson.fromJson(response.toString(), VOBase.class);

    if (jsonData.resultCode.equals("200"))
    {
      // totalPage must parse as an int, and this runs only after resultCode is checked.
      fragment.maxPage = Integer.parseInt(jsonData.totalPage);
      try
      {
        String dataStr = response.get("data").toString();
        // The TypeToken subclass keeps List<VOShaiDanRecord> at runtime, so Gson builds record
        // objects instead of maps.
        List<VOShaiDanRecord> list = new Gson().fromJson(dataStr, new IndexRecordListType(this).getType());
        // Null and empty both show no data; null is replaced by an empty page, while a non-null
        // list, even an empty one, is delivered as is.
        if (list == null || list.size() == 0)
          fragment.showNoData();
        if (list == null)
          new Thread(new IndexEmptyPageTask(this)).start();
        else
          new Thread(new IndexPageDeliverTask(this, list)).start();
      }
      catch (JSONException e)
      {
        // org.json throws here when there is no "data" key; the page is then sent empty.
        e.printStackTrace();
        new Thread(new IndexEmptyPageTask(this)).start();
        fragment.showNoData();
      }
    }
    else
    {
      fragment.showToast(jsonData.resultMessage);
      new Thread(new IndexEmptyPageTask(this)).start();
      fragment.showNoData();
    }

    // Cleared while the delivery thread may still run, so a new request can start before handler2
    // applies this page.
    fragment.loading = false;

    super.onJsonSuccess(statusCode, headers, response);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, String responseString)
  {
    fragment.loading = false;
    fragment.refreshLayout.onRefreshComplete();

    fragment.showNoData();

    super.onSuccess(statusCode, headers, responseString);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    fragment.loading = false;
    fragment.refreshLayout.onRefreshComplete();

    // No page is sent on failure, so the records keep their earlier contents.
    fragment.showNetworkError();

    super.onFailure(statusCode, headers, responseString, throwable);
  }

  @Override
  public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)
  {
    fragment.loading = false;

    fragment.showNetworkError();

    fragment.refreshLayout.onRefreshComplete();

    super.onJsonFailure(statusCode, headers, throwable, response);
  }

  @Override
  public void onProgress(int bytesWritten, int totalSize)
  {
    // Progress is only logged; loading stays set until the request finishes.
    LogUtil.warn(Activity_ShaiDan_List_FragmentActivity.class.getSimpleName(), bytesWritten + "/" + totalSize);

    super.onProgress(bytesWritten, totalSize);
  }
}
