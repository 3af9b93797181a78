/*
 * Runs off the main thread after a product list is parsed. It finds the positive countdown times,
 * sets the tab-two fragment's refreshInterval from them, then posts the unchanged list to
 * messageHandler with the response handler's messageWhat.
 */
package com.melravik.app.fragment;

import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.ArrayList;
import java.util.List;

/* ===== Collect countdown times ===== */
class ProductTimeCollector implements Runnable {
    final ProductListResponseHandler2 responseHandler;
    final List products;
    ProductTimeCollector(ProductListResponseHandler2 rh, List p) { responseHandler = rh; products = p; }

    @Override
    public void run() {
        ArrayList<Integer> times = new ArrayList<>();
        for (VOProduct p : (List<VOProduct>) products) {
            // shengyu_time must be a numeric string; values below 1 are skipped and the others are
            // truncated, so "12.7" adds 12 and "0.5" adds nothing.
            if (Double.parseDouble(p.shengyu_time) >= 1)
                times.add((int) Double.parseDouble(p.shengyu_time));
        }
        // If no time is 1 or more, refreshInterval keeps its previous value; otherwise it takes
        // the result of Activity_Tab2.findMin.
        if (times.size() >= 1)
            responseHandler.fragment.refreshInterval = Activity_Tab2.findMin(times);

        // The list is posted even when no time was collected, so the grid still updates.
        Message m = responseHandler.fragment.messageHandler.obtainMessage();
        m.what = responseHandler.messageWhat;
        m.obj = products;
        responseHandler.fragment.messageHandler.sendMessage(m);
    }
}
