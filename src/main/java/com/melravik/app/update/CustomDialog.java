/*
 * A dialog built from the update_custom_dialog layout through the nested Builder. The Builder
 * inflates the layout once when it is constructed and collects an optional negative label and
 * listener. create() fills in that view and attaches it to a non-cancelable CustomDialog using the
 * CustomDialog style. getView exposes the inflated layout so callers can reach its child views.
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

public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        // 这个是所在的上下文对象
        private Context context;
        // 内容
        private String message;
        private String negativeText;
        // 中部的view
        private View contentView;
        // 我们加载自定义对话框的view
        private View view;
        /**
         * Package-visible so that NegativeClickListener can call it when the button is tapped.
         */
        DialogInterface.OnClickListener negativeListener;
        public Builder(Context context) {
            this.context = context;
        	LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; create() supplies the layout params when it attaches the
            // view.
            view = layoutinflater.inflate(R.layout.update_custom_dialog, null);
        }

        /**
         * Returns this so calls can be chained. It must be called before create(), which reads
         * these fields only once.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        	negativeText = text;
        	negativeListener = listener;
            return this;
        }
        public View getView() {
            return view;
        }
        public CustomDialog create() {
            // Each Builder should create just one dialog, because the single inflated view can
            // have only one parent.
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
            dialog.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // With no label, the button is hidden. With a label but no listener, the button shows
            // but does nothing.
            if (negativeText != null) {
                ((TextView)view.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView)view.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(this,dialog));
                }
            } else {
                view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            if (message != null) {
                ((TextView)view.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout)view.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout)view.findViewById(R.id.content)).addView(contentView,
                        new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                                android.view.ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(view);
            // The back key and outside taps do not close it, so dismissing it depends on the
            // negative listener or on caller code.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
