/*
 * Grid adapter for product cards. getView binds each card either as a navigation image (nav_flag
 * "1") or as a product with a badge, participation progress and an add button. The button's
 * CartClickListener calls back into addToCart and flyToCart. addToCart saves the product through
 * CartDao, and reloadCart re-reads the cart on a worker thread through CartLoader, whose
 * CartCountNotifier calls broadcastCount through this adapter's handler. Binding a card while the
 * last one or two positions are visible also notifies the CartCountListener.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CartProductAdapter extends BaseAdapter {
	/**
	 * getView calls this with the position being bound whenever the grid's last visible position
	 * is one of the final two or equals getCount.
	 */
	public interface CartCountListener{
		public void onCountChanged(Integer tag); 
	}

	private List<VOProduct> products;
	private GridViewWithHeaderAndFooter gridView;
	private CartCountListener listener = null;
	
	Context context;




	public CartProductAdapter(Context context,GridViewWithHeaderAndFooter gridView,List<VOProduct> products, CartCountListener listener) {
		this.products = products;
		this.context = context;
        this.listener = listener;
        this.gridView = gridView;
        // A null list is replaced by an empty one, so getCount returns 0.
        this.products = products == null ? new ArrayList<VOProduct>() : products;

    }

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Cached child views for one recycled card, stored as the convertView tag.
     */
    static class CartViewHolder {
		TextView title;//名称
		TextView addButton;//云购
		ImageView thumb;//缩略图
		TextView progressText;//百分比
		ProgressBar progressBar;//进度条
		ImageView badge;//十元专区
		RelativeLayout topLayout;
		ImageView navImage;

		private CartViewHolder() {}
	}
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final CartViewHolder holder;
		final VOProduct product = (VOProduct)products.get(position);

		if (convertView == null) {
			holder = new CartViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.tab1_index_grid_item_new, null); 

			holder.title = (TextView)convertView.findViewById(R.id.text);
			holder.progressText = (TextView)convertView.findViewById(R.id.text_jindu);
			holder.thumb = (ImageView)convertView.findViewById(R.id.imageview);
			holder.navImage = (ImageView)convertView.findViewById(R.id.image_nav);
			holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.top);
			holder.badge = (ImageView) convertView.findViewById(R.id.image_tenyuan);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			holder.addButton = (TextView) convertView.findViewById(R.id.button_addcart);
			
			
			convertView.setTag(holder);
		}else {
			holder = (CartViewHolder) convertView.getTag();
		} 

		// Only "0" goes on to bind product details. "1" shows just the navigation image, and any
		// other value returns the view untouched, so a recycled view keeps whatever it last
		// showed.
		if(product.nav_flag.equals("0")){
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.navImage.setVisibility(View.GONE);
		}else if(product.nav_flag.equals("1")){
			holder.topLayout.setVisibility(View.GONE);
			holder.navImage.setVisibility(View.VISIBLE);
			holder.badge.setVisibility(View.GONE);
			Picasso.with(context).load(AppConfig.getFullImageUrl(product.nav_img)).into(holder.navImage);
			return convertView;
		}else{
			return convertView;
		}

		//十元专区图标
		if(Integer.parseInt(product.increasing_price)==10){
			holder.badge.setVisibility(View.VISIBLE);
		}else{
			holder.badge.setVisibility(View.GONE);
		}

		holder.title.setText(removeNbsp(products.get(position).title));
		String url = null;

		// The bar's maximum is the total participant count and its progress the joined count; both
		// must be integer strings or parsing throws.
		holder.progressBar.setMax(Integer.parseInt(product.zong_renshu));
		holder.progressBar.setProgress(Integer.parseInt(product.canyu_renshu));
		double count = Double.valueOf(product.canyu_renshu)/Integer.parseInt(product.zong_renshu);
		DecimalFormat df = new DecimalFormat("0%"); //格式化小数
		// Rounding down keeps a nearly full item below 100%: 199 of 200 is 0.995, which shows as
		// 99%.
		df.setRoundingMode(RoundingMode.DOWN);
		String bai = df.format(count);//返回的是String类型的
		holder.progressText.setText(Html.fromHtml("<font color = '#999999'>揭晓进度&nbsp;&nbsp;</font><font color='#ffce19'>"+bai+"</font>"));

		url = AppConfig.getFullImageUrl(products.get(position).thumb);

		// A new listener is attached on every bind, so a recycled button always acts on the
		// product it now shows.
		holder.addButton.setOnClickListener(new CartClickListener(this, product,holder,url));

		Glide.with(BaseApplication.getInstance().getApplicationContext())
			.load(url)
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.placeholder(R.drawable.image_loading)
			.error(R.drawable.noimage)
				.dontAnimate()
				.into(holder.thumb);

		//倒数第2就和最后一个，翻页条目
		int lastVisible = gridView.getLastVisiblePosition();	
		// With 20 items, a last visible position of 18, 19 or 20 triggers the listener.
		boolean isVisibleInScreen = getCount()-2 <= lastVisible && lastVisible <= getCount();
		if(isVisibleInScreen){
			listener.onCountChanged(position);
		}

		return convertView;
	}

	/**
	 * Returns "" for null or empty input. Otherwise returns the text with every "&nbsp;" entity
	 * removed.
	 */
	public static String removeNbsp(String src) {
		String ret = "";
		if(!TextUtils.isEmpty(src)){
			ret =  new String(src.replace("&nbsp;", "")); 
		}
		return ret;
	}

	/**
	 * Parses the product's numeric string fields, so any non-numeric value throws
	 * NumberFormatException before the insert. Prices and counts go through Double and are
	 * truncated, so "10.0" becomes 10. The timestamp is the millisecond clock cast to int, which
	 * keeps only its low 32 bits.
	 */
	void addToCart(VOProduct product){
		CartDao dao = new CartDao(context);
		Integer.parseInt(product.shengyu_renshu.trim());
		int country = (int) Double.parseDouble(product.increasing_price);
		int tai =  (int) Double.parseDouble(product.init_count);
		String aa = product.zong_renshu;
		aa = aa.trim();
		dao.insertOrMerge(Integer.parseInt(product.pid),product.thumb, product.title, (int) Double.parseDouble(product.money), Integer.parseInt(product.shengyu_renshu), (int) System.currentTimeMillis(), Integer.parseInt(product.zong_renshu),Integer.parseInt(product.qishu),Integer.parseInt(product.sid),(int) Double.parseDouble(product.init_count),(int) Double.parseDouble(product.increasing_price),Integer.parseInt(product.canyuqishu),Integer.parseInt(product.support_duoqi));
		reloadCart();
	}

	/**
	 * Row count that CartLoader writes on its worker thread and CartCountNotifier reads;
	 * reloadCart resets it to 0 first.
	 */
	int loadedCount = 0;
	/**
	 * Bound to the thread that constructs the adapter; CartLoader posts its result back through
	 * it.
	 */
	Handler handler = new Handler();
	private void reloadCart(){
		loadedCount = 0;

		new Thread(new CartLoader(this)).start();
	}

	/**
	 * Adds the view to the parent, then sets its left and top margins to the given x and y.
	 */
	private View placeAt(ViewGroup parentView, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		parentView.addView(view);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Adds a transparent, full-size LinearLayout over the activity's decor view to hold the flying
	 * image. The context must be a FragmentActivity, or the cast throws.
	 */
	private ViewGroup createOverlay(){
		ViewGroup rootLayout = (ViewGroup) ((FragmentActivity) context).getWindow().getDecorView(); 

		LinearLayout rec = new LinearLayout(context);
		rec.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rec.setBackgroundResource(android.R.color.transparent);

		rootLayout.addView(rec);
		return rec;
	}
	
	/**
	 * Copies the thumbnail's drawing cache into a bitmap and places it on an overlay at the same
	 * screen position. It then animates the copy, shrinking it to nothing while moving it toward
	 * 5/7 of the screen width at the bottom edge. CartClickListener enables the cache just before
	 * calling this.
	 */
	public void flyToCart(ImageView image,String url){
		ViewGroup rootLayout = createOverlay();
		int[] imageLocation = new int[2];
		image.getLocationOnScreen(imageLocation);

		View view = placeAt(rootLayout, new ImageView(context), imageLocation);
		Bitmap bitmap = Bitmap.createBitmap(image.getDrawingCache());
		((ImageView)view).setImageBitmap(bitmap);
		image.setDrawingCacheEnabled(false);
		// This uses integer maths. On a 1080-pixel-wide screen, 1080 * 5 / 7 is 771, so a 300-wide
		// image at x 100 moves 771 - 100 - 150 = 521 pixels right.
		float toX = DeviceUtil.getScreenWidth(context) * 5 / 7 - imageLocation[0]- image.getWidth()/2;
		float toY =  DeviceUtil.getScreenHeight(context) - imageLocation[1]- image.getHeight()/2;

		((FragmentActivity) context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// FlyAnimationListener clears and recycles the copied bitmap when this animation ends.
		view.animate().scaleX(0).scaleY(0).translationX(toX).translationY(toY).setInterpolator(new AccelerateInterpolator()).setDuration(1000).setListener(new FlyAnimationListener(this, view, bitmap));
	}

	/**
	 * Sends the count as a string extra named "count" in a broadcast with this action.
	 */
	public void broadcastCount(String count){
		Intent intent = new Intent("com.melravik.broadcast.cart.count");
		intent.putExtra("count", count);
		context.sendBroadcast(intent);
	}
	
	/**
	 * CartClickListener creates a new one on each tap and starts it on that card's add button.
	 */
	ScaleAnimation clickAnimation;
}
