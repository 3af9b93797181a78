package com.melravik.app.widget;

/**
 * Only c acts: it resets the overscroll pull to 0. a, b and d do nothing.
 */
class ViewPagerAnimatorListener implements com.nineoldandroids.a.a_2.a_3 {
    final ViewPager3D.OverscrollEffect listener;
    
    ViewPagerAnimatorListener(ViewPager3D.OverscrollEffect listener){
        this.listener = listener;
    }

    @Override
    public void a(com.nineoldandroids.a.a_2 animator)
    {
    }

    @Override
    public void b(com.nineoldandroids.a.a_2 animator)
    {
    }

    @Override
    public void c(com.nineoldandroids.a.a_2 animator)
    {
      listener.setPull(0.0F);
    }

    @Override
    public void d(com.nineoldandroids.a.a_2 animator)
    {
    }
}
