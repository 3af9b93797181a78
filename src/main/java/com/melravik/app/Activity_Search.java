/*
 * Searches products by keyword and keeps a most-recent-first history saved through
 * SearchHistoryStore under search_list. The editor action, search button, history item and clear
 * listeners each receive this activity; typing or tapping leads to doSearch, which saves the
 * history and opens Activity_TenYuan with the keyword.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melravik.app.adapter.HistoryAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：输入关键字搜索商品（结果在十元专区页面按关键字列出），保存并列出搜索历史，可清空历史。
 */
public class Activity_Search extends CommonActivity {

	List<String> searchHistory = new ArrayList<String>();
	HistoryAdapter2 historyAdapter;
	SearchHistoryStore historyStore = new SearchHistoryStore();
	View clearHistoryButton;
	View historyTitleLayout;
	private EditText searchEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setupToolbar("搜索");

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setText(getIntent().getStringExtra("searchText"));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.search_button).setOnClickListener(new SearchButtonClickListener(this));

		historyTitleLayout = findViewById(R.id.history_title_layout);
		clearHistoryButton = findViewById(R.id.clear_history_button);
		clearHistoryButton.setOnClickListener(new SearchClearClickListener(this));

		// Loaded before the adapter is built, so the first layout already shows the saved history.
		searchHistory.addAll(historyStore.getList(this, "search_list"));
		historyAdapter = new HistoryAdapter2(searchHistory);
		ListView historyList = (ListView) findViewById(R.id.search_history_list);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));

		// The history title and clear button are shown or hidden together, depending on whether
		// any history exists.
		int historyVisibility = searchHistory.isEmpty() ? View.GONE : View.VISIBLE;
		historyTitleLayout.setVisibility(historyVisibility);
		clearHistoryButton.setVisibility(historyVisibility);
	}

	/**
	 * Puts the keyword first in the saved history and opens the results for it.
	 */
	void doSearch() {
		String keyword = searchEdit.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			showToast("请输入搜索关键字");
			return;
		}
		// Removing before inserting keeps each keyword once: searching a with history [b, a] gives
		// [a, b].
		searchHistory.remove(keyword);
		searchHistory.add(0, keyword);
		// Saved before leaving, so the new order is there next time.
		historyStore.saveList(this, "search_list", searchHistory);

		Intent intent = new Intent(this, Activity_TenYuan.class);
		intent.putExtra("title", "搜索");
		intent.putExtra("searchText", keyword);
		startActivity(intent);
		// Finishing means back from the results skips this screen.
		finish();
	}
}
