/*
 * Loads the shop product list for SplashIntentService. When a JSON reply has resultCode "200", its
 * data array is parsed into VOProduct objects, which replace the contents of the application's
 * shared products list. The service then broadcasts that the shop list is ready. The other
 * callbacks only defer to JsonResponseHandler.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListResponseHandler2 extends JsonResponseHandler {

	final SplashIntentService service;

	ProductListResponseHandler2(SplashIntentService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase reponse = new Gson().fromJson(response.toString(), VOBase.class);
		if (reponse.resultCode.equals("200")) {
			try {
				String data = response.get("data").toString();
				// Parsing comes before clear(), so data that cannot be parsed leaves the old
				// products in place.
				List<VOProduct> products = new Gson().fromJson(data, new ProductListTypeToken22(this).getType());
				// Clearing and refilling keeps the same list object, so anything holding that
				// reference sees the new items.
				BaseApplication.getInstance().products.clear();
				BaseApplication.getInstance().products.addAll(products);
				
				service.broadcastShopListSuccess();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {

		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
	}

}
