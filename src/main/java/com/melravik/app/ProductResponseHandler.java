/*
 * Handles the hot-product reply for SplashIntentService. On resultCode "200", it replaces the
 * application's hotProducts with the parsed list and gathers each product's remaining time as a
 * whole number. The smallest of those is stored in the service's interval, which is then
 * broadcast. The other callbacks log or just defer to JsonResponseHandler.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class ProductResponseHandler extends JsonResponseHandler {

	final SplashIntentService service;

	ProductResponseHandler(SplashIntentService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error(SplashIntentService.TAG, "response=" + response.toString());
		VOBase reponse = new Gson().fromJson(response.toString(), VOBase.class);
		if (reponse.resultCode.equals("200")) {
			try {
				String data = response.get("data").toString();
				final List<VOProduct> products = new Gson().fromJson(data, new ProductListTypeToken5(this).getType());

				BaseApplication.getInstance().hotProducts.clear();
				BaseApplication.getInstance().hotProducts.addAll(products);
				List<Integer> args = new ArrayList<Integer>();
				for (VOProduct pro : products) {
					double shengyu_time;
					// A value that does not parse as a number skips only that product.
					try {
						shengyu_time = Double.parseDouble(pro.shengyu_time);
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
						continue;
					}
					// Values under 1 are dropped and the rest are cut to whole numbers: "2.9" adds
					// 2, while "0.5" adds nothing.
					if (shengyu_time >= 1) {
						args.add((int) shengyu_time);
					}
				}
				LogUtil.dumpList(args);
				// When no product gives a usable value, interval keeps its previous value, and
				// that value is broadcast.
				if (args.size() >= 1) {
					service.interval = SplashIntentService.findMinimum(args);
				}
				service.broadcast3JiexiaoSuccess(service.interval);

			} catch (Exception e) {
				// Any other failure stops here, possibly after hotProducts
				// was already replaced.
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
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		LogUtil.warn(SplashIntentService.TAG, bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}

}
