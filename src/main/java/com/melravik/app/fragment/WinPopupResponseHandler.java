/*
 * Handles the win-popup request. On result code "200" it parses the data object into a VOProduct,
 * stores it on the fragment, logs an analytics show event and opens Activity_ZhongJiang with that
 * product. Any other code shows the home guide over the menu grid and product grid instead.
 * Failures only print the error before the base handler runs.
 */
package com.melravik.app.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.Activity_ZhongJiang;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.HomeGuideHelper;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WinPopupResponseHandler extends JsonResponseHandler {

    final Activity_Tab1.IndexFragment fragment;

    WinPopupResponseHandler(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onSuccess(int paramInt, Header[] headers, JSONObject response) {
        VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
        if (vo.resultCode.equals("200")) {
            try {
                String data = response.get("data").toString();
                fragment.product = new Gson().fromJson(data, new ProductType(this).getType());
                Intent intent = new Intent(fragment.getActivity(), Activity_ZhongJiang.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(VOProduct.class.getName(), fragment.product);
                intent.putExtras(bundle);
                // REORDER_TO_FRONT brings an already running instance of the screen to the front
                // of its task instead of starting a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                //友盟统计
                MobclickAgent.onEvent(fragment.context, OrderStatusUtil.UmengEvent.HOME_WINPOPUP_SHOW.englishName, "pid=" + fragment.product.pid + " name=" + fragment.product.title);
                fragment.startActivity(intent);
            } catch (JSONException e) {
                // A missing data field skips the screen and the event, and no home guide is shown
                // in that case either.
                e.printStackTrace();
            }
        } else {
            HomeGuideHelper.showHomeGuide(fragment.getActivity(), fragment.menuGridView, fragment.gridView);
        }
        super.onSuccess(paramInt, headers, response);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        super.onSuccess(i, headers, s);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable e) {
        e.printStackTrace();
        super.onFailure(i, headers, s, e);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable e, JSONObject json) {
        e.printStackTrace();
        super.onFailure(i, headers, e, json);
    }
}
