/*
 * Abstract fragment that hosts a WebView built in code, with an error layout added to the same
 * container. onCreate reads the "url" argument. onCreateView builds and configures the web view,
 * asks the subclass for its two clients, and installs the double-tap filter and the error view.
 * Subclasses load through loadCurrentUrl or loadUrlInView, which rebuild the User-Agent before
 * loading. Their web client coordinates with ReloadClickListener through the reloadPending and
 * loadError flags.
 */
package com.valvilor.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melravik.app.R;
import com.melravik.app.util.UrlOpener;
import com.bravoza.lib.utils.LogUtil;

import im.delight.android.webview.AdvancedWebView;

/**
 * 内嵌浏览器页面基类
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class BaseBrowserFragment extends BaseFragment {

    public interface UrlListener {
        void onUrlChanged(String url);
    }

    /**
     * Package-private so that ReloadClickListener can call reload on it directly.
     */
    AdvancedWebView webView;
    protected String url;
    public ProgressBar progressBar;
    public String currentUrl;

    protected ViewGroup rootContainer;
    public View errorView;
    /**
     * Set by ReloadClickListener, then read and cleared by the subclass web client when a page
     * finishes.
     */
    protected boolean reloadPending;
    protected boolean loadError;

    private UrlListener urlListener;
    /**
     * Time of the last touch release; DoubleClickListener reads and updates it to detect a second
     * release within 400 ms.
     */
    long lastTouchTime;

    public UrlListener getUrlListener() {
        return urlListener;
    }

    public void setUrlListener(UrlListener urlListener) {
        this.urlListener = urlListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            url = getArguments().getString("url");
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView from BaseFragment is assigned directly without calling super, so the parent's
        // cached-view reuse does not apply here.
        rootView = (ViewGroup) inflater.inflate(R.layout.base_browser_fragment, container, false);
        rootContainer = (ViewGroup) rootView.findViewById(R.id.root_container);

        // A recreated view gets a fresh web view, so any previous instance is destroyed first.
        if (webView != null) {
            webView.destroy();
        }
        initWebView(getActivity());
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        webView.setOnTouchListener(new DoubleClickListener(this));

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        rootContainer.addView(webView);

        //加载错误页面
        errorView = createErrorView();
        rootContainer.addView(errorView);
        // The error view starts hidden; the web client's error callbacks make it visible.
        errorView.setVisibility(View.GONE);

        return rootView;
    }

    private void initWebView(Context context) {
        webView = new AdvancedWebView(context);
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 开启缓存机制
        webSettings.setAppCacheEnabled(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11, so the call is skipped on older devices.
        if (Build.VERSION.SDK_INT >= 11)
            webSettings.setDisplayZoomControls(false);
        //启用数据库
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //设置数据库路径
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
        //加速渲染
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //适应屏幕，内容将自动缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //图片自动加载
        webSettings.setLoadsImagesAutomatically(true);
        String ua = AppHelper.getUserAgent(getActivity());
        LogUtil.warn("ua", "ua=" + ua);
        webSettings.setUserAgentString(ua);
    }

    private View createErrorView() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.error_layout, null);
        v.findViewById(R.id.btn_reload).setOnClickListener(new ReloadClickListener(this));
        return v;
    }

    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();

    @Override
    public void onDestroy() {
        // The web view is detached from its container before it is freed and destroyed.
        rootContainer.removeAllViews();
        webView.freeMemory();
        webView.destroy();
        super.onDestroy();
    }

    protected void loadCurrentUrl() {
        loadUrlInView(webView, url);
    }

    /**
     * Unlike loadUrlInView, this method loads any URL, with no UrlOpener check and no User-Agent
     * refresh.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    protected void loadUrlInView(WebView aWebView, String url) {
        if (aWebView != null && !TextUtils.isEmpty(url)) {
            // URLs that UrlOpener can open are not loaded in the web view. The User-Agent is
            // rebuilt before each load, so a uid changed by login or logout shows up in the next
            // request.
            if (!UrlOpener.canOpen(url)) {
                String ua = AppHelper.getUserAgent(getActivity());
                LogUtil.warn("ua", "ua=" + ua);
                aWebView.getSettings().setUserAgentString(ua);
                aWebView.loadUrl(url);
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }
}
