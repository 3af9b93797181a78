/*
 * Shows the result page of one product round: a pull-to-refresh list whose header carries the
 * product, the winner or a live countdown, and the viewer's own entries, with a bottom bar leading
 * to the round now in progress. onCreate builds a product from the intent, initViews wires the
 * header and the list, and loadProductDetail requests the round by pid. populateProduct then fills
 * the header from product and starts either loadMyParticipation for a logged-in user or
 * loadRecords for page one. The record loaders share the paging state (currentPage, maxPage,
 * isLoading) and recordList, which the adapter displays. Adding to the cart goes through
 * goingProduct and the local cart, whose row count is broadcast.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.melravik.app.adapter.DuobaoJoinJieXiaoAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.model.VOFollow;
import com.melravik.app.model.VOOrder;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.session.AppSession;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.widget.CircleCropTransform;
import com.melravik.app.widget.RushBuyCountDownTimerView;
import com.melravik.app.widget.RushBuyCountDownTimerViewForDetail;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every header and bottom-bar view and as the countdown's
 * callback, so onClick and onFinish both act on the same product field.
 */
public class Activity_ProductJieXiao extends CommonActivity implements View.OnClickListener, RushBuyCountDownTimerView.CountDownListener {


	/**
	 * Request code for the pay screen opened by goToPay; a RESULT_OK reply reloads the detail.
	 * Being final with a constant value makes it a compile-time constant, which onActivityResult
	 * needs in order to use it as a case label.
	 */
	public final int requestCode = 1001;
	
	/**
	 * Request code used when handing an undrawn round to the detail screen; its RESULT_OK reply is
	 * read as a count to add to the cart. It must stay final and differ from requestCode, or the
	 * switch in onActivityResult will not compile.
	 */
	final int buyRequestCode = 1000;

	protected final String tag = "Activity_ProductJieXiao";

	/**
	 * Copied from the incoming product's buyok_to_tab1; only the value "1" makes Back jump to the
	 * tab screen.
	 */
	private String backToTab = "0";

	/**
	 * 1-based page of participation records last requested; maxPage 0 means no page limit is
	 * known, so loadRecords keeps advancing.
	 */
	int currentPage = 1;
	int maxPage = 0;
	/**
	 * Set true whenever a detail or record request starts; the request methods here clear it only
	 * when the request cannot be sent.
	 */
	boolean isLoading = false;

	/**
	 * Backing list handed to the adapter in initViews; the adapter shows this very instance, so it
	 * has to be changed in place rather than replaced.
	 */
	List<VODuobaoRecord> recordList = new ArrayList<VODuobaoRecord>();

	VOProduct product;
	/** The round in progress of this product, which the quick-buy sheet and the cart take. */
	VOProduct goingProduct;

	/**
	 * Only unregistered in onDestroy, and only when non-null.
	 */
	BroadcastReceiver cartReceiver;

	PullToRefreshListView refreshList;

	private ListView contentList;
	LinearLayout joinListLayout;

	LinearLayout shaidanListLayout;

	View headerView;

	LinearLayout myCanyuLayout;
	LinearLayout myCanyu2Layout;
	LinearLayout myCanyuTotalLayout;
	RelativeLayout noCanyuLayout;

	LinearLayout productContentLayout;

	LinearLayout goLayout;

	LinearLayout counterLayout;

	LinearLayout winnerLayout;


	ImageView productImage;

	LinearLayout wangqiLayout;

	TextView titleView; // 商品标题
	TextView priceView; // 商品价格
	private TextView periodText; // 期数
	private TextView duobaoCodeText; // 本期参与的夺宝号码
	private TextView offShelfText; // 下架的提示相关
	private TextView statusText; // 商品夺宝状态
	private TextView myTotalText; // 本期我多次参与
	TextView myNumberView; // 我的号码
	TextView beginTimeView;

	Button ongoingButton; // 正在进行中
	private ImageView headImage; // 用户的个人头像半截
	
	private ImageView tenyuanImage; //十元区的图片
	
	private ImageView gradeImage; //用户等级的图片
	
	private String userId;
	TextView usernameView; // 用户名
	TextView idView; // 用户的id
	TextView ipView; // 用户的IP地址
	TextView joinCountView; // 该用户本期进行的次数
	TextView luckyCodeView; // 该用户的幸运号码

	ImageView userIconView; // 用户头像

	TextView seeCalculateView; // 如何计算

	ImageButton calculateButton;

	RushBuyCountDownTimerViewForDetail countdownView; // 倒计时

	LinearLayout luckyNumberLayout; // 幸运号码

	LinearLayout bottomLayout;
	LinearLayout loginLayout;

	VOFollow follow = new VOFollow();

	Handler handler = new JieXiaoMessageHandler(this);

	DuobaoJoinJieXiaoAdapter adapter;

	/**
	 * product must be set before loadProductDetail runs, because that request sends product.pid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_jiexiao);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		initToolbar(toolbar);
		
		getSupportActionBar().setTitle("揭晓详情");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// A non-empty "pid" extra wins: the screen starts from a stub product holding only that
		// pid and sid "0". Otherwise a whole serialized VOProduct is expected, and its
		// buyok_to_tab1 decides the Back behaviour.
		if (getIntent().getExtras() != null) {
			String pid = getIntent().getExtras().getString("pid");
			if (TextUtils.isEmpty(pid)) {
				product = (VOProduct) getIntent().getExtras().getSerializable(VOProduct.class.getName());
				backToTab = product.buyok_to_tab1;
			} else {
				product = new VOProduct();
				product.pid = pid;
				product.sid = "0";
			}
		} else {
			product = (VOProduct) getIntent().getExtras().getSerializable(VOProduct.class.getName());
		}
		// Read once here; populateProduct and loadMyParticipation read the preference again
		// instead of using this field.
		userId = PrefsUtil.getPrefString(this, "user.uid");

		initViews();
		loadProductDetail();
	}

	/**
	 * Header views live in the inflated headerView, not in the activity layout, so they are found
	 * through headerView. The bottom bar and its buttons belong to the activity layout and use the
	 * activity's findViewById.
	 */
	private void initViews() {
		refreshList = (PullToRefreshListView) findViewById(R.id.all_canyu_list);
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_product_jiexiao_header, null);
		contentList = (ListView) refreshList.getRefreshableView();
		// The header is added before setAdapter, since older ListView versions reject
		// addHeaderView once an adapter is set.
		contentList.addHeaderView(headerView);
		contentList.setBackgroundColor(0xA7EEEEEE);
		contentList.setDivider(new ColorDrawable(Color.TRANSPARENT));
		contentList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		headerView.setPadding(0, 0, 0, 30);

		// Only the pull-down gesture is enabled. JieXiaoRefreshListener receives it, and
		// onEmptyState and onFinish start the same path from code.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		JieXiaoLoadCallback callback = new JieXiaoLoadCallback(this);
		adapter = new DuobaoJoinJieXiaoAdapter(this, contentList, recordList, callback);
		refreshList.setOnRefreshListener(new JieXiaoRefreshListener(this));
		attachEmptyView(contentList);
		reloadButton.setOnClickListener(new JieXiaoRetryClickListener(this));
		contentList.setAdapter(adapter);

		luckyNumberLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_lukeynumber);
		beginTimeView = (TextView) headerView.findViewById(R.id.begin_time);
		beginTimeView.setVisibility(View.GONE);
		joinListLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_join_list);
		joinListLayout.setOnClickListener(this);

		wangqiLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_wangqi_jiexiao);
		wangqiLayout.setOnClickListener(this);

		myCanyuLayout = (LinearLayout) headerView.findViewById(R.id.linearLayout_mycanyu);
		myCanyu2Layout = (LinearLayout) headerView.findViewById(R.id.linearLayout_mycanyu2);
		myCanyuTotalLayout = (LinearLayout) headerView.findViewById(R.id.linearLayout_mycanyutotal);
		noCanyuLayout = (RelativeLayout) headerView.findViewById(R.id.linearLayout_nocanyu);

		myTotalText = (TextView) headerView.findViewById(R.id.mycanyutotal);

		productContentLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_product_content);
		productContentLayout.setOnClickListener(this);

		shaidanListLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_shaidan_list);
		shaidanListLayout.setOnClickListener(this);
		
		periodText = (TextView) headerView.findViewById(R.id.textView_product_qishu);
		statusText = (TextView) headerView.findViewById(R.id.textView_product_status);
		duobaoCodeText = (TextView) headerView.findViewById(R.id.duobao_code);
		productImage = (ImageView) headerView.findViewById(R.id.imageView_icon);
		tenyuanImage = (ImageView) headerView.findViewById(R.id.image_tenyuan);
		titleView = (TextView) headerView.findViewById(R.id.textView_product_title);
		priceView = (TextView) headerView.findViewById(R.id.textView_product_price);
		headImage = (ImageView)headerView.findViewById(R.id.image_head); 
		myNumberView = (TextView) headerView.findViewById(R.id.textView_mynumber);

		countdownView = (RushBuyCountDownTimerViewForDetail) headerView.findViewById(R.id.timerView);
		countdownView.showMillis();
		counterLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_counter);
		winnerLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_zhongjiang);
		// This activity receives the timer's onStart and onFinish callbacks.
		countdownView.setTimerCallBack(this);
		ongoingButton = (Button) findViewById(R.id.button_ongoing);
		goLayout = (LinearLayout) findViewById(R.id.linearlayout_button_go);
		offShelfText = (TextView) findViewById(R.id.text_xiajia);
		bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom_jiexiaozhong);
		ongoingButton.setOnClickListener(this);
		goLayout.setOnClickListener(this);
		findViewById(R.id.linearlayout_button_buy).setOnClickListener(this);

		loginLayout = (LinearLayout) headerView.findViewById(R.id.button_tologin);
		loginLayout.setOnClickListener(this);

		seeCalculateView = (TextView) headerView.findViewById(R.id.button_seeCalculate);
		seeCalculateView.setOnClickListener(this);

		calculateButton = (ImageButton) headerView.findViewById(R.id.button_calculate_method);
		calculateButton.setOnClickListener(this);

		userIconView = (ImageView) headerView.findViewById(R.id.icon);
		gradeImage = (ImageView)headerView.findViewById(R.id.iv_user_gradle);
		userIconView.setOnClickListener(this);
		usernameView = (TextView) headerView.findViewById(R.id.textView_username);
		usernameView.setOnClickListener(this);
		idView = (TextView) headerView.findViewById(R.id.textView_id);
		ipView = (TextView) headerView.findViewById(R.id.textView_ip);
		joinCountView = (TextView) headerView.findViewById(R.id.textView_canyucishu);
		luckyCodeView = (TextView) headerView.findViewById(R.id.textView_xinyunma);
		// The bottom bar stays hidden until populateProduct finds an ongoing round.
		bottomLayout.setVisibility(View.GONE);
		
}

	/**
	 * loadMode 1 asks for the next page, 0 restarts at page 1, and any other value re-requests the
	 * current page. Example: with maxPage 3 and currentPage 3, mode 1 returns at once and clears
	 * isLoading; with currentPage 2 the request goes out for page 3. maxPage 0 never blocks. The
	 * mode is handed to the response handler along with the request.
	 */
	final void loadRecords(int loadMode) {
		isLoading = true;
		if (loadMode == 1) {
			if (maxPage != 0 && currentPage >= maxPage) {
				isLoading = false;
				return;
			} else {
				currentPage++;
			}
		} else if (loadMode == 0) {
			currentPage = 1;
		}

		// The page and the page size are written into product as well as into the JSON. The
		// literal 10 appears in both places and must be changed in both.
		product.currentPage = "" + currentPage;
		product.maxShowPage = "" + 10;
		product.initModelNoUid(this);
		String json = ViewUtils.buildJson(Pair.create("currentPage", "" + currentPage), Pair.create("maxShowPage", "10"),
				Pair.create("pid", product.pid), Pair.create("sid", product.sid));
		try {
			ApiClient.getInstance(this).sendRequest(HttpRequest.GET_SHOP_GO_RECORD, json,
					new JieXiaoRecordResponseHandler(this, loadMode));
		} catch (UnsupportedEncodingException e) {
			// When the body cannot be encoded, the whole product is logged as JSON to show what
			// was requested, and isLoading is cleared so a later load can start.
			LogUtil.error(tag, "传递的JSon格式不对， json=" + (new Gson()).toJson(product));
			isLoading = false;
			e.printStackTrace();
		}
	}

	/**
	 * Stops the countdown before the base teardown; left running, it would keep this activity as
	 * its callback.
	 */
	@Override
	public void onDestroy() {
		unregisterCartReceiver();
		if(countdownView != null) {
			countdownView.stopTimer();
		}
		super.onDestroy();
	}

	/**
	 * unregisterReceiver throws for a receiver that was never registered, hence the null guard; a
	 * non-null receiver is therefore expected to be registered.
	 */
	private void unregisterCartReceiver() {
		if(cartReceiver != null) {
			unregisterReceiver(cartReceiver);
		}
	}

	/**
	 * Chooses between two outcomes from product.shengyu_renshu. A positive count hands the round
	 * to the detail screen and closes this one; otherwise the header is filled and either the
	 * participation load or the record load starts.
	 */
	final void populateProduct() {
		// "5" opens the detail screen, while "0" falls through to the result layout.
		if(Integer.parseInt(product.shengyu_renshu)>0) { //商品未开奖跳转商品详情
			Intent intent = new Intent(this, Activity_ProductDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(VOProduct.class.getName(), product);
			intent.putExtras(bundle);
			startActivityForResult(intent, buyRequestCode);
			finish();
		}else {
			// The product thumbnail is downscaled to 400x400 before display.
			Picasso picasso = Picasso.with(BaseApplication.getInstance().getApplicationContext());
			/**
			 * 判断图片地址是否是正常的地址
			 */
			picasso.load(AppConfig.getFullImageUrl(product.thumb))
			.resize(400, 400)
					.placeholder(R.drawable.image_loading)
					.error(R.drawable.no_big_imagg)
					.into(productImage);



			// Glide is given the application context, so this avatar request follows the
			// application's lifecycle rather than this activity's.
			RequestManager requestManager = Glide.with(BaseApplication.getInstance().getApplicationContext());
			requestManager
					.load(AppConfig.getFullImageUrl(product.member_object.img))
					.fitCenter()
					.placeholder(R.drawable.loading)
					.error(R.drawable.noimage)
					.dontAnimate()
					.transform(new CircleCropTransform(this))
					.into(userIconView);

			usernameView.setText(" "+product.member_object.username);

			idView.setText(Html.fromHtml("<font color = '#444444'> 用&nbsp;&nbsp;户&nbsp;ID :&nbsp;&nbsp;</font><font color = '#767676'> "+product.member_object.uid+" (唯一不变标识)</font>"));
			// A blank or whitespace-only IP shows a placeholder text.
			if(product.member_object.user_ip.equals("") || TextUtils.isEmpty(product.member_object.user_ip.trim())){
				ipView.setText("  没有获取到该用户的地址");
			}

			// A non-empty IP replaces that text. For a comma-separated value such as "x,y", only
			// the part before the first comma, "x", is shown.
			if(!product.member_object.user_ip.equals("")){
				String ip_str = product.member_object.user_ip;
				if(ip_str.contains(",")){
					String str = ip_str.substring(0, ip_str.indexOf(","));
					ipView.setText("  "+str);
				}else{
					ipView.setText("  "+product.member_object.user_ip);
				}
			}

			/**
			 * 设置本期参与次数
			 */
			joinCountView.setText(Html.fromHtml("<font color = '#444444'> 本期参与:&nbsp;&nbsp;</font><font color = '#ff0000'> "+
			product.member_object.gonumber+"</font><font color = '#767676'> 次</font>"));

			//设置幸运号码
			luckyCodeView.setText(Html.fromHtml("幸运号码:&nbsp;&nbsp;&nbsp;<font color = '#ffffff'>"+
			product.q_user_code+"</font>"));

			//10元区图标是否显示
			if((int)Double.parseDouble(product.increasing_price) == 1) {
				// The price step is parsed as a double and then truncated: "1.00" hides the badge,
				// "10.0" shows it, and any other step leaves the layout's own visibility.
				tenyuanImage.setVisibility(View.GONE);
			}else if((int)Double.parseDouble(product.increasing_price) == 10) {
				tenyuanImage.setVisibility(View.VISIBLE);
			}

			//用户等级图片是否显示
			String grade = PrefsUtil.getStringWithDefault(PrefsUtil
					.getDefaultPrefs(this), "voApplication.is_grade_show", "0");
			// The grade badge follows the app-wide preference voApplication.is_grade_show, which
			// defaults to "0" (hidden) when unset.
			if(grade.equals("0")){
				gradeImage.setVisibility(View.GONE);
			}else{
				gradeImage.setVisibility(View.VISIBLE);
			}

			// groupid becomes the drawable's level, so "3" gives level 3. A missing or non-numeric
			// value is caught and gives level 0.
			try{

				int userGradle = Integer
						.parseInt(product.member_object.groupid);

				gradeImage.setImageResource(R.drawable.user_gradle);
				gradeImage.setImageLevel(userGradle);

			}catch (Exception e){
				gradeImage.setImageResource(R.drawable.user_gradle);
				gradeImage.setImageLevel(0);
			}

			// The remaining time is truncated to an int. "12.7" gives 12 and starts the countdown,
			// while "0.4" gives 0 and shows the result at once.
			int shengyu_time = (int)Double.parseDouble(product.shengyu_time);
			if(shengyu_time>0) { //显示倒计时

				titleView.setText(Html.fromHtml(product.title));
				periodText.setText(product.qishu + "期");
				statusText.setText("倒计时");
				periodText.setTextColor(Color.parseColor("#ff0000"));
				statusText.setBackgroundResource(R.drawable.bg_status_red);
				periodText.setBackgroundResource(R.drawable.bg_status_red_white);

				counterLayout.setVisibility(View.VISIBLE);
				winnerLayout.setVisibility(View.GONE);
				countdownView.setTime(shengyu_time);
				countdownView.startTimer();
			}
			else { //显示揭晓人信息
				titleView.setText(Html.fromHtml(product.title));
				periodText.setText(product.qishu + "期");
				statusText.setText("已揭晓");
				periodText.setTextColor(Color.parseColor("#ff0000"));
				statusText.setBackgroundResource(R.drawable.bg_status_red);
				periodText.setBackgroundResource(R.drawable.bg_status_red_white);
				
				counterLayout.setVisibility(View.GONE);
				winnerLayout.setVisibility(View.VISIBLE);
				
				// Listeners registered on the session are told that a result has been shown;
				// either the session or its listener may be absent.
				if(AppSession.getInstance() != null && AppSession.getInstance().getRevealListener() != null){
					AppSession.getInstance().getRevealListener().onRevealed();
				}
				
			}

			// If the first line throws, the catch also overwrites the status set above, so an
			// off-shelf round shows "已下架" instead of the countdown or result label.
			try {
				//exception to the NullPointException to exectue some code
				ongoingButton.setText(product.shopGoingObject.qishu+ "期" +
				"正在火热进行中...");
				ongoingButton.setEnabled(true);
				bottomLayout.setVisibility(View.VISIBLE);
				offShelfText.setVisibility(View.GONE);
			}catch (Exception e){
				// ongoingobject为null则表示已下架
				bottomLayout.setVisibility(View.GONE);
				offShelfText.setVisibility(View.VISIBLE);
				statusText.setText("已下架");
				statusText.setBackgroundResource(R.drawable.bg_status_red);
				periodText.setBackgroundResource(R.drawable.bg_status_red_white);
				e.printStackTrace();

			}

			// A stored uid means a logged-in user, whose own entries are requested; a guest gets
			// page one of all records instead.
			if (!TextUtils.isEmpty(PrefsUtil.getPrefString(this, "user.uid"))) {
				loadMyParticipation();
			} else {
				loadRecords(0);
			}
		}
	}

	/**
	 * Sends a signed request for the user's codes in this round. The same timestamp string is both
	 * signed and sent, so both must come from one value. If the body cannot be encoded, the record
	 * list is loaded instead so the screen still fills.
	 */
	private void loadMyParticipation() {
		if (!PrefsUtil.getPrefString(this, "user.uid").equals("")) {
			//获取参与商品次数,以及参与的 夺宝号码
			String timestamp = String.valueOf(System.currentTimeMillis());
			String sign = ViewUtils.getAuthSign(timestamp);
			String json = ViewUtils.buildJson(Pair.create("token", sign),
					Pair.create("pid", product.pid),
					Pair.create("timestamp", timestamp),
					Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
					Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil
							.getDefaultPrefs(this), "user.uid", "")));

			try {
				ApiClient.getInstance(this).getMemberGoucode(json, new JieXiaoResponseHandler(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				loadRecords(0);
			}
		} else {
			// Reached only when no uid is stored: the total row is hidden and the not-joined
			// layout is shown.
			myCanyuTotalLayout.setVisibility(View.GONE);
			noCanyuLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Updates the header from the comma-separated codes in shuaidanhaoma: "a,b,c" counts as 3
	 * entries. A click on the codes text then opens them through LuckyNumberClickListener.
	 */
	protected void addCurrentToCart(String shuaidanhaoma) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();

		String[] array = shuaidanhaoma.split(",");
		int ripplesCount = array.length;

		myTotalText.setText(Html.fromHtml("本期你已参与<font color='#ff0000'>" + ripplesCount + "</font>次"));
		//用户参与的所有的夺宝号码 的 textview
		duobaoCodeText.setOnClickListener(new LuckyNumberClickListener(this, shuaidanhaoma));
	}

	/**
	 * Override of the base activity's empty-state hook. Starting a refresh from code fires the
	 * same listener as a pull gesture.
	 */
	@Override
	public void onEmptyState() {
		refreshList.setRefreshing();
	}

	/**
	 * The detail request always uses sid "0", whatever product.sid holds. If the body cannot be
	 * encoded, the loading flag is cleared, the bottom bar hidden, the error view shown and the
	 * refresh spinner stopped.
	 */
	final void loadProductDetail() {
		this.isLoading = true;

		String json = ViewUtils.buildJson(Pair.create("pid", product.pid), Pair.create("sid", "0"));
		try {
			ApiClient.getInstance(this).sendRequest(HttpRequest.GET_SHOP_DETAIL, json, new JieXiaoProductResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			isLoading = false;
			bottomLayout.setVisibility(View.GONE);
			showError();
			refreshList.onRefreshComplete();
		}
	}

	/**
	 * Carries the count as the string extra "count" on this action's broadcast.
	 */
	public void broadcastCartCount(String cartCount) {
		Intent intent = new Intent("com.melravik.broadcast.cart.count");
		intent.putExtra("count", cartCount);
		sendBroadcast(intent);
	}

	/**
	 * Adds addrows entries of goingProduct, not product, to the local cart, so goingProduct must
	 * be set first. Every numeric field arrives as a string and is parsed here; money and
	 * increasing_price may carry decimals and are truncated, so "10.00" gives 10.
	 */
	private void addToCart(int addrows) {
		VOProduct product = goingProduct;
		CartDao cartDao = new CartDao(getApplicationContext());
		cartDao.insertOrMerge(
				Integer.parseInt(product.pid), product.thumb, product.title,
				(int)Double.parseDouble(product.money),
				Integer.parseInt(product.shengyu_renshu),
				(int) System.currentTimeMillis(),
				Integer.parseInt(product.zong_renshu),
				Integer.parseInt(product.qishu),
				Integer.parseInt(product.sid),
				addrows,
				(int)Double.parseDouble(product.increasing_price),
				Integer.parseInt(product.canyuqishu),
				Integer.parseInt(product.support_duoqi)).longValue();

		// The cart count is the number of items the cart holds.
		Cursor cart = cartDao.queryAll();
		// The same string goes to the static Activity_Tab.defaultTab and to the broadcast, so the
		// two agree. The cursor is closed right after counting.
		Activity_Tab.defaultTab = "" + cart.getCount();
		cart.close();
		broadcastCartCount(Activity_Tab.defaultTab);
		// Static flag on Activity_Tab, set true after each addition.
		Activity_Tab.returnToHome = true;
	}

	/**
	 * Dispatches by view id. After the switch, every click is also passed to
	 * CommonActivity.onClick, so the base class sees each one too.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icon: // 头像，用户的个人空间
				Intent jumpToPartnerSpace = new Intent(
						Activity_ProductJieXiao.this, Activity_PersonalHomePage.class);
				jumpToPartnerSpace.putExtra("uid", product.member_object.uid);
				startActivity(jumpToPartnerSpace);
				break;
			case R.id.button_back: // 返回
				MobclickAgent.onEvent(context,
						OrderStatusUtil.UmengEvent.PRODUCT_BACK_CLICK.englishName, "sid="
								+ product.sid
								+ " name=" + product.title);
				// Only a product that arrived with buyok_to_tab1 "1" jumps: tab 1 is selected by
				// broadcast, and the tab screen is brought forward with CLEAR_TOP, which drops the
				// activities above it. onKeyDown repeats this logic, and the two must change
				// together.
				if (backToTab.equals("1")) {
					Intent killTab3 = new Intent("com.melravik.broadcast.tab.go");
					Bundle b = new Bundle();
					b.putInt("tab_index", 1);
					killTab3.putExtras(b);
					sendBroadcast(killTab3);
					Intent intent = new Intent();
					intent.setClass(Activity_ProductJieXiao.this,
							Activity_Tab.class);
					intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				break;
			case R.id.linearlayout_product_content: //商品内容
				openContentPage();
				break;
			case R.id.textView_username: //用户姓名
				Intent jumpPersonHome = new Intent(
						Activity_ProductJieXiao.this, Activity_PersonalHomePage.class);
				jumpPersonHome.putExtra("uid", product.member_object.uid);
				startActivity(jumpPersonHome);
				break;
			case R.id.button_seeCalculate: // 如何计算
				UrlOpener.open(Activity_ProductJieXiao.this, AppConfig.CALCULATE_URL+ product.pid);
				break;
			case R.id.linearLayout_mycanyu: // 我的号码
				Intent intent = new Intent(Activity_ProductJieXiao.this, Activity_LuckyNumber.class);
				// The number view's current text is passed on unchanged, so it must already hold
				// the user's codes.
				intent.putExtra("number", myNumberView.getText());
				intent.putExtra("who", "你");
				intent.putExtra("title", "(第" + product.qishu + "期)  "+product.title);
				startActivity(intent);
				break;
			case R.id.button_tologin: // 登录&注册
				Intent regist = new Intent(Activity_ProductJieXiao.this, Activity_Regist.class);
				startActivity(regist);
				break;
			case R.id.linearlayout_wangqi_jiexiao: // 往期揭晓
				MobclickAgent.onEvent(context,
						OrderStatusUtil.UmengEvent.PRODUCT_OLD_CLICK.englishName, "sid=" + product.sid
								+ " name=" + product.title);
				Intent wangqiList = new Intent(Activity_ProductJieXiao.this, Activity_Wangqi_Jiexiao.class);
				wangqiList.putExtra("sid", product.sid);
				startActivity(wangqiList);
				break;
			case R.id.linearlayout_shaidan_list: // 晒单列表
				MobclickAgent.onEvent(context,
						OrderStatusUtil.UmengEvent.PRODUCT_SHARE_CLICK.englishName, "sid=" + product.sid
								+ " name=" + product.title);
				openShaidanList();
				break;
			case R.id.linearlayout_join_list: // 参与记录
				Intent joinList = new Intent(Activity_ProductJieXiao.this, Activity_Join_List.class);
				joinList.putExtra(VOProduct.class.getName(), product);
				startActivity(joinList);
				break;
			case R.id.button_gotopay: // 独立支付页面
				goToPay();
				break;
			case R.id.button_calculate_method:
				UrlOpener.open(Activity_ProductJieXiao.this, AppConfig.CALCULATE_URL+ product.pid);
				break;
			case R.id.linearlayout_button_buy:
				// The sheet opens with the round in progress once it is loaded (JieXiaoGoingHandler).
				try {
					// Requests the detail of the ongoing round's pid, again with sid "0". An
					// encoding failure is only printed, so in that case the tap does nothing.
					ApiClient.getInstance(this).sendRequest(HttpRequest.GET_SHOP_DETAIL, ViewUtils.buildJson(
							Pair.create("pid", product.shopGoingObject.pid), Pair.create("sid", "0")), new JieXiaoGoingHandler(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case R.id.button_ongoing: //进入火热进行中
				Intent intentButton = new Intent(this, Activity_ProductDetail.class);
				Bundle bundleButton = new Bundle();
				VOProduct VoTongGuo = new VOProduct();
				// The next screen gets a minimal product: only the ongoing round's pid, this
				// product's sid and its thumbnail. Without an ongoing round, the tap does nothing.
				if(product != null && product.shopGoingObject != null){
					VoTongGuo.pid = product.shopGoingObject.pid;
					VoTongGuo.sid = product.sid;
					VoTongGuo.thumb = product.thumb; //用原来的商品图片即可
					bundleButton.putSerializable(VOProduct.class.getName(), VoTongGuo);
					intentButton.putExtras(bundleButton);
					startActivity(intentButton);
				}
				break;

			case R.id.linearlayout_button_go:
				Intent intentGo = new Intent(this, Activity_ProductDetail.class);
				Bundle bundleGo = new Bundle();
				VOProduct VoTongGuo2 = new VOProduct();
				// Same launch as the button_ongoing case; the two cases must stay alike.
				if(product != null && product.shopGoingObject != null){
					VoTongGuo2.pid = product.shopGoingObject.pid;
					VoTongGuo2.sid = product.sid;
					VoTongGuo2.thumb = product.thumb; //用原来的商品图片即可
					bundleGo.putSerializable(VOProduct.class.getName(), VoTongGuo2);
					intentGo.putExtras(bundleGo);
					startActivity( intentGo);
				}
				break;
		}
		super.onClick(v);
	}

	/**
	 * The product is stored under VOOrder's class name as key, so the pay screen has to read it
	 * with that key. A RESULT_OK reply reloads the detail in onActivityResult.
	 */
	private void goToPay() {
		Intent intentGoToPay = new Intent(this, Activity_AddPrice.class);
		Bundle bundleGoToPay = new Bundle();
		bundleGoToPay.putSerializable(VOOrder.class.getName(), product);
		intentGoToPay.putExtras(bundleGoToPay);
		startActivityForResult(intentGoToPay, requestCode);
	}

	/**
	 * buyRequestCode replies carry a "count" string, so "3" adds three entries of goingProduct to
	 * the cart. requestCode replies only trigger a reload. The base implementation runs for every
	 * code.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		switch (reqCode) {
			case buyRequestCode:
				if(resultCode == RESULT_OK) {
					String countStr = data.getExtras().getString("count");
					int addrows = Integer.parseInt(countStr);
					addToCart(addrows);
					showToast("添加成功！");
				}
				break;
			case requestCode:
				if (resultCode == RESULT_OK) {
					loadProductDetail();
				}
				break;
		}
		super.onActivityResult(reqCode, resultCode, data);
	}

	private void openContentPage() {
		Intent intent = new Intent(Activity_ProductJieXiao.this, Activity_ProductDetail_Content.class);
		Bundle b = new Bundle();
		// The content page URL is the configured base followed by the pid.
		b.putString("url", AppConfig.PRODUCT_CONTENT_URL + product.pid);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Passes the whole current product to the single-product list screen.
	 */
	private void openShaidanList() {
		Intent intent = new Intent(Activity_ProductJieXiao.this, Activity_ShaiDan_List_Single.class);
		Bundle b = new Bundle();
		b.putSerializable(VOProduct.class.getName(), product);
		intent.putExtras(b);
		startActivity(intent);

	}

	/**
	 * When the countdown ends, the header switches to the result layout with the same labels
	 * populateProduct uses for a drawn round. setRefreshing(true) then shows the refresh header
	 * and fires the refresh listener set in initViews.
	 */
	@Override
	public void onFinish(int tag) {
		counterLayout.setVisibility(View.GONE);
		winnerLayout.setVisibility(View.VISIBLE);
		titleView.setText(Html.fromHtml(product.title));
		periodText.setText(product.qishu + "期");
		statusText.setText("已揭晓");
		periodText.setTextColor(Color.parseColor("#ff0000"));
		statusText.setBackgroundResource(R.drawable.bg_status_red);
		periodText.setBackgroundResource(R.drawable.bg_status_red_white);
		refreshList.setRefreshing(true);

	}


	/**
	 * Nothing happens when the countdown starts.
	 */
	@Override
	public void onStart(int tag) {

	}

	/**
	 * Handles the hardware Back key like the toolbar back button: it logs the event and, when
	 * backToTab is "1", jumps to tab 1. In every case the key is then passed on to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MobclickAgent.onEvent(context,
					OrderStatusUtil.UmengEvent.PRODUCT_BACK_CLICK.englishName, "sid=" + product.sid
							+ " name=" + product.title);
			if (backToTab.equals("1")) {
				Intent killTab3 = new Intent("com.melravik.broadcast.tab.go");
				Bundle b = new Bundle();
				b.putInt("tab_index", 1);
				killTab3.putExtras(b);
				sendBroadcast(killTab3);
				Intent intent = new Intent();
				intent.setClass(Activity_ProductJieXiao.this, Activity_Tab.class);
				intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
