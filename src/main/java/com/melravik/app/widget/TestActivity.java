/*
 * Exercises AutoListView by setting itself as the list's refresh and load-more listener. Each
 * request starts a new thread running DelayedLoadTask with a page number: 0 for the first load and
 * for refresh, 1 for load-more. generateItems builds a batch of 30 strings with random IDs in
 * 0–9999.
 */
package com.melravik.app.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.melravik.app.R;
import com.melravik.app.adapter.CartProductAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestActivity extends Activity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    AutoListView listView;
    CartProductAdapter adapter;
    List<String> items = new ArrayList<String>();

    Handler handler = new ListLoadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_autolist);

        listView = (AutoListView) findViewById(R.id.lstv);
        // 设置适配器
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        // 加载初始化数据
        loadInitialData();

    }

    // 加载初始化数据
    private void loadInitialData() {
        loadPage(0);
    }

    // 在后台线程加载数据
    private void loadPage(int page) {
        // Each call starts a thread of its own.
        new Thread(new DelayedLoadTask(this, page)).start();
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Override
    public void onLoad() {
        loadPage(1);
    }

    // 生成数据
    public List<String> generateItems() {

        List<String> newItems = new ArrayList<String>();
        Random random = new Random();

        for (int i = 0; i < 30; i++) {
            newItems.add("当前条目的ID：" + random.nextInt(10000));
        }

        return newItems;
    }

}
