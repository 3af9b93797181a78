/*
 * Opens Activity_TenYuan for a tapped search history entry, with the title 搜索 and the trimmed
 * entry as searchText, then finishes the search screen. Each of the first five positions also logs
 * its own analytics event.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.config.OrderStatusUtil;
import com.umeng.analytics.MobclickAgent;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Search activity;

    SearchHistoryItemClickListener(Activity_Search activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // A position at or past the history size does nothing; for example, with two entries a tap
        // at position 2 starts no activity.
        if (position < this.activity.searchHistory.size()) {
            Intent view_list = new Intent(this.activity, Activity_TenYuan.class);
            view_list.putExtra("title", "搜索");
            view_list.putExtra("searchText", ((String) this.activity.searchHistory.get(position)).toString().trim());
            // Only positions 0 to 4 map to the events FENLEI_HISTORY01 to FENLEI_HISTORY05, so a
            // tap at position 5 or later opens the list without logging.
            switch (position) {
                case 0:
                    MobclickAgent.onEvent(this.activity, OrderStatusUtil.UmengEvent.FENLEI_HISTORY01_CLICK.englishName);
                    break;
                case 1:
                    MobclickAgent.onEvent(this.activity, OrderStatusUtil.UmengEvent.FENLEI_HISTORY02_CLICK.englishName);
                    break;
                case 2:
                    MobclickAgent.onEvent(this.activity, OrderStatusUtil.UmengEvent.FENLEI_HISTORY03_CLICK.englishName);
                    break;
                case 3:
                    MobclickAgent.onEvent(this.activity, OrderStatusUtil.UmengEvent.FENLEI_HISTORY04_CLICK.englishName);
                    break;
                case 4:
                    MobclickAgent.onEvent(this.activity, OrderStatusUtil.UmengEvent.FENLEI_HISTORY05_CLICK.englishName);
                    break;
            }
            // The search screen finishes right after starting the list, so back does not return to
            // it.
            this.activity.startActivity(view_list);
            this.activity.finish();
        }
    }
}
