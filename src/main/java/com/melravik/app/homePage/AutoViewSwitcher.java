/*
 * A ViewSwitcher that builds its own two children from the exchange_text layout and slides between
 * them. Both constructors lead to initAnimations, which registers this class as the view factory
 * and then installs an in and an out animation loaded from resources. The two animation objects
 * are kept in fields so that resetAnimations can put them back if other animations were set.
 */
package com.melravik.app.homePage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melravik.app.R;

public class AutoViewSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    private Animation inAnimation;
    private Animation outAnimation;
    private Context context;
    private int hintColor = 0xff999999;// 灰色

    public AutoViewSwitcher(Context context) {
        this(context, null);
    }

    public AutoViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before initAnimations: setFactory calls makeView at once for both children,
        // and makeView inflates with this field.
        this.context = context;
        initAnimations();
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    private void initAnimations() {
        setFactory(this);
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);


    }

    private Animation createInAnimation() {

        Animation translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.viewswitch_in);
        // The 350 ms duration and accelerate interpolator set here replace whatever the resource
        // declares; setFillAfter keeps the view where the animation ends.
        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    private Animation createOutAnimation() {
        // Built the same way as the in animation, from the out resource.
        Animation translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.viewswitcher_out);
        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        return translateAnimation;
    }

    @Override
    public View makeView() {
        // 创建一个View，当做ViewSwitcher的子View
        View view = View.inflate(context, R.layout.exchange_text, null);

        final TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        return view;
    }

    public void resetAnimations() {
        // Compares by reference, so the stored animations are set again only when a different
        // object is installed.
        if (getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
        }
        if (getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }

}
