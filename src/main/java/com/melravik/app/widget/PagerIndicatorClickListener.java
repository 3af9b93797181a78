/*
 * Switches the indicator's pager to the page whose index is stored in the clicked view's tag.
 */
package com.melravik.app.widget;

import android.view.View;

class PagerIndicatorClickListener implements View.OnClickListener {

    final SimpleViewPagerIndicator indicator;
    
    PagerIndicatorClickListener(SimpleViewPagerIndicator indicator){
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {

      // The tag must be a non-null Integer, because it is unboxed here.
      int pos = (Integer) v.getTag();
      indicator.viewPager.setCurrentItem(pos);
    }
  }
