/*
 * Binds a grid where each cell is either a product card or, when nav_flag is not "0", a navigation
 * banner image. A product card shows the title, a progress bar with a rounded-down percentage, an
 * optional badge and a thumbnail, and gets a click listener that calls back into addToCart and
 * flyToCart. addToCart stores the product through CartDao, updates and broadcasts the cart count
 * held in Activity_Tab.defaultTab, and reloads the host activity. flyToCart copies the thumbnail
 * into an overlay on the host window and animates it toward cartLocation. Binding product cells
 * near the end of the grid calls the load-more listener.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melravik.app.Activity_CategoryDetail;
import com.melravik.app.Activity_Tab;
import com.melravik.app.Activity_TenYuan;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;
import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.squareup.picasso.Picasso;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Called from getView whenever a product cell is bound while the grid's last visible position
     * is within the last two; it must be non-null, or binding such a cell throws.
     */
    private LoadMoreListener loadMoreListener = null;
    private List<VOProduct> products;
    private int[] cartLocation;

    public ProductGridAdapter(Context context, GridViewWithHeaderAndFooter gridView, List<VOProduct> products, LoadMoreListener listener) {
        this.products = products;
        this.context = context;
        this.loadMoreListener = listener;
        this.gridView = gridView;
        // A null list becomes an empty one, so getCount never reads a null list; a non-null list
        // is kept by reference and belongs to the caller.
        this.products = products == null ? new ArrayList<>() : products;
    }

    private CartCallback cartListener;

    public void setCartListener(CartCallback callback) {
        this.cartListener = callback;
    }

    /**
     * Hosts with a cart icon call this before the first add-to-cart click; flyToCart reads entries
     * 0 and 1 as the cart's screen x and y. On a host that never sets it, nothing flies.
     */
    public void setCartLocation(int[] locationIn) {
        cartLocation = locationIn;
    }

    /**
     * Caches the views of one inflated cell; the add-to-cart listener reads thumb from it when
     * clicked.
     */
    static class ProductViewHolder {
        TextView title;
        ImageView thumb;
        TextView progressText;
        ProgressBar progressBar;
        TextView addCartButton;
        ImageView tenyuanBadge;
        ImageView navImage;
        RelativeLayout topLayout;

        private ProductViewHolder() {
        }
    }

    /**
     * Read only for its last visible position, in the load-more check.
     */
    private GridViewWithHeaderAndFooter gridView;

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

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        final VOProduct product = products.get(i);
        // Cells are inflated with no parent, so layout params on the item layout's root are not
        // applied.
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tab1_index_grid_item_new, null);
            holder.title = (TextView) convertView.findViewById(R.id.text);
            holder.progressText = (TextView) convertView.findViewById(R.id.text_jindu);
            holder.thumb = (ImageView) convertView.findViewById(R.id.imageview);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
            holder.addCartButton = (TextView) convertView.findViewById(R.id.button_addcart);
            holder.tenyuanBadge = (ImageView) convertView.findViewById(R.id.image_tenyuan);
            holder.navImage = (ImageView) convertView.findViewById(R.id.image_nav);
            holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.top);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        // nav_flag "0" marks an ordinary product card; any other value shows only navImage and
        // skips the load-more check. nav_flag must be non-null.
        if (product.nav_flag.equals("0")) {

            holder.topLayout.setVisibility(View.VISIBLE);
            holder.navImage.setVisibility(View.GONE);

            holder.title.setText(Html.fromHtml(products.get(i).title));
            try {
                // increasing_price is parsed as a double and truncated, so "10.00" shows the badge
                // and "1.00" hides it. Any other number leaves the badge as the reused cell had
                // it, and unparsable text hides it.
                if ((int) Double.parseDouble(product.increasing_price) == 1) {
                    holder.tenyuanBadge.setVisibility(View.GONE);
                } else if ((int) Double.parseDouble(product.increasing_price) == 10) {
                    holder.tenyuanBadge.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                holder.tenyuanBadge.setVisibility(View.GONE);
            }
            holder.title = (TextView) convertView.findViewById(R.id.text);
            try {
                // zong_renshu is the bar's maximum and canyu_renshu its progress, so 300 and 75
                // fill a quarter. If either fails to parse, the catch resets the bar to 0 of 100.
                holder.progressBar.setMax(Integer.parseInt(product.zong_renshu));
                holder.progressBar.setProgress(Integer.parseInt(product.canyu_renshu));
            } catch (Exception e) {
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(0);
            }
            double cz;
            try {
                // Division is done in double, so 75 / 300 gives 0.25. A total of zero gives
                // Infinity or NaN rather than an exception; a parse failure gives 0.
                cz = (Double.valueOf(product.canyu_renshu)) / (Integer.parseInt(product.zong_renshu));
            } catch (Exception e) {
                cz = 0;
            }
            // The "0%" pattern multiplies by 100 with no decimals, and DOWN truncates, so 0.256
            // shows as 25% and 0.999 as 99%.
            DecimalFormat df = new DecimalFormat("0%");
            df.setRoundingMode(RoundingMode.DOWN);

            holder.progressText.setText(Html.fromHtml(
                            "<font color = '#999999'>揭晓进度:&nbsp;&nbsp;</font>" +
                                    "<font color='#ffce19'>" + df.format(cz) + "</font>"
                    )
            );
            // A new listener is set on every bind, so a reused cell's button always adds the
            // product now shown.
            holder.addCartButton.setOnClickListener(new AddToCartClickListener(this, product, holder));

            String thumbPath;
            thumbPath = AppConfig.getFullImageUrl(products.get(i).thumb);
            // Glide is given the application context, so this load is not tied to the host
            // activity's lifecycle; dontAnimate skips the fade when a reused cell gets a new
            // image.
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(thumbPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.noimage)
                    .dontAnimate()
                    .into(holder.thumb);

            // With 20 items, every product cell bound while the last visible position is 18, 19 or
            // 20 calls the listener with its own position i, so one scroll can call it several
            // times.
            int lastInScreen = gridView.getLastVisiblePosition();
            if ((getCount() - 2) <= lastInScreen && lastInScreen <= getCount()) {
                loadMoreListener.onPositionReached(i);
            }
        } else {
            holder.topLayout.setVisibility(View.GONE);
            holder.navImage.setVisibility(View.VISIBLE);
            // Banner cells load nav_img with Picasso and the adapter's context, not with Glide as
            // product cells do.
            Picasso.with(context).load(product.nav_img).into(holder.navImage);
        }
        return convertView;
    }

    /**
     * Each numeric field is parsed as a double and truncated to an int before it goes to
     * CartDao.insertOrMerge; a null or unparsable field makes the click throw.
     */
    void addToCart(VOProduct product) {
        CartDao cartDao = new CartDao(context);
        int shengyu_renshuInt = Integer.parseInt(product.shengyu_renshu.trim());
        int increasing_priceInt = (int) Double.parseDouble(product.increasing_price);
        int market_priceInt = (int) Double.parseDouble(product.init_count);
        String tr = product.zong_renshu.trim();
        // The quantity passed to the cart is the product's whole shengyu_renshu count, truncated.
        int cartCount = (int) Double.parseDouble(product.shengyu_renshu);
        int money = (int) Double.parseDouble(product.money);
        // If the value returned by insertOrMerge differs from the truncated pid, the numeric
        // string in Activity_Tab.defaultTab goes up by one, e.g. "3" becomes "4"; if it equals the
        // pid, the count stays the same.
        if (cartDao.insertOrMerge((int) Double.parseDouble(product.pid),
                product.thumb,
                product.title,
                money,
                cartCount,
                (int) System.currentTimeMillis(),
                (int) Double.parseDouble(product.zong_renshu),
                (int) Double.parseDouble(product.qishu),
                (int) Double.parseDouble(product.sid),
                market_priceInt,
                increasing_priceInt,
                (int) Double.parseDouble(product.canyuqishu),
                Integer.parseInt(product.support_duoqi)

        ).longValue() != (int) Double.parseDouble(product.pid)) {
            Activity_Tab.defaultTab = Integer.parseInt(Activity_Tab.defaultTab) + 1 + "";
        }
        // The count is broadcast after every add, even when it did not change.
        sendCartCountBroadcast(Activity_Tab.defaultTab);
        // Only these two host activities are told to reload; any other host gets only the
        // broadcast.
        if (context instanceof Activity_TenYuan) {
            ((Activity_TenYuan) context).reload();
        }
        if (context instanceof Activity_CategoryDetail) {
            ((Activity_CategoryDetail) context).reload();
        }
    }

    /**
     * Needs setCartLocation to have been called first. It copies the thumbnail's drawing cache
     * into a bitmap, places that bitmap in an overlay at the thumbnail's screen position, then
     * shrinks it to nothing while moving it toward the cart over 600 ms.
     */
    public void flyToCart(ImageView buttonAddCart) {
        if (cartLocation == null) {
            return;
        }
        int[] arrayOfInt = new int[2];
        buttonAddCart.getLocationOnScreen(arrayOfInt);
        ImageView image = new ImageView(context);
        // createOverlayContainer finds a window only when the context is Activity_TenYuan or
        // Activity_CategoryDetail, so the host context must be one of these.
        ViewGroup overlayContainer = createOverlayContainer();
        View overlayView = placeOverlayView(overlayContainer, image, arrayOfInt);
        buttonAddCart.setDrawingCacheEnabled(true);
        buttonAddCart.buildDrawingCache();
        // The bitmap is made before the cache is disabled on the next lines, because disabling the
        // cache frees it; FlyAnimationListener2 recycles this bitmap when the animation ends.
        Bitmap bitmap = Bitmap.createBitmap(buttonAddCart.getDrawingCache());
        ((ImageView) overlayView).setImageBitmap(bitmap);
        buttonAddCart.setDrawingCacheEnabled(false);
        // The offset is measured from the start position. Cart at (900, 100) and thumbnail at
        // (300, 700), width 240 and height 200, give x2 = 900 - 300 - 80 = 520 and y2 = 100 - 700
        // - 100 + 10 = -690.
        float x2 = cartLocation[0] - arrayOfInt[0] - buttonAddCart.getWidth() / 3;
        float y2 = cartLocation[1] - arrayOfInt[1] - buttonAddCart.getHeight() / 2 + 10;
        // Hardware acceleration is switched on for the host window before the animation is set up.
        if (context instanceof Activity_TenYuan) {
            ((Activity_TenYuan) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (context instanceof Activity_CategoryDetail) {
            ((Activity_CategoryDetail) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // A ViewPropertyAnimator starts by itself without a call to start(); the listener's end
        // callback releases the bitmap.
        overlayView.animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .translationX(x2)
                .translationY(y2)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(600)
                .setListener(new FlyAnimationListener2(this, overlayView, bitmap));

    }

    /**
     * Any registered receiver for this custom action gets the count as the string extra "count".
     */
    public void sendCartCountBroadcast(String count) {
        Intent intent = new Intent("com.melravik.broadcast.cart.count");
        intent.putExtra("count", count);
        context.sendBroadcast(intent);
    }

    /**
     * -2 is WRAP_CONTENT, so the image keeps the bitmap's size. The left and top margins put its
     * top-left corner at the given screen coordinates inside the overlay layout.
     */
    private View placeOverlayView(ViewGroup paramViewGroup, View paramView, int[] paramArrayOfInt) {
        int x = paramArrayOfInt[0];
        int y = paramArrayOfInt[1];
        paramViewGroup.addView(paramView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = x;
        params.topMargin = y;
        paramView.setLayoutParams(params);
        return paramView;
    }

    /**
     * Takes the host window's decor view, choosing Activity_CategoryDetail if both checks match,
     * and adds a transparent LinearLayout that fills it. Each call adds a new layer on top of the
     * content.
     */
    private ViewGroup createOverlayContainer() {
        ViewGroup overLayContainer1 = null;
        ViewGroup overLayContainer2 = null;
        if (context instanceof Activity_TenYuan) {
            overLayContainer1 = (ViewGroup) ((Activity_TenYuan) context).getWindow().getDecorView();
        }
        if (context instanceof Activity_CategoryDetail) {
            overLayContainer2 = (ViewGroup) ((Activity_CategoryDetail) context).getWindow().getDecorView();
        }
        ViewGroup overLayContainer = overLayContainer1;
        if (overLayContainer2 != null) {
            overLayContainer = overLayContainer2;
        }
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(localLayoutParams);
        layout.setBackgroundResource(android.R.color.transparent);
        overLayContainer.addView(layout);
        return layout;
    }

    /**
     * Receives the position of each product cell bound near the end of the grid.
     */
    public interface LoadMoreListener {
        void onPositionReached(Integer position);
    }

    public interface CartCallback {
    }
}
