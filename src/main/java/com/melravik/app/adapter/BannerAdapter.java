/*
 * Supplies banner slides to an adapter view and makes them loop. With two or more slides it
 * reports a huge count and maps each position back onto the list by remainder. getView reuses
 * recycled rows through BannerHolder, which remembers the position it last bound. The click
 * listener is attached once per holder and reads that position at tap time, so a recycled row
 * opens the slide it currently shows. setSlides has to be called to fill the list; until then the
 * count is zero.
 */
package com.melravik.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.AppConfig;
import com.melravik.app.model.VOSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位的数据配置器，多于一张时循环轮播
 */
public class BannerAdapter extends BaseAdapter {
    Context context;
    /**
     * Private copy filled by setSlides, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<VOSlider> slides = new ArrayList<VOSlider>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setSlides(List<VOSlider> slides) {
        // A null argument is ignored and the current slides are kept.
        if (slides != null) {
            this.slides.clear();
            this.slides.addAll(slides);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With more than one slide, Integer.MAX_VALUE lets the view scroll practically without
        // end; zero or one slide gives the real size.
        return slides.size() > 1 ? Integer.MAX_VALUE : slides.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getSlide(arg0);
    }

    public VOSlider getSlide(int position) {
        // Example: 3 slides and position 7 give 7 % 3 = 1, the second slide. With one slide the
        // position is used directly, and it can only be 0 because the count is 1.
        return slides.size() > 1 ? slides.get(position % slides.size()) : slides.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BannerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewflow_item, null);
            holder = new BannerHolder(convertView);
            convertView.setTag(holder);
            // The listener is attached only when the row is inflated. It reads holder.position
            // when tapped, so it does not need to be rebuilt on reuse.
            bindClickListener(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }
        holder.bind(getSlide(position), position);
        return convertView;
    }

    private void bindClickListener(BannerHolder holder) {
        BannerClickListener clickListener = new BannerClickListener(this, holder);
        holder.image.setOnClickListener(clickListener);
    }

    static class BannerHolder {
        private ImageView image;
        int position;

        public BannerHolder(View convertView) {
            this.image = (ImageView) convertView.findViewById(R.id.iv_viewflow);

        }

        public void bind(VOSlider slide, int position) {
            // The position is stored before loading so that the click listener sees the slide now
            // shown.
            this.position = position;
            // Relative icon paths are expanded by AppConfig.getFullImageUrl, and the default
            // banner is shown while loading and on failure.
            if (!TextUtils.isEmpty(slide.icon_url_new))
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(AppConfig.getFullImageUrl(slide.icon_url_new))
                        .placeholder(R.drawable.default_banner)
                        .error(R.drawable.default_banner)
                        .dontAnimate()
                        .into(image);
        }


    }
}
