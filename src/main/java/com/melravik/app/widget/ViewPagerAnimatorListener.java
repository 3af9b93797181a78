/*
 * Resets the overscroll effect's pull to 0 when its animation is cancelled. Start, end and repeat
 * do nothing, so an animation that ends normally leaves pull unchanged here.
 */
package com.melravik.app.widget;

class ViewPagerAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final ViewPager3D.OverscrollEffect listener;
    
    ViewPagerAnimatorListener(ViewPager3D.OverscrollEffect listener){
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator)
    {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator)
    {
      listener.setPull(0.0F);
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator)
    {
    }
}
