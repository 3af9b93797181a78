/*
 * Applies the lists built by the home page's response handlers to its single list view. Each
 * message picks the data kind by arg1 and the mode by what. Replace mode builds a new adapter over
 * the page's shared list. Append mode adds to that list and notifies the adapter that is already
 * installed. The product list and the shaidan list are separate, but both use the same list view
 * and refresh view.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.adapter.ObtainCommodityAdapter;
import com.melravik.app.adapter.ProductListAdapter2;
import com.melravik.app.adapter.ShaiDanAdapter;
import com.melravik.app.model.VOProduct;
import com.melravik.app.model.VOShaiDanRecord;

import java.util.List;

class PersonalPageHandler extends Handler {
	final Activity_PersonalHomePage page;

	PersonalPageHandler(Activity_PersonalHomePage page) {
		this.page = page;
	}

	// arg1: 2 carries shaidan records, otherwise products (0 all records, 1 obtained);
	// what: 0 replaces the list, 1 appends to it
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 2) {
			List<VOShaiDanRecord> tempList2 = (List<VOShaiDanRecord>) msg.obj;
			switch (msg.what) {
				case 0:
					// A replace starts paging again from page 1.
					page.currentPage = 1;
					page.refreshListView.onRefreshComplete();
					page.shaiDanList.clear();
					page.shaiDanList.addAll(tempList2);
					page.shaiDanAdapter = new ShaiDanAdapter(page,
							page.listView, page.shaiDanList,
							page.shaiDanListener);
					page.listView.setAdapter(page.shaiDanAdapter);
					break;
				case 1:
					page.refreshListView.onRefreshComplete();
					page.shaiDanList.addAll(tempList2);
					// Relies on the adapter that an earlier what 0 message of the same kind built.
					page.shaiDanAdapter.notifyDataSetChanged();
					break;
			}
		} else {
			List<VOProduct> tempList = (List<VOProduct>) msg.obj;
			switch (msg.what) {
				// Unknown modes leave the list unchanged and do not end the refresh.
				default:
					break;
				case 0:
					page.currentPage = 1;
					page.refreshListView.onRefreshComplete();
					page.productList.clear();
					int isall = msg.arg1;
					page.productList.addAll(tempList);
					if (isall == 0) {
						page.allRecordAdapter = new ProductListAdapter2(
								page, page.listView, page.productList, page.allRecordListener,
								page.targetUid, page.currentUid);
						page.listView.setAdapter(page.allRecordAdapter);
					} else {
						// Product messages with an arg1 other than 0, 1 or 2 still refill the list
						// but keep the current adapter.
						if (isall == 1) {
							page.inProgressAdapter = new ObtainCommodityAdapter(
									page, page.listView, page.productList,
									page.inProgressListener,page.targetUid,page.currentUid);
							page.listView.setAdapter(page.inProgressAdapter);
						}
					}
					break;
				case 1:
					page.refreshListView.onRefreshComplete();
					page.productList.addAll(tempList);
					isall = msg.arg1;
					if (isall == 0) {
						page.allRecordAdapter.notifyDataSetChanged();
					} else {
						if (isall == 1) {
							page.inProgressAdapter.notifyDataSetChanged();
						}
					}
					break;
			}
		}
	}
}
