/*
 * Shows shop categories in a pull-to-refresh grid, with an auto-scrolling banner header and a
 * placeholder panel built in code for when the grid has no items. onCreate sets up the toolbar,
 * then initViews wires the grid, header, adapter, refresh listener and placeholder before it calls
 * loadCategories. loadCategories sends the request and passes this activity to
 * CategoryListResponseHandler. The placeholder has three looks (loading, error, empty), switched
 * by showLoading, showError and showEmpty; each acts only while the panel is visible. onResume and
 * onStop start and stop the banner's auto flow.
 */
package com.melravik.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravik.app.adapter.BannerAdapter;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOCate;
import com.melravik.app.model.VOSlider;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.melravik.app.view.viewflow.CircleFlowIndicator;
import com.melravik.app.view.viewflow.ViewFlow;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Activity_Category extends CommonActivity {

	/**
	 * Pull-to-refresh wrapper; the inner grid that holds the header and empty view is kept
	 * separately in grid.
	 */
	PullToRefreshGridView gridView;

	CategoryAdapter categoryAdapter;
	BannerAdapter categoryLoader;

	View headerView;// 广告头部View
	/**
	 * Banner carousel inside headerView; onStop and onResume stop and restart its auto flow.
	 */
	ViewFlow viewFlow;
	CircleFlowIndicator flowIndicator;
	RelativeLayout flowContainer;

	List<VOCate> categories = new ArrayList<VOCate>();
	List<VOSlider> sliders = new ArrayList<VOSlider>();
	private GridViewWithHeaderAndFooter grid;
	private WindowManager windowManager;
	private int screenWidth;
	private LinearLayout emptyLayout;
	private ProgressBar progressBar;
	private LinearLayout loadingRow;
	private TextView loadingText;
	private TextView retryView;
	private ImageView loadingIcon;
	private FrameLayout searchContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Must run after setContentView, because every view below is looked up by id in that
		// layout.
		initViews();
	}

	private void initViews() {
		// 分类表格
		gridView = (PullToRefreshGridView) findViewById(R.id.category_pull_refresh_grid);
		gridView.setScrollAnimationInterpolator(new AccelerateDecelerateInterpolator());
		// Only a pull down from the top starts a refresh; this screen has no pull-up to load more.
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		searchContainer=(FrameLayout) findViewById(R.id.search_ll);
		
		searchContainer.setOnClickListener(new SearchClickListener(this));
		// 广告-加入头部
		headerView = getLayoutInflater().inflate(R.layout.category_index_header, null);
		// The cast relies on the layout giving the pull-to-refresh view a
		// GridViewWithHeaderAndFooter as its inner view.
		grid = (GridViewWithHeaderAndFooter) gridView.getRefreshableView();
		viewFlow = (ViewFlow) headerView.findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) headerView.findViewById(R.id.viewflowindic);
		flowContainer = (RelativeLayout) headerView.findViewById(R.id.viewflow_rl);
		// 获取屏幕宽度
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// The banner is two fifths of the screen width. The multiply comes first so integer
		// division loses less: 1080 px wide gives 1080*2/5 = 432 px tall.
		viewFlow.getLayoutParams().height = screenWidth * 2 / 5;
		

		// The header is added before the adapter is set on the next lines.
		grid.addHeaderView(headerView);

		categoryAdapter = new CategoryAdapter();
		gridView.setAdapter(categoryAdapter);

		gridView.setOnRefreshListener(new RefreshListener(this));

		// The placeholder is built before the request goes out, so emptyLayout and its children
		// exist by the time any show method runs.
		initEmptyView();
		loadCategories();
	}
	
	/**
	 * Builds the placeholder in code as a vertical column: a status icon, a horizontal row holding
	 * a spinner and status text, and a retry button that starts hidden.
	 */
	private void initEmptyView(){
		loadingText=new TextView(this);
		loadingIcon=new ImageView(this);
		retryView = new TextView(this);
		retryView.setTextColor(getResources().getColor(R.color.button_text));
		retryView.setGravity(Gravity.CENTER);
		retryView.setText("重新加载");
		retryView.setBackgroundResource(R.drawable.common_button_yellow_selector);
		retryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		retryView.setTextSize(14);// 设置文字大小
		
		loadingIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		loadingIcon.setBackgroundResource(R.drawable.icon_loading);
		loadingText.setText("正在加载...");
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		emptyLayout=new LinearLayout(this);
		emptyLayout.setLayoutParams(layoutParams);
		loadingRow=new LinearLayout(this);
		loadingRow.setOrientation(LinearLayout.HORIZONTAL);
		progressBar=new ProgressBar(this);
		// One dimension resource gives both width and height, so the spinner is square.
		int progressSize=getResources().getDimensionPixelSize(R.dimen.progress_size);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(progressSize,progressSize));
		loadingRow.addView(progressBar);
		loadingRow.addView(loadingText);
		retryView.setVisibility(View.GONE);
		emptyLayout.setOrientation(LinearLayout.VERTICAL);
		emptyLayout.addView(loadingIcon);
		emptyLayout.addView(loadingRow);
		emptyLayout.addView(retryView);
		loadingText.setTextColor(0xff666666);
		loadingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		loadingRow.setPadding(0, 15, 0, 15);
		loadingText.setPadding(15, 0, 0, 15);
		
		// Starts GONE; once it is registered with setEmptyView, the grid shows it only while the
		// adapter has no items.
		emptyLayout.setVisibility(View.GONE);
		emptyLayout.setGravity(Gravity.CENTER);
		
		// An empty view must be in the view hierarchy to be drawn, so it is added next to the grid
		// in the grid's parent.
		ViewGroup viewGroup = (ViewGroup) grid.getParent();
		viewGroup.addView(emptyLayout);
		
		grid.setEmptyView(emptyLayout);
		retryView.setOnClickListener(new CategoryRetryClickListener(this));
	}

	/**
	 * Acts only while the grid is empty (panel visible), so a failed refresh leaves existing
	 * categories on screen. It swaps in the error icon, hides the spinner and shows the retry
	 * button.
	 */
	@Override
	public void showError() {
		if(emptyLayout.getVisibility() == View.VISIBLE){
			loadingText.setText("没有网络，请检查网络设置");
			retryView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			loadingIcon.setBackgroundResource(R.drawable.icon_error);
		}
	}
	
	/**
	 * Same visibility guard as showError, but no retry button is shown, because an empty result is
	 * not a failure.
	 */
	@Override
	public void showEmpty() {
        if (emptyLayout.getVisibility()==View.VISIBLE) {
            loadingText.setText("暂无数据！");
            retryView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            loadingIcon.setBackgroundResource(R.drawable.icon_empty);
        }
	}

	/**
	 * Undoes what showError and showEmpty set: loading icon and text, spinner shown, retry hidden.
	 */
	@Override
	public void showLoading(){
		if(emptyLayout.getVisibility() == View.VISIBLE){
			loadingIcon.setBackgroundResource(R.drawable.icon_loading);
			loadingText.setText("正在加载...");
			progressBar.setVisibility(View.VISIBLE);
			retryView.setVisibility(View.GONE);
		}
	}


	/**
	 * load categories
	 */
	final void loadCategories() {
		String json = ViewUtils.buildJson(
				Pair.create("currentPage", "1"),
				Pair.create("maxShowPage", "25")
				);
		try {
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(
				HttpRequest.GET_SHOP_CATEGORY_LIST,
				json, 
				new CategoryListResponseHandler(this)
			);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Stops the banner's auto flow while the activity is not visible.
		if (viewFlow != null) {
			viewFlow.stopAutoFlow();
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		if (viewFlow != null) {
			// Stopping before starting means an auto flow that is already running is restarted
			// rather than started a second time.
			viewFlow.stopAutoFlow();
			viewFlow.startAutoFlow();
		}
		super.onResume();
	}
	
	/**
	 * ViewHolder for category item in grid view.
	 */
	class CategoryViewHolder {

		/**
		 * Reset on each bind, so any code that holds this holder sees the row it currently shows,
		 * not the row it was created for.
		 */
		int position;

		ImageView icon;
		TextView title;
		LinearLayout itemView;

		public CategoryViewHolder(View container) {
			icon = (ImageView) container.findViewById(R.id.icon);
			title = (TextView) container.findViewById(R.id.title);
			itemView = (LinearLayout) container.findViewById(R.id.category_item_view);
		}

		public void bind(VOCate category, int position) {
			this.position = position;
			// A category with a null or empty name is shown as the built-in "all" entry, with a
			// local icon and fixed text, and no image is loaded.
			if (TextUtils.isEmpty(category.name)) {
				icon.setImageResource(R.drawable.category_all);
				title.setText("全部");
			} else {
				String url = AppConfig.getFullImageUrl(category.img);
				// Picasso shows the loading drawable while the image is fetched, and noimage if
				// the fetch fails.
				Picasso.with(icon.getContext())
						.load(url)
						.placeholder(R.drawable.loading)
						.error(R.drawable.noimage)
						.into(icon);

				title.setText(category.name);
			}
		}
	}
	
	/**
	 * Backs the grid with a list of VOCate. The list starts empty, so the placeholder shows until
	 * setItems supplies data.
	 */
	class CategoryAdapter extends BaseAdapter {

		private List<VOCate> items = new ArrayList<VOCate>();
		final Activity_Category activity = Activity_Category.this;

		private CategoryAdapter() {
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public void setItems(List<VOCate> items) {
			// A null list is ignored and the current items stay. Otherwise the given list is kept
			// by reference, not copied, and the grid is told to redraw.
			if(items != null){
				this.items = items;
				notifyDataSetChanged();
			}
		}

		@Override
		public Object getItem(int position) {
			return getCategory(position);
		}

		public VOCate getCategory(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			CategoryViewHolder holder = null;

			// A new row is inflated only when there is no recycled view. Its holder is stored as
			// the tag, and its click listener is attached once at this point.
			if (view == null) {
				view = View.inflate(context, R.layout.category_linear_item, null);
				holder = new CategoryViewHolder(view);
				view.setTag(holder);
				setItemClickListener(holder);
			} else {
				holder = (CategoryViewHolder) view.getTag();
			}

			// Runs for new and recycled rows alike, so every row shows the category at its current
			// position.
			holder.bind(getCategory(position), position);

			return view;
		}

		/**
		 * Set item click listener
		 * 
		 * @param holder
		 */
		private void setItemClickListener(final CategoryViewHolder holder) {
			// The listener gets both the adapter and the holder, whose position field is updated
			// on each bind.
			CategoryItemClickListener listener = new CategoryItemClickListener(this, holder);
			holder.itemView.setOnClickListener(listener);
		}
		
	}

}
