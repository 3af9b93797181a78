/*
 * Pull-to-refresh list of join records for one product, loaded page by page from the server. The
 * product comes from the extras, and its currentPage and maxShowPage fields are reused as the
 * paging request. A pull from the top goes through JoinListRefreshListener, and the adapter
 * receives JoinListLoadMoreListener. Both lead to requestRecords, which moves the page counter,
 * sets the loading flag and posts with a JoinListCallback that carries the load mode.
 */
package com.melravik.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.melravik.app.adapter.DuobaoJoinAdapter;
import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravoza.lib.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_Join_List extends CommonActivity implements View.OnClickListener {

    PullToRefreshListView listView;
    private ListView innerListView;
    VOProduct product = new VOProduct();
    /**
     * The list the adapter shows; the adapter is built around this same list object.
     */
    List<VODuobaoRecord> records = new ArrayList<VODuobaoRecord>();
    DuobaoJoinAdapter recordAdapter;
    int pageNumber = 1;
    /**
     * 0 means the page count is not yet known, and in that case the next-page guard does not stop
     * loading.
     */
    int totalPages = 0;
    /**
     * Set at the start of each request; this class clears it only on an early return or when the
     * request cannot be sent.
     */
    boolean loading = false;

    Handler handler = new JoinListMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_list);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Without extras the default empty product is sent as the query.
            product = (VOProduct) bundle.getSerializable(VOProduct.class.getName());
        }
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
        innerListView = listView.getRefreshableView();

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        JoinListLoadMoreListener listener = new JoinListLoadMoreListener(this);
        recordAdapter = new DuobaoJoinAdapter(this, innerListView, records, listener);
        listView.setOnRefreshListener(new JoinListRefreshListener(this));
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        listView.setEmptyView(view);
        innerListView.setAdapter(recordAdapter);
        // Puts the list into its refreshing state as soon as the screen is built.
        listView.setRefreshing(true);

    }

    // loadMode 1 loads the next page, 0 reloads from the first page
    void requestRecords(int loadMode) {
        loading = true;
        if (loadMode == 1) {
            // Stops at the last known page: with totalPages 3 and pageNumber 3 no request is sent;
            // with pageNumber 2 it becomes 3 and page 3 is fetched.
            if (totalPages != 0 && pageNumber >= totalPages) {
                loading = false;
                return;
            }
            pageNumber++;
        } else if (loadMode == 0) {
            pageNumber = 1;
        }
        product.currentPage = "" + pageNumber;
        // Page size, sent as a string like currentPage.
        product.maxShowPage = "10";
        Gson gson = new Gson();
        String request_JsonObject = gson.toJson(product);
        try {
            ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext())
                    .sendRequest(HttpRequest.GET_PRODUCT_JOIN_LIST, request_JsonObject, new JoinListCallback(this, loadMode));
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("Activity_Join_List", "传递的JSon格式不对， json=" + gson.toJson(product));
            loading = false;
            e.printStackTrace();
        }
    }

}
