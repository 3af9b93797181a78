/*
 * Long-press handler that copies the decrypted prize card password to the clipboard, then vibrates
 * briefly and confirms with a toast.
 */
package com.melravik.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.melravik.app.util.CryptoUtil;

class PasswordCopyLongClickListener implements View.OnLongClickListener {
		final PasswordToggleClickListener toggleListener;
		PasswordCopyLongClickListener(PasswordToggleClickListener toggleListener)
		{
			this.toggleListener=toggleListener;
		}
		@Override
		public boolean onLongClick(View v) {
			ClipboardManager cmb = (ClipboardManager) toggleListener.activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			try {
				// A newline is prepended to the password. If decryption throws, the clipboard is
				// left unchanged, but the vibration and toast still follow.
				cmb.setText("\n"
						+ CryptoUtil.decrypt(toggleListener.activity.detail.jd_cart_password));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			Vibrator myVibrator = (Vibrator) toggleListener.activity.getSystemService(Context.VIBRATOR_SERVICE);
			// Pattern {100, 100} waits 100 ms and then vibrates for 100 ms. Repeat index -1 plays
			// it once.
			myVibrator.vibrate(new long[]{100, 100}, -1);
			Toast.makeText(toggleListener.activity, "密码已复制到剪切板", Toast.LENGTH_SHORT).show();
			// Returning false leaves the long press unconsumed.
			return false;
		}
	};
