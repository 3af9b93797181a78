// Stand-in for the pull-to-refresh library com.handmark.pulltorefresh (its loading header), written from the app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The header row: a spinner beside the state label and the last-updated label. */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	/**
	 * The labels are fixed here, whereas the library reads them from its string resources and lets
	 * setPullLabel, setReleaseLabel and setRefreshingLabel on ILoadingLayout replace them.
	 */
	private static final String PULL_LABEL = "下拉刷新";
	private static final String RELEASE_LABEL = "松开刷新";
	private static final String REFRESHING_LABEL = "正在刷新...";

	private final ProgressBar progressBar;
	private final TextView stateText;
	private final TextView lastUpdatedText;

	LoadingLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(padding, 0, 0, 0);
		stateText = new TextView(context);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setVisibility(GONE);
		texts.addView(stateText);
		texts.addView(lastUpdatedText);
		addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		reset();
	}

	/** Pulling: tells whether letting go now would start a refresh. */
	void pulled(boolean pastThreshold) {
		progressBar.setVisibility(GONE);
		stateText.setText(pastThreshold ? RELEASE_LABEL : PULL_LABEL);
	}

	void refreshing() {
		progressBar.setVisibility(VISIBLE);
		stateText.setText(REFRESHING_LABEL);
	}

	void reset() {
		progressBar.setVisibility(GONE);
		stateText.setText(PULL_LABEL);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedText.setText(label);
		lastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}
}
