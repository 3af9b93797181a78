/*
 * Runs the home page: a grid of hot products shared through BaseApplication.hotProducts, a banner
 * configured from preferences, and a switcher that cycles winner titles. Two Handler loops read
 * the controller's fields. scrollHandler repeats every 2000 ms over productItems, which
 * convertProducts refills when WinnerListHandler succeeds. timerHandler runs refreshRunnable once,
 * after the smallest remaining time among hot products; that reloads the list through
 * ProductListHandler and cancels the timer until scheduleRefresh arms it again. The constructor
 * sets up views and the list at once; resume reloads winners and restarts the title loop, pause
 * stops the grid adapter and the loop.
 */
package com.melravik.app.homePage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.adapter.CountdownListAdapter;
import com.melravik.app.adapter.WinnerListAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.fragment.Activity_Tab1;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ToastUtil;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.melravik.app.widget.RushBuyCountDownTimerView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.squareup.picasso.Picasso;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 控制首页内容模板，自动滚动标题。
 */
public class HomePageController implements RushBuyCountDownTimerView.CountDownListener {
    private PullToRefreshGridView refreshView;
    private GridViewWithHeaderAndFooter gridView;
    WinnerListAdapter gridAdapter;
    CountdownListAdapter.CountdownEndListener adapterListener;
    View rootView;
    ImageView homeImage;
    int tickCount = 0;
    /**
     * Seconds until the next newest-list reload; scheduleRefresh keeps the current value when no
     * hot product has at least one second left.
     */
    int delaySeconds = 10000000;
    AutoViewSwitcher titleSwitcher;
    /**
     * Both handlers are created during construction with no Looper argument, so they bind to the
     * constructing thread's looper.
     */
    Handler timerHandler = new TimerHandler(this);
    Runnable refreshRunnable = new RefreshRunnable(this);
    /**
     * Titles shown by AutoScrollHandler; convertProducts clears and refills this same list object.
     */
    ArrayList<ProductItem> productItems = new ArrayList<>();
    /**
     * Index of the next title to show; AutoScrollHandler advances it and wraps it to 0.
     */
    int switchIndex;
    Handler scrollHandler = new AutoScrollHandler(this);
    Context context;
    Activity_Tab1.IndexFragment tabFragment;

    /**
     * Static entry point that lets WinnerListHandler reach the private convertProducts.
     */
    static void applyWinners(HomePageController controller, List<VOProduct> successProductList) {
        controller.convertProducts(successProductList);
    }

    /**
     * initViews runs here, so rootView must already hold the views it looks up, and refreshList
     * may send a request at once.
     */
    public HomePageController(View rootView, Context context, Activity_Tab1.IndexFragment indexFragment) {
        this.context = context;
        this.tabFragment = indexFragment;
        this.rootView = rootView;
        initViews();
    }

    /**
     * 按本页商品中最小的剩余开奖时间定时刷新最新揭晓列表
     */
    public void scheduleRefresh() {
        // For example, shengyu_time values "0.5", "42.9" and "7" give the list [42, 7], so
        // delaySeconds becomes 7 and the runnable is posted after 7000 ms. A value that is not a
        // number makes parseDouble throw before anything is posted.
        List<Integer> delaySecondsList = new ArrayList<>();
        for (VOProduct product : BaseApplication.getInstance().hotProducts) {
            if (Double.parseDouble(product.shengyu_time) >= 1) {
                delaySecondsList.add((int) (Double.parseDouble(product.shengyu_time)));
            }
        }
        // 本页商品中最小的剩余开奖时间设置为timer的倒计时
        if (delaySecondsList.size() >= 1) {
            delaySeconds = minValue(delaySecondsList);
        }
        tickCount = 0;
        // Removing first keeps only one pending refresh when this is called repeatedly.
        timerHandler.removeCallbacks(refreshRunnable);
        timerHandler.postDelayed(refreshRunnable, delaySeconds * 1000);
    }

    /**
     * 取消最新揭晓列表倒计时自动刷新
     */
    public void cancelRefresh() {
        // TimerHandler calls this right after loadNewest; the next timer is armed only when
        // ProductListHandler succeeds and calls scheduleRefresh.
        tickCount = 0;
        delaySeconds = 100000000;
        timerHandler.removeCallbacks(refreshRunnable);
    }

    /**
     * 启动标题滚动
     */
    public void startScroll() {
        if (scrollHandler != null) {
            // Removing pending what-0 messages first keeps a single loop; otherwise each call
            // would start another self-reposting chain and titles would advance faster.
            scrollHandler.removeMessages(0);
            scrollHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 暂停标题滚动
     */
    public void stopScroll() {
        if (scrollHandler != null) {
            scrollHandler.removeMessages(0);
        }
    }

    /**
     * 初始化首页各组件
     */
    public void initViews() {
        rootView.findViewById(R.id.textView_right_seeall).setOnClickListener(new GoToTabClickListener(this));
        titleSwitcher = (AutoViewSwitcher) rootView.findViewById(R.id.title_detail);
        homeImage = (ImageView) rootView.findViewById(R.id.home_page_img);
        // The banner is hidden when the height preference is "0" or empty; otherwise the image and
        // the click listener are set independently, so a banner can show without responding to
        // taps.
        if (PrefsUtil.getPrefString(context, "voApplication.home_page_img_height").equals("0") || TextUtils.isEmpty(PrefsUtil.getPrefString(context, "voApplication.home_page_img_height"))) {
            homeImage.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(PrefsUtil.getPrefString(context, "voApplication.home_page_img"))) {
                String ad_image = PrefsUtil.getPrefString(context, "voApplication.home_page_img");
                Picasso.with(context).load(AppConfig.getFullImageUrl(ad_image)).into(homeImage);
            }
            if (!TextUtils.isEmpty(PrefsUtil.getPrefString(context, "voApplication.home_page_img_target"))) {
                homeImage.setOnClickListener(new BannerClickListener(this));
            }
        }

        refreshView = (PullToRefreshGridView) rootView.findViewById(R.id.gridview_jiexiao_ing);
        gridView = (GridViewWithHeaderAndFooter) refreshView.getRefreshableView();
        gridView.setOnItemClickListener(new ProductItemClickListener(this));
        // Created only once, even if initViews runs again.
        if (adapterListener == null) {

            adapterListener = new IntegerListener(this);
        }
        // The adapter gets the shared hotProducts list; ProductListHandler refills that same list
        // and then calls notifyDataSetChanged.
        gridAdapter = new WinnerListAdapter(context, gridView, BaseApplication.getInstance().hotProducts);
        gridView.setAdapter(gridAdapter);

        refreshList();
    }

    /**
     * 刷新商品列表
     */
    public void refreshList() {
        // Cached hot products are shown with the same stop, notify, start sequence that
        // ProductListHandler uses; the server is asked only when the cache is empty.
        if (BaseApplication.getInstance().hotProducts.size() > 0) {

            gridAdapter.stop();
            gridAdapter.notifyDataSetChanged();
            gridAdapter.start();
            scheduleRefresh();
        } else {
            loadNewest();
        }
    }

    public void resume() {
        stopScroll();
        loadWinners();
        // The winners request is asynchronous, so the loop restarts right away over the current
        // productItems until WinnerListHandler replaces them.
        startScroll();
    }


    public void pause() {
        if (gridAdapter != null) {

            gridAdapter.stop();
        }
        stopScroll();
    }

    /**
     * 加载最新揭晓列表
     */
    public void loadNewest() {
        VOBase vo = new VOBase();
        // Asks for page 1 with maxShowPage "3"; the reply goes to ProductListHandler.
        vo.currentPage = "1";
        vo.maxShowPage = "3";
        vo.initModelNoUid(context);
        Gson gs = new Gson();
        String jsonTemEntity = gs.toJson(vo);
        try {
            ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GET_NEWEST_JIEXIAO, jsonTemEntity,
                    new ProductListHandler(this));

        } catch (UnsupportedEncodingException e) {
            // Shown when sendRequest throws UnsupportedEncodingException; no request is sent in
            // that case.
            ToastUtil.show(context, "加载失败");
            e.printStackTrace();
        }
    }

    /**
     * 加载网站最新中奖记录
     */
    public void loadWinners() {
        // Asks for page 1 with up to 10 winner records; the reply goes to WinnerListHandler.
        String jsonTemEntity = ViewUtils.buildJson(Pair.create("maxShowPage", "10"), Pair
                .create("currentPage", "1"));
        try {
            ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GETNEWESTZHONGJIANG, jsonTemEntity,
                    new WinnerListHandler(this));

        } catch (UnsupportedEncodingException e) {
            ToastUtil.show(context, "加载失败");
            e.printStackTrace();
        }
    }

    /**
     * 标题item显示
     *
     * @param view      item的view
     * @param imagePath 图片路径
     * @param title     标题
     */
    public void bindSlide(View view, String imagePath, String title) {
        // With no context nothing is bound, and the switcher shows the view with its previous
        // content.
        if (context != null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_launcher);
            // 资源文件图片尺寸
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView tv_title = (TextView) view.findViewById(R.id.tv_hint);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.left_img);
            // Loading through the application context ties the image request to the application
            // rather than to this page.
            Glide.with(BaseApplication.getInstance().getApplicationContext()).load(AppConfig.getFullImageUrl(imagePath)).fitCenter()
                    .placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate().into(iv_pic);
            // The title is HTML, so the "&#160;" added in convertProducts shows as a non-breaking
            // space.
            tv_title.setText(Html.fromHtml(title));

        }
    }

    /**
     * 把中奖记录列表转化成标题条目列表，供标题显示
     *
     * @param successProductList 中奖记录列表
     */
    private void convertProducts(List<VOProduct> successProductList) {
        // The list is refilled in place, so AutoScrollHandler keeps reading the same object.
        if (!productItems.isEmpty()) {
            productItems.clear();
        }
        for (int i = 0; i < successProductList.size(); i++) {
            VOProduct voProduct = successProductList.get(i);
            ProductItem productItem = new ProductItem();
            // For example, username "a" and title "b" give "恭喜 a&#160;夺到b".
            productItem.title = "恭喜 " + voProduct.username + "&#160;夺到" + voProduct.title;
            productItem.imageUrl = AppConfig.getFullImageUrl(voProduct.thumb);
            productItems.add(productItem);

        }
    }

    /**
     * The private constructor means items are created only inside HomePageController.
     */
    class ProductItem {
        String title;
        String imageUrl;

        private ProductItem() {
        }
    }


    @Override
    public void onStart(int totalTimeSec) {

    }

    @Override
    public void onFinish(int totalTimeSec) {

    }

    /**
     * 返回列表中的最小值
     */
    public static int minValue(List<Integer> array) {
        // Sorts a copy of the values in natural Integer order and returns the first; [42, 7, 15]
        // becomes [7, 15, 42] and gives 7. An empty list has no first element, which is why
        // scheduleRefresh calls this only when at least one value was added.
        Object[] a = array.toArray();
        Arrays.sort(a);
        return (Integer.valueOf(String.valueOf(a[0])));
    }

    public void sendMessage(Handler handler, int what) {

        // obtainMessage sets what and a null obj; the message goes to the back of that handler's
        // queue.
        handler.sendMessage(handler
                .obtainMessage(what, null));
    }
}
