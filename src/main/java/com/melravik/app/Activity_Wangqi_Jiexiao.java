/*
 * Lists past results for the item named by the intent extra sid, twenty per page, in a
 * pull-to-refresh list. loadPage builds a signed request for one page and passes the direction on
 * to WangqiResponseHandler. Refresh, load-more, item clicks and responses are handled by separate
 * classes that each receive this activity. pageIndex, maxPageIndex and loading track paging
 * between calls.
 */
package com.melravik.app;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melravik.app.adapter.PastResultAdapter;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_Wangqi_Jiexiao extends CommonActivity {

    private final String placeholderText = "";
    private ListView listView;
    PastResultAdapter adapter;
    List<VOProduct> products = new ArrayList<>();
    PullToRefreshListView refreshList;
    int pageIndex = 1;//当前页码
    /**
     * While this stays 0 the page count is unknown, and loadPage then puts no upper limit on
     * moving forward.
     */
    int maxPageIndex = 0;//最多多少页
    boolean loading = false;
    Handler handler = new WangqiListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__wangqi__jiexiao);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        centerToolbarTitle(toolbar);
        getSupportActionBar().setTitle("往期记录");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadPage(0);

        refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_grid);
        listView = refreshList.getRefreshableView();

        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setDivider(new ColorDrawable(0xFF666666));
        listView.setDividerHeight(10);
        PastResultAdapter.LoadMoreListener scrollListener = new WangqiLoadMoreListener(this);
        adapter = new PastResultAdapter(this, listView, products, scrollListener);

        refreshList.setOnRefreshListener(new WangqiRefreshListener(this));

        refreshList.setOnItemClickListener(new WangqiItemClickListener(this));

        attachEmptyView((AbsListView) refreshList.getRefreshableView());

        listView.setAdapter(adapter);
        // The refresh indicator is shown while the first page, already requested in onCreate,
        // loads.
        refreshList.setRefreshing(true);
    }

    @Override
    public void onEmptyState() {
        refreshList.setRefreshing(true);
    }

    /**
     * Direction 0 restarts at page 1, and direction 1 moves forward one page unless the last known
     * page is reached; any other value resends the current page. For example with maxPageIndex 3
     * and pageIndex 3, loadPage(1) clears loading and returns without a request, while with
     * maxPageIndex 0 it moves on to page 4.
     */
    void loadPage(int direction) {
        loading = true;
        if (direction == 1) {//加载下一页
            if (maxPageIndex != 0 && pageIndex >= maxPageIndex) {
                loading = false;
                return;
            } else {
                pageIndex =  pageIndex + 1;
            }
        } else if (direction == 0) {
            pageIndex = 1;//刷新
        }

        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The page number goes as a string, sid is copied from the intent, and the token is signed
        // from the same timestamp that is sent.
        String json = ViewUtils.buildJson(
                Pair.create("currentPage", "" + pageIndex),
                Pair.create("maxShowPage", "20"),
                Pair.create("sid", getIntent().getStringExtra("sid")),
                Pair.create("token", ViewUtils.getAuthSign(timeStamp)),
                Pair.create("timestamp", timeStamp)
        );

        try {
            ApiClient.getInstance(this)
                    .sendRequest(HttpRequest.GET_JIEXIAO_HISTORY, json, new WangqiResponseHandler
                            (this, direction));
        } catch (UnsupportedEncodingException e) {
            // Besides the last-page return above, this failure path is the only place in this file
            // that clears loading.
            loading = false;
            e.printStackTrace();
        }
    }

    /**
     * Adds a sid string that defaults to empty on top of VOBase.
     */
    public class VOWangqi extends VOBase {
        private String sid = "";
    }
}
