/*
 * Shows how many wins still lack a shared post, and shows or hides a reward banner. On result code
 * "200", daishaidan_num is shown on toShowButton. A nonzero count shows the button and shows the
 * banner when cached text exists; a zero count hides both. Other codes show resultMessage, and a
 * JSON failure clears the loading view and shows a network toast.
 */
package com.melravik.app.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VONum;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShaidanCountResponseHandler extends JsonResponseHandler {
    final Activity_Tab4.IndexFragment fragment;
    ShaidanCountResponseHandler(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        // Any code but "200" leaves the button and the banner as they were.
        if (base.resultCode.equals("200")) {
            try {
                // A missing "data" member throws JSONException, which is only printed, so nothing
                // on screen changes.
                String data = response.get("data").toString();
                VONum num = new Gson().fromJson(data, VONum.class);
                // The count text is set before visibility is chosen, so the button always holds
                // the latest value.
                fragment.toShowButton.setText(num.daishaidan_num.toString());
                // Only a count whose text is exactly "0" counts as zero.
                if (!num.daishaidan_num.toString().equals("0")) {
                    // A nonzero count writes an empty string to "user.daishaidan_num" in default
                    // preferences; the count itself is not stored.
                    PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.daishaidan_num", "");
                    fragment.toShowButton.setVisibility(View.VISIBLE);

                    // The banner text is read from preferences under
                    // "voApplication.me_share_suspension_text", not from this response.
                    String shareText = PrefsUtil.getPrefString(fragment.getActivity(), "voApplication.me_share_suspension_text");
                    // Empty or missing text hides the banner even when there are wins to share;
                    // any other text is rendered as HTML.
                    if (TextUtils.isEmpty(shareText)) {
                        fragment.shaidanRewardLayout.setVisibility(View.GONE);
                    } else {
                        fragment.shaidanRewardLayout.setVisibility(View.VISIBLE);
                        fragment.shaidanRewardText.setText(Html.fromHtml(shareText));
                    }
                } else {
                    // A zero count hides both the button and the banner, whatever text is cached.
                    fragment.toShowButton.setVisibility(View.GONE);
                    fragment.shaidanRewardLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fragment.showToast(base.resultMessage);
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Only a JSON-level failure clears the loading view and shows the toast; onFailure only
        // calls the superclass.
        fragment.dismissLoading();
        fragment.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
