/*
 * Loading-state helper that inflates the progress_bar layout once, attaches it to a parent view,
 * and then switches which of its progress bar, logo and text is visible.
 */
package com.melravik.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melravik.app.R;

public class LoadingView {

	private Context context;
	private ViewGroup parent;

	private LayoutInflater inflater;
	private LinearLayout container;

	private ProgressBar progressBar;
	private ImageView logoView;
	private TextView textView;

	public LoadingView(Context context, ViewGroup parent) {
		this.context = context;
		this.parent = parent;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null parent the container is added to the window's decor view, so the context
		// must then be an Activity or the cast fails.
		if (parent == null) {
			parent = (ViewGroup) ((Activity) this.context).getWindow()
					.getDecorView();
		}

		// 进度条view
		container = (LinearLayout) inflater.inflate(R.layout.progress_bar,
				null);
		progressBar = (ProgressBar) container.findViewById(R.id.progress_bar);
		logoView = (ImageView) container.findViewById(R.id.logo);

		textView = (TextView) container.findViewById(R.id.text);
		// The container is attached right away, so constructing a LoadingView already puts it on
		// screen.
		parent.addView(container);
	}

	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		logoView.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
	}

	/**
	 * Hides all three children; the container itself stays attached.
	 */
	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
	}

	public void showMessage(String message) {
		progressBar.setVisibility(View.GONE);
		logoView.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(message);
	}
}
