/*
 * Handles a tap on a category cell. It looks up the category at the holder's position, logs a
 * Umeng analytics event for positions 0 to 8, and opens the category-detail screen with that
 * category's fields and the whole category list as extras. A category with an empty name finishes
 * the category activity instead, and a null category does nothing.
 */
package com.melravik.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOCate;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

class CategoryItemClickListener implements View.OnClickListener {
    final Activity_Category.CategoryAdapter holder;
    final Activity_Category.CategoryViewHolder itemInfo;

    CategoryItemClickListener(Activity_Category.CategoryAdapter holder, Activity_Category.CategoryViewHolder itemInfo) {
        this.holder = holder;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the view holder when the click happens, so it is whatever
        // position was last stored in that holder.
        VOCate cate = holder.getCategory(itemInfo.position);
        if (cate != null) {
            if (!TextUtils.isEmpty(cate.name)) {

                // Only the first nine positions have their own event; a later position opens the
                // detail screen without logging.
                switch (itemInfo.position) {
                    case 0:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI01_CLICK.englishName);
                        break;
                    case 1:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI02_CLICK.englishName);
                        break;
                    case 2:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI03_CLICK.englishName);
                        break;
                    case 3:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI04_CLICK.englishName);
                        break;
                    case 4:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI05_CLICK.englishName);
                        break;
                    case 5:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI06_CLICK.englishName);
                        break;
                    case 6:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI07_CLICK.englishName);
                        break;
                    case 7:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI08_CLICK.englishName);
                        break;
                    case 8:
                        MobclickAgent.onEvent(holder.activity.context, OrderStatusUtil.UmengEvent.FENLEI_FENLEI09_CLICK.englishName);
                        break;
                }

                Intent intent = new Intent(v.getContext(), Activity_CategoryDetail.class);
                intent.putExtra("title", cate.name);
                intent.putExtra("cateid", cate.cateid);
                intent.putExtra("height", cate.height);
                intent.putExtra("icon_url", cate.icon_url);
                intent.putExtra("target", cate.target);
                intent.putExtra("width", cate.width);
                // The cast throws ClassCastException unless the list object implements
                // Serializable, as the ArrayList that Gson builds for a List does.
                intent.putExtra("category_list", (Serializable) holder.activity.categories);
                holder.activity.startActivity(intent);
            } else {
                // With an empty name, nothing is logged or opened; the category activity finishes.
                holder.activity.finish();
            }
        }
    }
}
