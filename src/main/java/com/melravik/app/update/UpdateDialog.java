/*
 * Builds a non-cancelable custom dialog from one inflated layout. The Builder collects the title,
 * message and button texts and listeners, and create() fills the layout's views and wires the
 * buttons. Button clicks go through PositiveClickListener and NegativeClickListener2, which call
 * the stored DialogInterface listeners with the dialog and the matching button constant. A button
 * with no text is hidden, and a button with text but no listener stays visible with no click
 * handler attached.
 */
package com.melravik.app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravik.app.R;

public class UpdateDialog extends Dialog {

	public UpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Setters only store values and nothing touches the layout until create(), so they can be
	 * called in any order before it.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		/**
		 * Package-visible so the click wrappers can read these listeners when the click happens
		 * rather than when create() runs.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
		private View view;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(	Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated once per Builder and reused by create(), so call create()
			// only once per Builder; a view can have only one parent.
			view = inflater.inflate(	R.layout.update_dialog_customer, null);
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(
				String positiveButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			positiveText = positiveButtonText;
			positiveListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(
				String negativeButtonText,
				android.content.DialogInterface.OnClickListener listener) {
			negativeText = negativeButtonText;
			negativeListener = listener;
			return this;
		}

		/**
		 * Returns the inflated layout so callers can reach its views directly, for example to
		 * adjust them before or after create().
		 */
		public View getView(){
			return view;
		}
		
		public UpdateDialog create() {
			final UpdateDialog dialog = new UpdateDialog(	context,
					R.style.CustomDialog);

			dialog.addContentView(view, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

			// 设置提示框title
			((TextView) view.findViewById(R.id.title)).setText(title);

			if (positiveText != null) {		// 设置positive按钮
				((TextView) view.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveListener != null) {
					((TextView) view.findViewById(R.id.positiveButton))
							.setOnClickListener(new PositiveClickListener(
									this, dialog));
				}
			} else {
				view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			
			if (negativeText != null) {		// 设置negative按钮
				((TextView) view.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((TextView) view.findViewById(R.id.negativeButton))
							.setOnClickListener(new NegativeClickListener2(
									this, dialog));
				}
			} else {
				view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			
			// A non-null message takes priority; the content container is replaced only when no
			// message is set and contentView is non-null.
			if (message != null) {		// 设置message
				((TextView) view.findViewById(R.id.message)).setText(message);
			} 
			else if (contentView != null) {		// 设置其他view
				((LinearLayout) view.findViewById(R.id.content))
						.removeAllViews();
				((LinearLayout) view.findViewById(R.id.content)).addView(contentView,
						new FrameLayout.LayoutParams(  FrameLayout.LayoutParams.FILL_PARENT,  FrameLayout.LayoutParams.FILL_PARENT));
			}
			dialog.setContentView(view);
			// Back presses and outside touches cannot close the dialog, so closing it is left to
			// the button listeners or an explicit dismiss().
			dialog.setCancelable(false);
			return dialog;
		}

	}
	
}
