/*
 * Shows the detail page for one product and lets the user add it to the local cart or go straight
 * to the cart screen. onCreate builds the product either from a serialized VOProduct extra or from
 * a bare "sid" extra, and fills the list header from it. onResume starts a cart loader thread and
 * requests fresh detail, and updateProduct redraws the header from a new VOProduct. Records are
 * paged into a pull-to-refresh list by loadRecords. The purchase popup is built lazily on its
 * first use, and its count is kept in multiples of increasingStep. Cart writes go through CartDao
 * and a cart-count broadcast, while three broadcast receivers live from onCreate until onDestroy.
 */
package com.melravik.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melravik.app.adapter.DuobaoJoinJieXiaoAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.db.CartDao;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.model.VOFollow;
import com.melravik.app.model.VOHongBaoAds;
import com.melravik.app.model.VOOrder;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.view.photopicker.util.HtmlImageGetter;
import com.melravik.app.widget.CircleCropTransform;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Activity_ProductDetail extends CommonActivity implements View.OnClickListener
{
	TextView productTitleText;
	TextView duobaoCodeText;
	LinearLayout myCanyuTotalLayout;
	private TextView myCanyuTotalText;
	private TextView qishuText;
	private TextView statusText;
	ImageView iconImage;
	private ImageView headImage;
	ImageView tenyuanImage;
	TextView progressText;
	private LinearLayout hongbaoLayout;
	ProgressBar progressBar;
	TextView joinedText;
	TextView allText;
	TextView leaveText;
	Button addCart2Button;
	Button buyButton;
	Button addCartButton;
	TextView beginTimeText;
	private TextView smartTitleText;
	private TextView smartTotalText;
	private TextView smartRemainText;
	private TextView rateText;
	private Button qishuAddButton;
	private Button qishuCutButton;
	private TextView button1Text;
	private TextView button2Text;
	private TextView button3Text;
	private TextView button4Text;
	private ImageButton cutButton;
	private ImageButton addButton;
	LinearLayout toLoginLayout;
	private ImageView hongbaoIcon;
	ImageView hongbaoArrow;
	private TextView shaidanNumText;
	LinearLayout addCartLayout;
	LinearLayout addCartLayout2;
	LinearLayout buyLayout;
	private LinearLayout kefuLayout;
	private LinearLayout bottomLayout;
	/**
	 * Set on entry to loadRecords; cleared there only on early exit or on an encoding failure.
	 */
	boolean loading;
	LinearLayout wangqiLayout;
	LinearLayout progressLayout;
	LinearLayout myCanyuLayout;
	LinearLayout myCanyuLayout2;
	LinearLayout joinListLayout;
	LinearLayout shaidanListLayout;
	private TextView soldOutText;
	/**
	 * Cached per call of showGuidePopups from string prefs holding "true" or "false", so each
	 * one-time popup is shown at most once per install.
	 */
	boolean							proOneShowed;
	boolean							proTwoShowed;
	/**
	 * Passed to startActivityForResult by goToAddPrice; onActivityResult has no case for it, so
	 * such results fall into the default branch.
	 */
	public final int	REQUEST_CODE_ADD_PRICE	= 1001;
	TextView				badgeText;
	/**
	 * Results for these two codes are handled in onActivityResult. ADD_COUNT adds to the cart with
	 * an animation, and BUY_COUNT adds and then opens the cart.
	 */
	final int REQUEST_CODE_ADD_COUNT = 1002, REQUEST_CODE_BUY_COUNT = 1003;
	/**
	 * Built in initPopupViews, so it is null until the purchase popup has been created once; the
	 * preset-count buttons that start it exist only inside that popup.
	 */
	ScaleAnimation scaleAnimation;
	VOFollow follow = new VOFollow();
	String[] defaultValues = new String[] { "0" };
	DuobaoJoinJieXiaoAdapter recordAdapter;
	VOProduct product;
	/**
	 * buyCount is the number shown in the popup's count field; increasingStep is the unit that
	 * changeCount rounds it to, taken from product.increasing_price.
	 */
	int buyCount=1, increasingStep=1;
	/**
	 * Starts at 1 and is changed only by the qishu add and cut buttons, bounded below by 1 and
	 * above by maxQishu.
	 */
	private int qishuCount=1;
	List<VODuobaoRecord>	records = new ArrayList<VODuobaoRecord>();
	Handler refreshHandler = new ProductDetailRecordHandler(this);
	String guideFirst = "false";
	LinearLayout contentLayout;
	/**
	 * Overwritten in onCreate by the "tab" extra when extras exist, so it may become null;
	 * loadProductDetail sends the real sid only when it is null or "tab".
	 */
	String tabName="0";
	/**
	 * Parsed from product.support_duoqi in initPopupViews; 1 means a single qishu only, and values
	 * above 1 are the upper bound for qishuCount.
	 */
	int maxQishu;
    /**
     * Null until togglePopupWindow first calls initPopupWindow; after that the same popup instance
     * is reused.
     */
    PopupWindow cartPopup;
    private ImageButton closeButton;
    Button okButton;
    private ImageView smartImage;
    private View popupView;
    LinearLayout popupCancelLayout;
    LinearLayout popupConfirmLayout;
    EditText countEdit;
    private EditText qishuEdit;
    /**
     * Recomputed on each changeCount call; true when the count field is empty or does not parse as
     * an int.
     */
    boolean numberInvalid;
	/**
	 * True once onCreate has started a thumbnail load, so that updateProduct does not load the
	 * same image again.
	 */
	private boolean thumbLoaded;
	int loadCount;
	PullToRefreshListView listView;
	ListView contentListView;
	View headerView;
	/**
	 * currentPage is the last page requested; a maxPage of 0 means the page count is not yet
	 * known, which lets loadRecords keep advancing.
	 */
	int currentPage=1,maxPage=0;
	List<VOProduct> productList=new ArrayList<VOProduct>();
	RelativeLayout noCanyuLayout;
	Handler mainHandler=new Handler();
	/**
	 * buyOkToTab comes from product.buyok_to_tab1; when it is "1", the back button and the back
	 * key send the user to tab index 1 of Activity_Tab.
	 */
	String uid, joinedCodes,buyOkToTab="0";
	private LinearLayout winLayout; 
	private ImageView winUserIcon;
	private ImageView gradeIcon;
	private TextView winUsername;
	private TextView winUserId;
	private TextView winUserIp;
	private TextView winJoinCountText;
	private TextView winLuckyCodeText;
	private TextView seeCalculateText;
	/**
	 * Last computed ratio of buyCount to product.zong_renshu, shown through rateText as a
	 * percentage rounded down.
	 */
	double winRate;
	RelativeLayout guideLayout;
	ImageView guideImage;
	/**
	 * Records which bottom button opened the purchase popup: true for the buy layout and false for
	 * the add-cart layout.
	 */
	boolean buyNow;
	/**
	 * These three receivers are created and registered in registerReceivers and kept in fields so
	 * that onDestroy can unregister them.
	 */
	BroadcastReceiver loginReceiver;
	BroadcastReceiver cartReceiver;
	BroadcastReceiver payReceiver;
	
	final void noop() {
	}
	
	/**
	 * Wraps the detail header and the record list in one PullToRefreshListView, so the header
	 * scrolls together with the records.
	 */
	private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.all_canyu_list);
        headerView= LayoutInflater.from(this).inflate(R.layout.activity_product_detail_header, null);
        contentListView=listView.getRefreshableView();
        contentListView.setBackgroundColor(0xa7eeeeee);
        contentListView.setDivider(new ColorDrawable(0x00000000));
        contentListView.setSelector(new ColorDrawable(0x00000000));
        // The header is added before setAdapter below, which older ListView versions require for
        // header views.
        contentListView.addHeaderView(headerView);
        headerView.setPadding(0,0,0,30);
        // Only pull-from-top refresh is enabled; further pages are requested through the page-load
        // listener that is handed to the adapter.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnScrollListener(new ProductDetailScrollListener(this));
        
        ProductDetailPageLoadListener mProductDetailPageLoadListener=new ProductDetailPageLoadListener(this);
        // The adapter is bound to the shared records list, so whatever mutates that list changes
        // what the list shows.
        recordAdapter=new DuobaoJoinJieXiaoAdapter(Activity_ProductDetail.this, contentListView, records, mProductDetailPageLoadListener);
        listView.setOnRefreshListener(new ProductDetailRefreshListener(this));
        LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        contentListView.setAdapter(recordAdapter);
    }
	
	// type 1 loads the next page, type 0 reloads from the first page
	void loadRecords(int type) {
		loading=true;
		if(type==1){
			// Paging stops once the page count is known and reached: with maxPage 3 and
			// currentPage 3 the method returns and clears loading; with maxPage 0 it always
			// advances.
			if((maxPage!=0)&&(currentPage>=maxPage)){
				loading=false;
				return;
			}else{
				currentPage++;
			}
		}else if(type==0){
			currentPage=1;
		}
		// The paging values are also written into the product model before initModelNoUid runs,
		// alongside the JSON built below.
		product.currentPage=currentPage+"";
		product.maxShowPage="10";
		product.initModelNoUid(Activity_ProductDetail.this);

		// Requests a page of ten records for this pid and sid; the type is passed on to
		// DuobaoRecordResponseHandler along with the request.
		String json=ViewUtils.buildJson(
				Pair.create("currentPage", currentPage+""),
				Pair.create("maxShowPage", "10"),
				Pair.create("pid",product.pid),
				Pair.create("sid",product.sid)
				);
		try {
			ApiClient.getInstance(this).sendRequest(HttpRequest.GET_SHOP_GO_RECORD, json, new DuobaoRecordResponseHandler(this,type));
		} catch (UnsupportedEncodingException e) {
			// Only this failure path clears loading inside the method; after a request is sent the
			// flag stays set here.
			loading=false;
			e.printStackTrace();
		}
	}
	
	/**
	 * Decides the visibility and click target of the tip banner from product.tip_message_type.
	 * Type "1" needs a non-null ad whose total_money is neither "0" nor empty, and type "2" needs
	 * a non-empty tip_message. Any other type hides the banner.
	 */
	void showHongbao(VOHongBaoAds mVoHongBaoAds) {
		if (product.tip_message_type.equals("1")) {
			if (mVoHongBaoAds == null || mVoHongBaoAds.total_money.equals("0") || TextUtils.isEmpty(mVoHongBaoAds.total_money)) {
				hongbaoLayout.setVisibility(View.GONE);
			} else {
				hongbaoLayout.setClickable(true);
				hongbaoLayout.setVisibility(View.VISIBLE);
				TextView tv = (TextView) hongbaoLayout.findViewById(R.id.textview_hongbao_title);
				tv.setText(Html.fromHtml(product.tip_message));
				hongbaoLayout.setOnClickListener(new ProductDetailHongBaoClickListener(this));
			}
		} else if (product.tip_message_type.equals("2")) {
			if (!TextUtils.isEmpty(product.tip_message)) {
				hongbaoLayout.setClickable(true);
				hongbaoLayout.setVisibility(View.VISIBLE);
				TextView tv = (TextView) hongbaoLayout.findViewById(R.id.textview_hongbao_title);
				tv.setText(Html.fromHtml(product.tip_message));
				// For type "2" the banner is clickable but only gets a listener when a URL is
				// present.
				if (!TextUtils.isEmpty(product.tip_message_url)) {
					hongbaoLayout.setOnClickListener(new TipMessageClickListener(this));
				}
			} else {
				hongbaoLayout.setVisibility(View.GONE);
			}
		} else {
			hongbaoLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		switch (item.getItemId()) {
		case android.R.id.home:
			MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PRODUCT_BACK_CLICK.englishName, "sid=" + product.sid + " name=" + product.title);
			hideKeyboardAndFinish();
			res = true;
			break;
		default:
			res = super.onOptionsItemSelected(item);
		}
		return res;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		centerToolbarTitle(toolbar);
		getSupportActionBar().setTitle("奖品详情");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new ProductDetailBackClickListener(this));
		context = this;
		getIntent();
		// Two entry modes: a non-empty "sid" extra creates a bare product with that sid and pid
		// "0"; otherwise the serialized VOProduct extra supplies every field, including
		// buyok_to_tab1.
		if (getIntent().getExtras() != null) {
			String linkSid = getIntent().getExtras().getString("sid");
			tabName = getIntent().getStringExtra("tab");
			if (TextUtils.isEmpty(linkSid)) {
				product = (VOProduct) getIntent().getExtras().getSerializable(VOProduct.class.getName());
				buyOkToTab = product.buyok_to_tab1;
			} else {
				product = new VOProduct();
				product.sid = linkSid;
				product.pid = 0 + "";
			}
		} else {
			product = (VOProduct) getIntent().getExtras().getSerializable(VOProduct.class.getName());
		}
		guideLayout = (RelativeLayout) findViewById(R.id.linearLayout_alert_yindao);
		guideImage = (ImageView) findViewById(R.id.imageview_alert_yindao);
        uid=PrefsUtil.getPrefString(Activity_ProductDetail.this, "user.uid");
		// Must run before the header lookups below, because headerView is inflated here.
		initListView();
		// Paired with unregisterReceivers in onDestroy.
		registerReceivers();
        
		hongbaoLayout = (LinearLayout) headerView.findViewById(R.id.linearLayout_hongbao);
		hongbaoLayout.setVisibility(View.GONE);
		hongbaoIcon = (ImageView) headerView.findViewById(R.id.hongbao_image);

		beginTimeText = (TextView) headerView.findViewById(R.id.begin_time);
		beginTimeText.setVisibility(View.GONE);

		buyLayout = (LinearLayout) findViewById(R.id.linearlayout_button_buy);
		buyLayout.setOnClickListener(this);

		addCartLayout = (LinearLayout) findViewById(R.id.linearlayout_button_addcart);
		addCartLayout.setOnClickListener(this);

		addCartLayout2 = (LinearLayout) findViewById(R.id.linearlayout_button_addcart2);
		addCartLayout2.setOnClickListener(this);

		wangqiLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_wangqi_jiexiao);
		wangqiLayout.setOnClickListener(this);

		contentLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_product_content);
		contentLayout.setOnClickListener(this);

		progressLayout = (LinearLayout) headerView.findViewById(R.id.layout_progress);

		myCanyuLayout = (LinearLayout) headerView.findViewById(R.id.linearLayout_mycanyu);
		myCanyuLayout2 = (LinearLayout) headerView.findViewById(R.id.linearLayout_mycanyu2);
		duobaoCodeText=(TextView) headerView.findViewById(R.id.duobao_code);

		myCanyuTotalLayout = (LinearLayout) headerView.findViewById(R.id.linearLayout_mycanyutotal);
		myCanyuTotalText = (TextView) headerView.findViewById(R.id.mycanyutotal);
		noCanyuLayout = (RelativeLayout) headerView.findViewById(R.id.linearLayout_nocanyu);
		
		shaidanListLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_shaidan_list);
		shaidanListLayout.setOnClickListener(this);

		joinListLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_join_list);
		joinListLayout.setOnClickListener(this);

		iconImage = (ImageView) headerView.findViewById(R.id.imageView_icon);
		headImage=(ImageView) headerView.findViewById(R.id.image_head);
		tenyuanImage=(ImageView) headerView.findViewById(R.id.image_tenyuan);
		// increasing_price is parsed as a double and truncated, so "10.00" shows the tenyuan image
		// and "1" hides it; any other value leaves the layout's own visibility in place.
		if((int)Double.parseDouble(product.increasing_price)==1){
			tenyuanImage.setVisibility(View.GONE);
		}else if((int)Double.parseDouble(product.increasing_price)==10){
			
			tenyuanImage.setVisibility(View.VISIBLE);
		}
		soldOutText = (TextView) findViewById(R.id.text_xiajia);
		productTitleText = (TextView) headerView.findViewById(R.id.textView_product_title);
		qishuText = (TextView) headerView.findViewById(R.id.textView_product_qishu);
		statusText = (TextView) headerView.findViewById(R.id.textView_product_status);
		progressText = (TextView) headerView.findViewById(R.id.textView_product_price);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
		joinedText = (TextView) headerView.findViewById(R.id.textview_joined);
		allText = (TextView) headerView.findViewById(R.id.textview_all);
		leaveText = (TextView) headerView.findViewById(R.id.textview_leave);
		addCartButton = (Button) findViewById(R.id.button_addcart);
		buyButton = (Button) findViewById(R.id.button_buy);
		toLoginLayout = (LinearLayout) findViewById(R.id.button_tologin);
		toLoginLayout.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		hongbaoArrow = (ImageView) findViewById(R.id.hongbao_arrow);
		addCart2Button = (Button) findViewById(R.id.button_addcart2);
		addCart2Button.setOnClickListener(this);

		kefuLayout = (LinearLayout) findViewById(R.id.linearlayout_button_kefudianhua);
		kefuLayout.setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomLayout.setOnClickListener(this);

		// The bottom buttons stay hidden until showBuyButtons is called.
		hideBuyButtons();

		winLayout = (LinearLayout) findViewById(R.id.linearlayout_zhongjiang);

		winUserIcon = (ImageView) findViewById(R.id.icon);
		winUsername = (TextView) findViewById(R.id.textView_username);
		winUserId = (TextView) findViewById(R.id.textView_id);
		winUserIp = (TextView) findViewById(R.id.textView_ip);
		winJoinCountText = (TextView) findViewById(R.id.textView_canyucishu);
		winLuckyCodeText = (TextView) findViewById(R.id.textView_xinyunma);
		seeCalculateText = (TextView) findViewById(R.id.button_seeCalculate);
		winUserIcon.setOnClickListener(this);
		seeCalculateText.setOnClickListener(this);
		
        shaidanNumText=(TextView) findViewById(R.id.tv_shaidan_num_text);
        gradeIcon = (ImageView) findViewById(R.id.iv_user_gradle);
		
		badgeText = (TextView) findViewById(R.id.badge_text);
		// Marks the first-run guide as seen in prefs, after showing it when needed.
		checkFirstGuide();
		// Integer percentage truncated toward zero: canyu_renshu 2 and zong_renshu 3 give 2f/3*100
		// = 66.66, shown as 66%.
		progressText.setText("揭晓进度: " + (int) ((float) Integer.valueOf(product.canyu_renshu) / Integer.valueOf(product.zong_renshu) * 100) + "%");

		productTitleText.setText(Html.fromHtml(product.title));
		qishuText.setText(product.qishu + "期");
		statusText.setText("进行中");
		qishuText.setTextColor(Color.parseColor("#ff0000"));
		statusText.setBackgroundResource(R.drawable.bg_status_red);
		qishuText.setBackgroundResource(R.drawable.bg_status_red_white);

		progressBar.setMax(Integer.parseInt(product.zong_renshu));
		progressBar.setProgress(Integer.parseInt(product.canyu_renshu));

		joinedText.setText("总需:" + product.zong_renshu + "人次");
		allText.setText(product.zong_renshu);

		leaveText.setText(Html.fromHtml("剩余:<font color='#ffce19'> " + product.shengyu_renshu + "</font>人次"));

		// When thumb is empty the flag stays false, so updateProduct will try the load once fresh
		// data arrives.
		if (!TextUtils.isEmpty(product.thumb)) {
			thumbLoaded=true;
			// Glide is bound to the application context, not the activity, so the request is not
			// tied to this activity's lifecycle.
			Glide.with(BaseApplication.getInstance().getApplicationContext())
					.load(AppConfig.getFullImageUrl(product.thumb))
					.diskCacheStrategy(DiskCacheStrategy.ALL).override(400, 400).placeholder(R.drawable.image_loading).error(R.drawable.no_big_imagg).dontAnimate()
					.into(iconImage);
		}
		
	}
	
	/**
	 * Resets loadCount and runs ProductDetailCartLoader on a new background thread each time it is
	 * called; onResume calls it on every resume.
	 */
	void startLoading() {
		loadCount = 0;
		new Thread(new ProductDetailCartLoader(this)).start();
	}
	
	/**
	 * bottomLayout becomes INVISIBLE, keeping its space, while the individual buttons become GONE;
	 * showBuyButtons reverses all five.
	 */
	void hideBuyButtons() {
		bottomLayout.setVisibility(View.INVISIBLE);
		kefuLayout.setVisibility(View.GONE);
		addCartLayout2.setVisibility(View.GONE);
		buyLayout.setVisibility(View.GONE);
		addCartLayout.setVisibility(View.GONE);
	}
	
	void showBuyButtons() {
		bottomLayout.setVisibility(View.VISIBLE);
		kefuLayout.setVisibility(View.VISIBLE);
		addCartLayout2.setVisibility(View.VISIBLE);
		buyLayout.setVisibility(View.VISIBLE);
		addCartLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			new Handler().postDelayed(new ProductDetailInitTask(this), 50);

		}
	}

	/**
	 * Shows at most one of two one-time overlays per call, and only for a logged-in user. The
	 * first shows the progress figures below contentLayout. The second shows the tip message below
	 * progressLayout, and only when tip type is "1" and a stored total_money exists.
	 */
	void showGuidePopups() {
		if (this == null) return;
			proOneShowed = Boolean.parseBoolean(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "PRO_ONE_IS_SHOWED", "false"));
			proTwoShowed = Boolean.parseBoolean(PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "PRO_TWO_IS_SHOWED", "false"));
		if (!proOneShowed
				&&
				!TextUtils.isEmpty(PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid"))
				) {
			// The shown flag is saved before the popup opens, so a crash or dismissal still counts
			// as shown.
			PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "PRO_ONE_IS_SHOWED", "true");

			View view = LayoutInflater.from(context).inflate(R.layout.popwindow_product_one, null);
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the whole activity window to 0.4 alpha behind the popup; the popup's touch and
			// key listeners receive the window and popup.
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			final PopupWindow popupWindow = new PopupWindow(view, width, WindowManager.LayoutParams.WRAP_CONTENT, true);

			TextView good_total_money_text = (TextView) view.findViewById(R.id.textView_product_price);
			TextView xq_sum_text = (TextView) view.findViewById(R.id.textview_joined);
			TextView xq_all_money_text = (TextView) view.findViewById(R.id.textview_all);
			TextView xq_shengyu_text = (TextView) view.findViewById(R.id.textview_leave);
			ProgressBar strip_progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

			// Uses the same truncating percentage and progress values as the header.
			good_total_money_text.setText("揭晓进度: " + (int) ((float) Integer.valueOf(product.canyu_renshu) / Integer.valueOf(product.zong_renshu) * 100) + "%");
			strip_progressBar.setMax(Integer.parseInt(product.zong_renshu));
			strip_progressBar.setProgress(Integer.parseInt(product.canyu_renshu));
			xq_sum_text.setText("总需:" + product.zong_renshu + "人次");

			xq_all_money_text.setText(product.zong_renshu);

			xq_shengyu_text.setText(Html.fromHtml("剩余:<font color='#ffce19'> " + product.shengyu_renshu + "</font>人次"));

			popupWindow.setTouchable(true);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);

			view.setOnTouchListener(new ProductDetailPopupTouchListener(this, popupWindow));
			view.setOnKeyListener(new ProductDetailPopupKeyListener(this, popupWindow));
			popupWindow.showAsDropDown(contentLayout);
		} else {
			// Reached also when the first popup was already shown, or when the user is not logged
			// in; the uid check below then blocks the second popup as well.
			String total_money = PrefsUtil.getPrefString(this, "mVoHongBaoAds.total_money");
			if (!proTwoShowed &&
					!TextUtils.isEmpty(PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid"))
					&&
					product.tip_message_type.equals("1") &&
					!TextUtils.isEmpty(total_money)
			) {
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "PRO_TWO_IS_SHOWED", "true");
				View view = LayoutInflater.from(context).inflate(R.layout.popwindow_product_two, null);
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.4f;
				getWindow().setAttributes(lp);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();

				final PopupWindow popupWindow = new PopupWindow(view, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
				TextView title_text = (TextView) view.findViewById(R.id.textview_hongbao_title);
				title_text.setText(Html.fromHtml(product.tip_message));

				popupWindow.setTouchable(true);
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);

				view.setOnTouchListener(new ProductDetailDialogTouchListener(this, popupWindow));
				view.setOnKeyListener(new ProductDetailDialogKeyListener(this, popupWindow));

				popupWindow.showAsDropDown(progressLayout);
			}
		}

	}


	/**
	 * Shows the guide image on the first visit only; the flag is written as "true" after the
	 * check, so every later call skips the image.
	 */
	private void checkFirstGuide() {
		if (isFinishing()) return;
			guideFirst = PrefsUtil.getPrefString(this, "register.guide.first");
			if (!guideFirst.equals("true")) {
				showGuideImage();
			}
			PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "register.guide.first", "true");
	}

	/**
	 * Loads the guide image URL stored under register.guide.image2; when that pref is empty
	 * nothing is loaded and guideLayout keeps its current state.
	 */
	void showGuideImage() {
		String imgUrl = PrefsUtil.getPrefString(this, "register.guide.image2");
		if (!TextUtils.isEmpty(imgUrl)) {
			  Picasso.with(BaseApplication.getInstance().getApplicationContext())
			      .load(AppConfig.getFullImageUrl(imgUrl))
	            .placeholder(R.drawable.loading_white)
	            .error(R.drawable.noimage)
	            .into(guideImage, new ProductDetailImageLoadCallback(this));
		}
	}

	void hideGuideLayout() {
		guideLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Replaces the current product with fresh data and redraws the header, including the previous
	 * winner block. It returns early when the activity is finishing, so late responses do not
	 * touch views.
	 */
	@SuppressLint("NewApi") void updateProduct(VOProduct voProduct) {
		if (this.isFinishing()) return;
			product = voProduct;
			// The past-results entry is hidden when the product is on its first qishu.
			if (product.qishu.equals(1 + "")){
				wangqiLayout.setVisibility(View.GONE);
			} else {
				wangqiLayout.setVisibility(View.VISIBLE);
			}
			if((int)Double.parseDouble(product.increasing_price)==1){
				tenyuanImage.setVisibility(View.GONE);
			}else if((int)Double.parseDouble(product.increasing_price)==10){
				tenyuanImage.setVisibility(View.VISIBLE);
				
			}
			if (product.tip_message_type.equals("1")) {
				hongbaoIcon.setImageResource(R.drawable.icon_hongbao_left);
			} else if (product.tip_message_type.equals("2")) {
				hongbaoIcon.setImageResource(R.drawable.message_left_icon);
			}
			progressText.setText("揭晓进度: " + (int) ((float) Integer.valueOf(product.canyu_renshu) / Integer.valueOf(product.zong_renshu) * 100) + "%");

			productTitleText.setText(Html.fromHtml(product.title));
			qishuText.setText(product.qishu + "期");
			statusText.setText("进行中");
			qishuText.setTextColor(Color.parseColor("#ff0000"));
			statusText.setBackgroundResource(R.drawable.bg_status_red);
			qishuText.setBackgroundResource(R.drawable.bg_status_red_white);

			// Loads the thumbnail only if onCreate had none, for example when the page was opened
			// with just a sid.
			if (!thumbLoaded) {
				Glide.with(BaseApplication.getInstance().getApplicationContext())
						.load(AppConfig.getFullImageUrl(product.thumb))
						.diskCacheStrategy(DiskCacheStrategy.ALL).override(400, 400).placeholder(R.drawable.image_loading).error(R.drawable.no_big_imagg).dontAnimate()
						.into(iconImage);
			}

			progressBar.setMax(Integer.parseInt(product.zong_renshu));
			progressBar.setProgress(Integer.parseInt(product.canyu_renshu));

			joinedText.setText("总需:" + product.zong_renshu + "人次");
			allText.setText(product.zong_renshu);
			leaveText.setText(Html.fromHtml("剩余:<font color='#ffce19'> " + product.shengyu_renshu + "</font>人次"));
			// The winner block depends on a global pref first: "0" hides it regardless of product
			// data; otherwise it is shown only when pre_shoplist exists.
			if (PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "voApplication.is_last_lottery_show").equals("0")) {
				winLayout.setVisibility(View.GONE);
			} else {
				if (product.pre_shoplist == null) {
					winLayout.setVisibility(View.GONE);
				} else {
					winLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(product.pre_shoplist.user_img)) {
						Glide.with(BaseApplication.getInstance().getApplicationContext())
								.load(AppConfig.getFullImageUrl(product.pre_shoplist.user_img)).diskCacheStrategy(DiskCacheStrategy.ALL)
								.fitCenter().placeholder(R.drawable.loading).error(R.drawable.noimage).dontAnimate()
								.transform(new CircleCropTransform(this)).into(winUserIcon);
					}
					String is_grade_show=PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "voApplication.is_grade_show", "0");
					if(is_grade_show.equals("0")){
						gradeIcon.setVisibility(View.GONE);
					} else {
						gradeIcon.setVisibility(View.VISIBLE);
					}
					// A grade that fails to parse falls back to level 0 of the same level-list
					// drawable, so the icon never shows a stale level.
					try {
						int grade_num=Integer.parseInt(product.pre_shoplist.grade);
						gradeIcon.setImageResource(R.drawable.user_gradle);
						gradeIcon.setImageLevel(grade_num);
					} catch (Exception e) {
						gradeIcon.setImageResource(R.drawable.user_gradle);
						gradeIcon.setImageLevel(0);
					}

					winUsername.setText(" " + product.pre_shoplist.username);
					winUserId.setText(Html.fromHtml("<font color = '#444444'> 用&nbsp;&nbsp;户&nbsp;ID :&nbsp;&nbsp;</font><font color = '#767676'> " + product.pre_shoplist.q_uid + " (唯一不变标识)</font>"));
					if (product.pre_shoplist.user_ip.equals("") || TextUtils.isEmpty(product.pre_shoplist.user_ip.trim())) {
						winUserIp.setText("  没有获取到该用户的地址");
					}
					if (!product.pre_shoplist.user_ip.equals("")) {
						// With several addresses separated by commas only the first is shown:
						// "a.b.c.d,e.f.g.h" becomes "a.b.c.d".
						if (product.pre_shoplist.user_ip.contains(",")) {
							winUserIp.setText("  " + product.pre_shoplist.user_ip.substring(0, product.pre_shoplist.user_ip.indexOf(",")));
						} else {
							winUserIp.setText("  " + product.pre_shoplist.user_ip);
						}
					}
					winJoinCountText.setText(Html.fromHtml("<font color = '#444444'> 本期参与:&nbsp;&nbsp;</font><font color = '#ff0000'> " + product.pre_shoplist.q_user_gonumber_sum + "</font><font color = '#767676'> 次</font>"));
					winLuckyCodeText.setText(Html.fromHtml("幸运号码:&nbsp;&nbsp;&nbsp;<font color = '#ffffff'>" + product.pre_shoplist.q_user_code + "</font>"));

					// The HtmlImageGetter is given the target TextView so that inline images in
					// the count text can be rendered into it.
					String shushu = product.shaidan_num_text;
					if (product != null && !TextUtils.isEmpty(shushu)) {
						HtmlImageGetter imageGetter = new HtmlImageGetter(shaidanNumText);
						shaidanNumText.setText(Html.fromHtml(shushu, imageGetter, null));
					}
				}
			}
		
	}
	
	/**
	 * Stores the joined codes and shows how many there are, counting comma-separated entries:
	 * "12,34,56" gives 3. It then makes the code text open the lucky-number view on click.
	 */
	protected void showJoinedCodes(String joinedCodes) {
		this.joinedCodes = joinedCodes;
		WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		String[] codes = this.joinedCodes.split(",");
		int mycanyutotal = codes.length;
		myCanyuTotalText.setText(Html.fromHtml("本期你已参与<font color='#ff0000'>" + mycanyutotal + "</font>次"));
		duobaoCodeText.setOnClickListener(new ProductDetailLuckyNumberClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_ADD_COUNT:
			// -1 is Activity.RESULT_OK; the count and qishu come back as string extras and are
			// parsed as ints before the cart insert.
			if (resultCode == -1) {
				animateToCart(iconImage);
				addCartByCountAndQishu(Integer.parseInt(data.getExtras().getString("count")), Integer.parseInt(data.getExtras().getString("qishu")));
				showToast("添加成功！");
			}
			break;
		case REQUEST_CODE_BUY_COUNT:
			if (resultCode == -1) {
				// Adds the chosen count and then opens the cart screen with this product's content
				// URL.
				addCartByCount(Integer.parseInt(data.getExtras().getString("count")));
				Intent i = new Intent(this, Activity_Cart.class);
				Bundle b = new Bundle();
				String url = AppConfig.PRODUCT_CONTENT_URL + product.pid;
				b.putString("url", url);
				i.putExtras(b);
				startActivity(i);
			}
			break;
		default:
			break;
		}
		// Called after the local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		// Receivers are unregistered before super.onDestroy so none outlives the activity.
		unregisterReceivers();
		super.onDestroy();
	}
	
	private void unregisterReceivers() {
		// Receivers that were never created are skipped.
		if (loginReceiver != null) unregisterReceiver(loginReceiver);
		if (cartReceiver != null) unregisterReceiver(cartReceiver);
		if (payReceiver != null) unregisterReceiver(payReceiver);
	}
	
	/**
	 * Listens for three app broadcasts: login required, cart count updates and payment success,
	 * each handled by its own receiver class.
	 */
	private void registerReceivers() {
		loginReceiver = new ProductDetailStatusReceiver(this);
		IntentFilter loginFilter = new IntentFilter("com.melravik.broadcast.login.needlogin");
		registerReceiver(loginReceiver, loginFilter);
		cartReceiver = new ProductDetailUpdateReceiver(this);
		IntentFilter cartFilter = new IntentFilter("com.melravik.broadcast.cart.counts");
		registerReceiver(cartReceiver, cartFilter);

		payReceiver = new ProductDetailEventReceiver(this);
		IntentFilter payFilter = new IntentFilter("com.melravik.broadcast.prodcut_payOk");
		registerReceiver(payReceiver, payFilter);
	}
	
	/**
	 * Shows or hides the tip banner, schedules ProductDetailRefreshTask after 100 ms, then
	 * requests the user's codes for this pid. If the request cannot be encoded it falls back to
	 * reloading records from page 1.
	 */
	void loadTipRecords() {
		if (TextUtils.isEmpty(product.tip_message)) {
			hongbaoLayout.setVisibility(View.GONE);
		} else {
			hongbaoLayout.setVisibility(View.VISIBLE);
			TextView tv = (TextView) hongbaoLayout.findViewById(R.id.textview_hongbao_title);
			tv.setText(Html.fromHtml(product.tip_message));
			// The arrow and click listener appear only when the tip has a URL, so the banner is
			// shown but inert without one.
			if (!product.tip_message_url.equals("")) {
				hongbaoLayout.setClickable(true);
				hongbaoArrow.setVisibility(View.VISIBLE);
				hongbaoLayout.setOnClickListener(new TipMessageClickListener(this));
			} else {
				hongbaoArrow.setVisibility(View.GONE);
			}
		}
		uiHandler.postDelayed(new ProductDetailRefreshTask(this), 100);
		    
		// The same timestamp string feeds both the auth signature and the timestamp field, so both
		// describe one moment.
		String timestamp=System.currentTimeMillis()+"";
		String json=ViewUtils.buildJson(
				Pair.create("token", ViewUtils.getAuthSign(timestamp)),
				Pair.create("pid", product.pid),
				Pair.create("timestamp", timestamp),
				Pair.create("auth_key", PrefsUtil.getPrefString(this, "user.auth_key")),
				Pair.create("uid", PrefsUtil.getStringWithDefault(PrefsUtil.getDefaultPrefs(this), "user.uid", ""))
				);
		try {
			ApiClient.getInstance(this).getMemberGoucode(json, new ProductDetailHongBaoHandler(this));
		} catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            loadRecords(0);
		}
	}
	
	
	final void loadProductDetail() {
		// Sends sid "0" by default; the real sid is used only when tabName is null or equals
		// "tab", which covers launches whose extras lack a "tab" entry.
		String json = ViewUtils.buildJson(Pair.create("pid", product.pid), Pair.create("sid", 0 + ""));
		
		if (tabName == null) {
			json = ViewUtils.buildJson(Pair.create("pid", product.pid), Pair.create("sid", product.sid));
		} else if (tabName.equals("tab")) {
			json = ViewUtils.buildJson(Pair.create("pid", product.pid), Pair.create("sid", product.sid));
		}
		try {
			ApiClient.getInstance(this).sendRequest(HttpRequest.GET_SHOP_DETAIL, json, new ProductDetailLoadHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			hideBuyButtons();
			listView.onRefreshComplete();
		}
	}
	
	/**
	 * Inserts or merges the product into the local cart with init_count as the count and
	 * canyu_renshu in the fifth argument. Unlike the count-based variants it does not update or
	 * broadcast the cart count.
	 */
	private void addCurrentToCart() {
		CartDao cartDao = new CartDao(getApplicationContext());

		int increasing_price = (int) Double.parseDouble(product.increasing_price);
		int init_count = (int) Double.parseDouble(product.init_count);
		// The (int) cast of the millisecond clock keeps only its low 32 bits; numeric product
		// fields must be integer text except money-like values parsed through double.
		long insert = cartDao.insertOrMerge(Integer.parseInt(product.pid), product.thumb, product.title, Integer.parseInt(product.money), Integer.parseInt(product.canyu_renshu), (int) System.currentTimeMillis(),
				Integer.parseInt(product.zong_renshu), Integer.parseInt(product.qishu), Integer.parseInt(product.sid),
				init_count,
				increasing_price, Integer.parseInt(product.canyuqishu), Integer.parseInt(product.support_duoqi));
		// Asks the tab screen to return home on its next show.
		Activity_Tab.returnToHome = true;
	}
	
	void addCartByCount(int c) {
		CartDao cartDao = new CartDao(getApplicationContext());
		// Same insert as addCurrentToCart but with the popup's count c and shengyu_renshu in the
		// fifth argument.
		long insert = cartDao.insertOrMerge(Integer.parseInt(product.pid),
				product.thumb, product.title, (int) Double.parseDouble(product.money), Integer.parseInt(product.shengyu_renshu), (int) System.currentTimeMillis(), Integer.parseInt(product.zong_renshu),
				Integer.parseInt(product.qishu), Integer.parseInt(product.sid), c,
				(int) Double.parseDouble(product.increasing_price), Integer.parseInt(product.canyuqishu), Integer.parseInt(product.support_duoqi));
		// the cart count grows only when the insert result differs from the product id
		if (insert != Integer.parseInt(product.pid)) {
			// The cart count is kept as a string in Activity_Tab.defaultTab: "3" becomes "4".
			Activity_Tab.defaultTab = (Integer.parseInt(Activity_Tab.defaultTab) + 1) + "";
		}
		// The current count is broadcast whether or not it changed.
		broadcastCartCount(Activity_Tab.defaultTab);
		Activity_Tab.returnToHome = true;
	}
	
	/**
	 * Same as addCartByCount but the caller supplies the qishu count instead of
	 * product.canyuqishu.
	 */
	private void addCartByCountAndQishu(int c, int qishu) {
		CartDao cartDao = new CartDao(getApplicationContext());
		long insert = cartDao.insertOrMerge(Integer.parseInt(product.pid),
				product.thumb, product.title, (int) Double.parseDouble(product.money), Integer.parseInt(product.shengyu_renshu), (int) System.currentTimeMillis(), Integer.parseInt(product.zong_renshu),
				Integer.parseInt(product.qishu), Integer.parseInt(product.sid), c,
				(int) Double.parseDouble(product.increasing_price), qishu, Integer.parseInt(product.support_duoqi));
		if (insert != Integer.parseInt(product.pid)) {
			Activity_Tab.defaultTab = (Integer.parseInt(Activity_Tab.defaultTab) + 1) + "";
		}
		broadcastCartCount(Activity_Tab.defaultTab);
		Activity_Tab.returnToHome = true;
	}

	/**
	 * Uses the action ending in "cart.count", which differs from the "cart.counts" action that
	 * cartReceiver listens for, so this activity's own receiver does not get it.
	 */
	public void broadcastCartCount(String num) {
		Intent intent = new Intent("com.melravik.broadcast.cart.count");
		intent.putExtra("count", num);
		sendBroadcast(intent);
	}
	
	@SuppressWarnings("deprecation")@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the previous winner's home page using pre_shoplist.q_uid.
		case R.id.icon: {
			Intent intent=new Intent(Activity_ProductDetail.this,Activity_PersonalHomePage.class);
			intent.putExtra("uid", product.pre_shoplist.q_uid);
			startActivity(intent);
			break;
		}
		case R.id.button_back:
			MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PRODUCT_BACK_CLICK.englishName, "sid=" + product.sid + " name=" + product.title);
			// Only when buyOkToTab is "1": broadcasts a switch to tab index 1, then brings
			// Activity_Tab to the front with CLEAR_TOP, removing activities above it.
			if (buyOkToTab.equals("1")) {
				Intent it = new Intent("com.melravik.broadcast.tab.go");
				Bundle bundleTab = new Bundle();
				bundleTab.putInt("tab_index", 1);
				it.putExtras(bundleTab);
				sendBroadcast(it);
				Intent intentTab = new Intent();
				intentTab.setClass(Activity_ProductDetail.this, Activity_Tab.class);
				intentTab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentTab);
			}
			break;
		case R.id.button_buy: {
			hideGuideLayout();
			// Adds the current product with its init_count and then opens the cart screen.
			addCurrentToCart();
			Intent buyIntent = new Intent(this, Activity_Cart.class);
			Bundle buyBundle = new Bundle();
			buyBundle.putString("url", AppConfig.PRODUCT_CONTENT_URL + product.pid);
			buyIntent.putExtras(buyBundle);
			startActivity(buyIntent);
			break;
		}
		case R.id.LinearLayout1:
			cartPopup.dismiss();
			break;
		case R.id.button_close:
			cartPopup.dismiss();
			break;
		case R.id.linearlayout_product_content:
			openWebView();
			break;
		case R.id.button_seeCalculate:
			// The calculation page is keyed by the previous winner's pid, not this product's.
			String url1=AppConfig.CALCULATE_URL+product.pre_shoplist.pid;
			UrlOpener.open(this, url1);
			break;
		case R.id.button_tologin:
			Intent intent_jingji = new Intent(this, Activity_Regist.class);
			startActivity(intent_jingji);
			break;
		case R.id.linearlayout_wangqi_jiexiao:
			MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PRODUCT_OLD_CLICK.englishName, "sid=" + product.sid + " name=" + product.title);
			Intent i1 = new Intent(this, Activity_Wangqi_Jiexiao.class);
			i1.putExtra("sid", product.sid);
			startActivity(i1);
			break;
		case R.id.linearlayout_shaidan_list:
			MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PRODUCT_SHARE_CLICK.englishName, "sid=" + product.sid + " name=" + product.title);
			openShaidanList();
			break;
		case R.id.linearlayout_join_list:
			Intent joinList = new Intent(this, Activity_Join_List.class);
			joinList.putExtra(VOProduct.class.getName(), product);
			startActivity(joinList);
			break;
		case R.id.button_gotopay:
			goToAddPrice();
			break;
		case R.id.btn1: {
				// A preset count is applied only when it does not exceed shengyu_renshu. Rate
				// example: button1 5 over zong_renshu 300 is 0.016666, which the "0.00%" format
				// with DOWN rounding shows as 1.66%.
				if (Integer.parseInt(product.button1) <= Integer.parseInt(product.shengyu_renshu)) {
					ViewUtils.playPressAnimation(button1Text);
					countEdit.setText(product.button1);
					countEdit.setSelection(countEdit.getText().length());
                    countEdit.startAnimation(scaleAnimation);		

						winRate = Double.valueOf(Integer.parseInt(product.button1)) / Integer.parseInt(product.zong_renshu);
						DecimalFormat df = new DecimalFormat("0.00%");
						df.setRoundingMode(RoundingMode.DOWN);
						rateText.setText("" + df.format(winRate));
						buyCount = Integer.parseInt(product.button1);
					// This break leaves the switch directly; the outer break runs only when the
					// preset was too large.
					break;
				}
			}
			break;
		case R.id.btn2: {
				if (Integer.parseInt(product.button2) <= Integer.parseInt(product.shengyu_renshu)) {
					ViewUtils.playPressAnimation(button2Text);
					countEdit.setText(product.button2);
					countEdit.setSelection(countEdit.getText().length());	
                    countEdit.startAnimation(scaleAnimation);		

						winRate = Double.valueOf(Integer.parseInt(product.button2)) / Integer.parseInt(product.zong_renshu);
						DecimalFormat df = new DecimalFormat("0.00%");
						df.setRoundingMode(RoundingMode.DOWN);
						rateText.setText("" + df.format(winRate));
						buyCount = Integer.parseInt(product.button2);
					break;
				}
			}
			break;
		case R.id.btn3: {
				if (Integer.parseInt(product.button3) <= Integer.parseInt(product.shengyu_renshu)) {
					ViewUtils.playPressAnimation(button3Text);
					countEdit.setText(product.button3);
					countEdit.setSelection(countEdit.getText().length());	
		                    countEdit.startAnimation(scaleAnimation);		

					
						winRate = Double.valueOf(Integer.parseInt(product.button3)) / Integer.parseInt(product.zong_renshu);
						DecimalFormat df = new DecimalFormat("0.00%");
						df.setRoundingMode(RoundingMode.DOWN);
						rateText.setText("" + df.format(winRate));
						buyCount = Integer.parseInt(product.button3);
					break;
				}
			}
			break;
		case R.id.btn4: {
				// Fills in everything that remains, but only if buyCount is below shengyu_renshu;
				// the rate is then computed from that new buyCount.
				if (buyCount < Integer.parseInt(product.shengyu_renshu)) {
					ViewUtils.playPressAnimation(button4Text);
					buyCount = Integer.parseInt(product.shengyu_renshu);
					countEdit.setText(buyCount + "");
						
					countEdit.setSelection(countEdit.getText().length());	
		                countEdit.startAnimation(scaleAnimation);		

						winRate = Double.valueOf(buyCount) / Integer.parseInt(product.zong_renshu);
						DecimalFormat df = new DecimalFormat("0.00%");
						df.setRoundingMode(RoundingMode.DOWN);
						rateText.setText("" + df.format(winRate));
					break;
				}
			}
			break;
		case R.id.btn_qishu_cut: {
				// Only support_duoqi values "0" and "1" are handled here; the cut button is
				// disabled once qishuCount reaches 1.
				if (product.support_duoqi.equals("0")) {
					showToast("该商品不支持分期");
				} else if (product.support_duoqi.equals("1")) {
					if (qishuCount > 1) {
						qishuCount--;
						qishuEdit.setText(qishuCount + "");
						if (qishuCount == 1) {
							qishuCutButton.setClickable(false);
						}
					} else {
						Toast.makeText(getApplicationContext(), "至少购买1期", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.btn_qishu_add: {
				// Bounded by maxQishu: with maxQishu 5 and qishuCount 5 the toast shows 5. A
				// maxQishu of 0 does nothing.
				if (maxQishu == 1) {
					showToast("该商品不支持分期");
				} else if (maxQishu > 1) {
					if (qishuCount < maxQishu) {
						qishuCount++;
						qishuEdit.setText(qishuCount + "");
					} else {
						showToast("该商品最多购买" + qishuCount + "期");
					}
				}
			}
			break;
		case R.id.btn_cut:
			changeCount(AppConfig.NumberChange.REDUCE);
			break;
		case R.id.btn_add:
			changeCount(AppConfig.NumberChange.INCREASE);
			break;
		case R.id.linearlayout_button_kefudianhua:
			MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PRODUCT_SERVICE_CLICK.englishName, "sid=" + product.sid + " name=" + product.title);
			
			showServicePopup(view);
		
			break;
		
		case R.id.linearlayout_button_addcart2:
			Intent mIntent = new Intent(Activity_ProductDetail.this, Activity_Cart.class);
			startActivity(mIntent);
			break;
			case R.id.linearlayout_button_buy:
				 // Builds the popup on first use, or dismisses the existing one, and then shows it
				 // anchored to the bottom of the clicked view.
				 this.buyNow = true;
                togglePopupWindow();
    			cartPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				break;
		case R.id.linearlayout_button_addcart:
			this.buyNow = false;
            togglePopupWindow();
			cartPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			
			break;
			
		case R.id.button_addcart:
			// Adds with init_count and shows a banner instead of leaving the page.
			hideGuideLayout();
			addCurrentToCart();
			showBannerToast("添加到清单成功！");
			break;
		case R.id.button_addcart2:
			hideGuideLayout();
			Intent i = new Intent(Activity_ProductDetail.this, Activity_Cart.class);
			startActivity(i);
			break;
		default:
			break;
		
		}
		super.onClick(view);
	}
	
    /**
     * Creates the full-screen focusable purchase popup and its dismissal, touch and back-key
     * handlers, then binds its views. It reads many product fields, so the product must already be
     * filled in.
     */
    protected void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.activity_smart_car, null, false);
        cartPopup = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupView.setOnTouchListener(new ProductDetailPopupDismissTouchListener(this));
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        cartPopup.setOnDismissListener(new ProductDetailPopupDismissListener(this));
        // Sets a transparent background drawable on the popup.
        cartPopup.setBackgroundDrawable(new ColorDrawable(0));
        cartPopup.setFocusable(true);
        // With outside touches disabled, closing is left to the touch, key and button handlers set
        // on the popup.
        cartPopup.setOutsideTouchable(false);
        cartPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        cartPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupView.setOnKeyListener(new ProductDetailBackKeyListener(this));
        initPopupViews(popupView);
    }
	/**
	 * Hides the soft keyboard only when an IME is active and a focused view with a window token
	 * exists.
	 */
	void hideKeyboard() {
 		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
 		if (imm.isActive()) {
 			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
 				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
 			}
 		}
 	}

   
    /**
     * Binds every popup control, derives increasingStep and maxQishu from the product, restores
     * the starting count and preset buttons, and places the first-buy highlight. Rate and count
     * text are set from buyCount after restoreBuyCount has run.
     */
    private void initPopupViews(View popupView) {
    	
        // Grows the count field to 1.5 times its size about its centre over 200 ms, without
        // keeping the final scale.
        scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f,1.5f, 
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(false);
    	
        // Here increasing_price is parsed with parseInt, so it must be integer text such as "10".
        increasingStep = Integer.parseInt(product.increasing_price);
        
        maxQishu = Integer.parseInt(product.support_duoqi);
        smartImage = (ImageView) popupView.findViewById(R.id.image);
        popupCancelLayout = (LinearLayout) popupView.findViewById(R.id.LinearLayout1);
        popupCancelLayout.setOnClickListener(this);
        popupConfirmLayout = (LinearLayout) popupView.findViewById(R.id.LinearLayout3);
        popupConfirmLayout.setOnClickListener(this);
        okButton = (Button) popupView.findViewById(R.id.button_ok);
        okButton.setOnClickListener(new ProductBuyClickListener(this));
        button1Text = (TextView) popupView.findViewById(R.id.btn1);
        button1Text.setOnClickListener(this);
        button2Text = (TextView) popupView.findViewById(R.id.btn2);
        button2Text.setOnClickListener(this);
        button3Text = (TextView) popupView.findViewById(R.id.btn3);
        button3Text.setOnClickListener(this);
        button4Text = (TextView) popupView.findViewById(R.id.btn4);
        button4Text.setOnClickListener(this);
        closeButton = (ImageButton) popupView.findViewById(R.id.button_close);
        closeButton.setOnClickListener(this);
        smartTitleText = (TextView) popupView.findViewById(R.id.text_title);
        smartTotalText = (TextView) popupView.findViewById(R.id.text_zongxu);
        smartRemainText = (TextView) popupView.findViewById(R.id.text_shengyu);
        
        cutButton = (ImageButton) popupView.findViewById(R.id.btn_cut);
        cutButton.setOnClickListener(this);
        addButton = (ImageButton) popupView.findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        countEdit = (EditText) popupView.findViewById(R.id.edt_count);
        
        ImageView smart_image = (ImageView) popupView.findViewById(R.id.smart_glide_image);
        // The guide image starts hidden; the two callbacks, chosen by login state, receive the
        // view.
        smart_image.setVisibility(View.GONE);
    	String uid=PrefsUtil.getPrefString(BaseApplication.getInstance().getAppContext(), "user.uid");
	  	String guide_go_guideimg=PrefsUtil.getPrefString(this, "voApplication.firstGoGuideimg");
	    if(uid.equals("")){
	    	if(!TextUtils.isEmpty(guide_go_guideimg)){        
	    		Picasso.with(this)
	            .load(AppConfig.getFullImageUrl(guide_go_guideimg))
	            .placeholder(R.drawable.loading_white)
	            .error(R.drawable.noimage)
	            .into(smart_image,new ProductImageCallback(this, smart_image));         
	        }
	    }else{
	    	if(!TextUtils.isEmpty(guide_go_guideimg)){        
	        	Picasso.with(this)
	            .load(AppConfig.getFullImageUrl(guide_go_guideimg))
	            .placeholder(R.drawable.loading_white)
	            .error(R.drawable.noimage)
	            .into(smart_image,new ProductThumbCallback(this, smart_image));           
	        }
	    }
        qishuCutButton = (Button) popupView.findViewById(R.id.btn_qishu_cut);
        qishuCutButton.setOnClickListener(this);
        qishuAddButton = (Button) popupView.findViewById(R.id.btn_qishu_add);
        qishuAddButton.setOnClickListener(this);
        qishuEdit = (EditText) popupView.findViewById(R.id.edt_qishu_count);
        rateText = (TextView) popupView.findViewById(R.id.text_jilv);
        // Must run before the count field is filled, since it sets buyCount.
        restoreBuyCount(product.pid);
        countEdit.setText(buyCount + "");
        countEdit.setSelection(countEdit.getText().length());
        countEdit.setOnClickListener(new ProductPriceSelectListener(this));
        
        Picasso.with(this).load(AppConfig.getFullImageUrl(product.thumb)).placeholder(R.drawable.loading).error(R.drawable.noimage).into(smartImage);
        
        // Registers a global layout listener on the activity content view through
        // ProductKeyboardListener.
        observeLayout();
        
        qishuEdit.setText(qishuCount + "");
        smartTitleText.setText(Html.fromHtml(product.title));
        smartTotalText.setText(Html.fromHtml("总需&nbsp;" + product.zong_renshu + "&nbsp;人次"));
        smartRemainText.setText(Html.fromHtml("剩余&nbsp;<font color = '#ff0000'>" + product.shengyu_renshu + "</font>&nbsp;人次"));
        // Initial rate: buyCount 10 over zong_renshu 1000 shows as 1.00%.
        winRate = Double.valueOf(buyCount) / Integer.parseInt(product.zong_renshu);
        DecimalFormat df = new DecimalFormat("0.00%");
        df.setRoundingMode(RoundingMode.DOWN);
        rateText.setText("" + df.format(winRate));
        if (product.support_duoqi.equals("0")) {
            qishuEdit.setClickable(false);
        }
        // Preset buttons with a null or "0" value stay disabled and keep their layout text; larger
        // ones are disabled when they exceed shengyu_renshu.
        if (product.button1 == null || product.button1.equals("0")) {
            button1Text.setEnabled(false);
        } else {
            button1Text.setText(product.button1);
            if (Integer.parseInt(product.button1) <= Integer.parseInt(product.shengyu_renshu)) {
                button1Text.setEnabled(true);
            } else {
                button1Text.setEnabled(false);
            }
        }
        if (product.button2 == null || product.button2.equals("0")) {
            button2Text.setEnabled(false);
        } else {
            button2Text.setText(product.button2);
            if (Integer.parseInt(product.button2) <= Integer.parseInt(product.shengyu_renshu)) {
                button2Text.setEnabled(true);
            } else {
                button2Text.setEnabled(false);
            }
        }
        if (product.button3 == null || product.button3.equals("0")) {
            button3Text.setEnabled(false);
        } else {
            button3Text.setText(product.button3);
            if (Integer.parseInt(product.button3) <= Integer.parseInt(product.shengyu_renshu)) {
                button3Text.setEnabled(true);
            } else {
                button3Text.setEnabled(false);
            }
        }
        
        // Highlights the preset whose value equals the stored first-buy number; both branches of
        // the login check perform the same matching.
        String guide_go_num=PrefsUtil.getPrefString(this, "voApplication.firstGoNum");
  	  	if(uid.equals("")){
        	if(!TextUtils.isEmpty(guide_go_num)){
        		if(guide_go_num.equals(product.button1)){
        			showHighlight(button1Text, 1);
        		}
        		if(guide_go_num.equals(product.button2)){
        			showHighlight(button2Text, 2);
        		}
        		if(guide_go_num.equals(product.button3)){
        			showHighlight(button3Text, 3);
        		}
        	}
        }else{
        	if(!TextUtils.isEmpty(guide_go_num)){
        		if(guide_go_num.equals(product.button1)){
        			showHighlight(button1Text, 1);
        		}
        		
        		if(guide_go_num.equals(product.button2)){
        			showHighlight(button2Text, 2);
        		}
        		
        		if(guide_go_num.equals(product.button3)){
        			showHighlight(button3Text, 3);
        		}
        	}
        }      
    }

    private void observeLayout() {
        final View activityRootView = findViewById(android.R.id.content);
        final ViewTreeObserver observer = activityRootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ProductKeyboardListener(this, activityRootView));
    }

    /**
     * Applies one step up or down, then normalises whatever text is in the count field into
     * buyCount. Invalid or empty text resets to one step, and values are rounded down to a
     * multiple of the step.
     */
    void changeCount(AppConfig.NumberChange opt) {
        if (opt == AppConfig.NumberChange.INCREASE) {
                // The increase is allowed while below shengyu_renshu and can overshoot by part of
                // a step; normalisation below brings it back.
                if (buyCount < Integer.parseInt(product.shengyu_renshu)) {
                    buyCount = buyCount + increasingStep;
                    countEdit.setText(buyCount + "");
                    countEdit.setSelection(countEdit.getText().length());
                } else {
                    countEdit.setSelection(countEdit.getText().length());
                }
            } else if (opt == AppConfig.NumberChange.REDUCE) {
                // Decreasing stops at one step and shows a toast instead of going lower.
                if (buyCount > increasingStep) {
                    buyCount = buyCount - increasingStep;
                    countEdit.setText(buyCount + "");
                    countEdit.setSelection(countEdit.getText().length());
                } else {
                    Toast.makeText(getApplicationContext(), "至少购买" + increasingStep + "人次", Toast.LENGTH_SHORT).show();
                }
            }

        numberInvalid = false;
        String string = countEdit.getText().toString();
        if (string.length() < 1) {
            numberInvalid = true;
        } else {
            try {
                Integer.parseInt(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                numberInvalid = true;
            }
        }
        if (numberInvalid) {
            buyCount = increasingStep;
        } else {
            int input = Integer.parseInt(string);
            // Rounding happens before the upper cap: step 10, shengyu 250, count 245+10=255 gives
            // 255%10=5 and so 250.
            if (input % increasingStep != 0) {
                buyCount = input - input % increasingStep;
                if (buyCount < increasingStep) {
                    buyCount = increasingStep;
                }
                countEdit.setText(buyCount +"");
                countEdit.setSelection(countEdit.getText().length());
            } else if (Integer.parseInt(string) > Integer.parseInt(product.shengyu_renshu)) {
                buyCount = Integer.parseInt(product.shengyu_renshu);
                countEdit.setText(buyCount + "");
                countEdit.setSelection(countEdit.getText().length());
            } else if (Integer.parseInt(string) < increasingStep) {
                buyCount = increasingStep;
                countEdit.setText(buyCount + "");
                countEdit.setSelection(countEdit.getText().length());
            } else buyCount = Integer.parseInt("" + countEdit.getText().toString());
        }
    }

    /**
     * Chooses the starting buy count from prefs and product limits. With globalGoNum "5" and
     * shengyu 3 it gives 3; with increasing_price 10, "5" and shengyu 100 it gives 10. A
     * globalGoNum that does not parse leads to init_count unless the current buyCount already
     * exceeds shengyu.
     */
    public void restoreBuyCount(String pid) {
      String globalGoNum=PrefsUtil.getPrefString(this, "voApplication.globalGoNum");
      try {
  		buyCount=Integer.parseInt(globalGoNum);
  		if(buyCount>Integer.parseInt(product.shengyu_renshu)){
  			buyCount=Integer.parseInt(product.shengyu_renshu);
  		}else{
  			try {
  				if (Integer.parseInt(product.increasing_price) > 1) {
  					buyCount =Integer.parseInt(product.increasing_price);
  				}else{
  					buyCount = Integer.parseInt(globalGoNum);
  				}
  			} catch (Exception e) {
  				buyCount = Integer.parseInt(globalGoNum);
  			}
  		}
  	} catch (Exception e) {
  		if (buyCount > Integer.parseInt(product.shengyu_renshu)) {
  			buyCount = Integer.parseInt(product.shengyu_renshu);
  		} else {
  			buyCount = Integer.parseInt(product.init_count);

  		}
  	}
      // For step 1 or less, a pending register.guide.sid other than "0" replaces the count with
      // firstGoNum, capped by shengyu, or 10 when that does not parse. The sid pref is then set to
      // "0", so this happens once.
      if (Integer.parseInt(product.increasing_price) <= 1) {
      String sid ="";
    	sid=PrefsUtil.getPrefString(this, "register.guide.sid");
    	if(!sid.equals("0")){
    		String guide_go_num=PrefsUtil.getPrefString(this, "voApplication.firstGoNum");
    		try {
          		buyCount=Integer.parseInt(guide_go_num);
          		if(buyCount>Integer.parseInt(product.shengyu_renshu)){
          			buyCount=Integer.parseInt(product.shengyu_renshu);
          		}else{
          			buyCount=Integer.parseInt(guide_go_num);
          		}
          	} catch (Exception e) {
          		buyCount=10;
          		if (buyCount > Integer.parseInt(product.shengyu_renshu)) {
          			buyCount = Integer.parseInt(product.shengyu_renshu);
          		} else {
          			buyCount = 10;
          		}
          	}
    		PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(this), "register.guide.sid", "0");
    	}
        }
    }
    
    /**
     * Inflates the highlight overlay and pins it to the bottom of the popup's button row. Left
     * margins follow quarter-screen columns: on a 1080 px screen positions 1, 2 and 3 get 10, 280
     * and 550.
     */
    private void showHighlight(TextView textView,int position) {
    		View view=LayoutInflater.from(this).inflate(R.layout.first_go_highlight, null);
    		TextView highlightText=(TextView) view.findViewById(R.id.text_highlight);
    		String highlight=PrefsUtil.getPrefString(this, "voApplication.firstGoHighlight");
    		// The highlight text stays in its layout state when no text is stored.
    		if(!TextUtils.isEmpty(highlight)){
    			highlightText.setText(highlight);
    			highlightText.setVisibility(View.VISIBLE);
    		}
    		RelativeLayout layout=(RelativeLayout)popupView.findViewById(R.id.LinearLayout10);
	    	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			WindowManager wm=(WindowManager)getSystemService(WINDOW_SERVICE);
			int width=wm.getDefaultDisplay().getWidth();
			int height=wm.getDefaultDisplay().getHeight();
    		switch (position) {
    		case 1:
    			params.leftMargin=10;
    			break;
    		case 2:
    			params.leftMargin=width/4+10;
    			break;
    		case 3:
    			params.leftMargin=width/4*2+10;
    			break;
    		default:
    			break;
    		}
    		layout.addView(view,params);
    	}
    
    /**
     * The first call builds the popup; later calls dismiss the existing one, and the caller then
     * shows it again.
     */
    private void togglePopupWindow() {
        if (cartPopup != null) cartPopup.dismiss();
	    else initPopupWindow();
	}
    
	/**
	 * Shows a small dimmed popup with phone and online service options just above the pressed
	 * view, offset 20 px right and 10 px down from that edge.
	 */
	private void showServicePopup(View v) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_window, null);
		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.tel_service);
		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.online_service);
		TextView phoneNum = (TextView) view.findViewById(R.id.tel_num);
		
		String phoneString=AppConfig.customerPhone;
		// The configured number is split 3-3-4, so "0123456789" is shown as "012-345-6789"; it
		// needs at least ten characters.
		phoneNum.setText(phoneString.substring(0, 3) + "-" + phoneString.substring(3, 6) + "-" + phoneString.substring(6, 10));
		
		layout1.setOnClickListener(new ServicePhoneClickListener(this));

		layout2.setOnClickListener(new QQServiceClickListener(this));
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		final PopupWindow popupWindow = new PopupWindow(view, width - 60, 360, true);

		popupWindow.setTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		popupWindow.setOutsideTouchable(true);
		view.setOnTouchListener(new PopupTouchDismissListener(this, popupWindow));
		view.setOnKeyListener(new PopupKeyDismissListener(this, popupWindow));
		popupWindow.setBackgroundDrawable(null);

		int[] p = new int[2];
		v.getLocationOnScreen(p);
		// The y position subtracts the popup's 360 px height from the anchor's screen top so the
		// popup sits above the anchor.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, p[0] + 20, p[1] - popupWindow.getHeight() + 10);
	}
	
    private void goToAddPrice() {
        Intent intent = new Intent(Activity_ProductDetail.this,
                Activity_AddPrice.class);
        Bundle bundle = new Bundle();
        // The product is stored under the VOOrder class name, so the receiving screen must read it
        // with that key.
        bundle.putSerializable(VOOrder.class.getName(), product);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_ADD_PRICE);
    }

	/**
	 * Flies a snapshot of the icon toward the bottom of the screen at one third of its width while
	 * shrinking it to zero over 600 ms. It uses a transparent overlay added to the decor view, and
	 * ImageFadeOutListener receives the moving view and its bitmap.
	 */
	public void animateToCart(ImageView icon) {
		ViewGroup mAnimationLayout = createOverlayGroup();
		int[] originBounds = new int[2];
		icon.getLocationOnScreen(originBounds);
		// The bitmap is taken while the drawing cache is enabled; the cache is disabled right
		// after.
		icon.setDrawingCacheEnabled(true);
		View targetView = addViewAt(mAnimationLayout, new ImageView(this), originBounds);
		Bitmap buffer = Bitmap.createBitmap(icon.getDrawingCache());
		((ImageView) targetView).setImageBitmap(buffer);
		icon.setDrawingCacheEnabled(false);
		
		// Translation is relative to the icon's start: on a 1080 px wide screen, an icon at x 100
		// with width 300 moves 360-100-150 = 110 px.
		float targetX = DeviceUtil.getScreenWidth(this) * 1 / 3 - originBounds[0] - icon.getWidth() / 2;
		float targetY = DeviceUtil.getScreenHeight(this) - originBounds[1] - icon.getHeight() / 2;
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		targetView.animate().scaleX(0).scaleY(0).translationX(targetX).translationY(targetY).setInterpolator(new AccelerateInterpolator()).setDuration(600)
				.setListener(new ImageFadeOutListener(this, targetView, buffer));
	}

	/**
	 * Places the view at screen coordinates by using them as margins inside the full-size overlay
	 * layout.
	 */
	private View addViewAt(ViewGroup parent, View view, int[] originalPos) {
		int originX = originalPos[0];
		int originY = originalPos[1];
		
		parent.addView(view);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		
		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lp.leftMargin = originX;
		lp.topMargin = originY;
		view.setLayoutParams(lp);
		return view;
	}
	
	/**
	 * Each call adds a new transparent full-size LinearLayout to the decor view, on top of the
	 * existing content.
	 */
	private ViewGroup createOverlayGroup() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout content = new LinearLayout(this);
		content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		content.setBackgroundResource(android.R.color.transparent);
		rootView.addView(content);
		return content;
	}
	
	/**
	 * Opens the product content page for this pid in the in-app web view.
	 */
	private void openWebView() {
		Intent i = new Intent(this, Activity_WebView.class);
		Bundle b = new Bundle();
		String url=AppConfig.PRODUCT_CONTENT_URL + product.pid;
		b.putString("url", url);
		i.putExtras(b);
		
		startActivity(i);
	}
	
	/**
	 * Passes the whole product to the single-product share list.
	 */
	private void openShaidanList() {
		Intent i = new Intent(this, Activity_ShaiDan_List_Single.class);
		Bundle b = new Bundle();
		b.putSerializable(VOProduct.class.getName(), product);
		i.putExtras(b);
		
		startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		startLoading();
		if(!listView.isRefreshing()){
		  	loadProductDetail();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button case in onClick; super.onKeyDown still runs, so the default back
		// handling also takes place.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MobclickAgent.onEvent(context, OrderStatusUtil.UmengEvent.PRODUCT_BACK_CLICK.englishName, "sid=" + product.sid + " name=" + product.title);
			if (buyOkToTab.equals("1")) {
				Intent it = new Intent("com.melravik.broadcast.tab.go");
				Bundle bundleTab = new Bundle();
				bundleTab.putInt("tab_index", 1);
				it.putExtras(bundleTab);
				sendBroadcast(it);
				Intent intent = new Intent();
				intent.setClass(Activity_ProductDetail.this, Activity_Tab.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
