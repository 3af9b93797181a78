// Stand-in for the web view library im.delight.android.webview (AdvancedWebView), written from the app's callers.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The app uses it as a plain WebView: only the constructors are its own. */
public class AdvancedWebView extends WebView {

	public AdvancedWebView(Context context) {
		super(context);
	}

	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
