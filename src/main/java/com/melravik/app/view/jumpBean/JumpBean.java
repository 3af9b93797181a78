/*
 * The builder rewrites the text once, tagging each of the last three dots with its own span. Each
 * span's baseline shift is driven by its own endlessly repeating animator, and the animators are
 * tied to the view's attach state. The returned bean only holds those animators.
 */
package com.melravik.app.view.jumpBean;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the three dots at the end of a TextView's text jump one after another:
 * JumpBean.with(textView).jumpDots().build(). The dots are added when the text lacks them.
 */
public class JumpBean {

    /**
     * One cycle of the three dots: each bounce lasts 1300 / 3 = 433 ms, and the dots start at 0,
     * 216 and 433 ms.
     */
    static final int LOOP_MS = 1300;

    final List<ValueAnimator> animators = new ArrayList<ValueAnimator>();

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public static class Builder {
        final TextView textView;
        boolean dots;

        Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder jumpDots() {
            dots = true;
            return this;
        }

        public JumpBean build() {
            final JumpBean bean = new JumpBean();
            // Without jumpDots, the text is left alone and the bean has no animators.
            if (!dots) {
                return bean;
            }
            CharSequence text = textView.getText() == null ? "" : textView.getText();
            // A trailing ... is cut off and then re-added, so there are always exactly three
            // spanned dots: both Loading... and Loading become Loading... with spans on indexes 7,
            // 8 and 9.
            SpannableStringBuilder builder = new SpannableStringBuilder(text.toString().endsWith("...") ? text.subSequence(0, text.length() - 3) : text);
            int start = builder.length();
            builder.append("...");
            for (int i = 0; i < 3; i++) {
                // Each dot needs its own span instance, because the shift is stored in the span.
                final JumpSpan span = new JumpSpan();
                builder.setSpan(span, start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A negative baseline shift raises the glyph: with 48 px text, the dot rises 16 px
                // and falls back once per repeat.
                ValueAnimator animator = ValueAnimator.ofFloat(0, -textView.getTextSize() / 3, 0);
                animator.setDuration(LOOP_MS / 3);
                // The delay applies only to the first start, so the dots keep their offsets across
                // repeats.
                animator.setStartDelay(i * LOOP_MS / 6);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        span.shift = (Float) animation.getAnimatedValue();
                        // The span changes no characters, so the view has to be invalidated to
                        // redraw with the new shift.
                        textView.invalidate();
                    }
                });
                bean.animators.add(animator);
            }
            textView.setText(builder);
            for (ValueAnimator animator : bean.animators) {
                animator.start();
            }
            // Detaching cancels every animator so none keeps driving the view. Reattaching starts
            // any that are not running, and each then waits out its start delay again.
            textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    for (ValueAnimator animator : bean.animators) {
                        if (!animator.isStarted()) {
                            animator.start();
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    for (ValueAnimator animator : bean.animators) {
                        animator.cancel();
                    }
                }
            });
            return bean;
        }
    }

    static class JumpSpan extends SuperscriptSpan {
        float shift;

        @Override
        public void updateDrawState(TextPaint tp) {
            // This override does not call super, so SuperscriptSpan's own raise is never applied;
            // only the animated amount, cast to int, is added.
            tp.baselineShift += (int) shift;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift += (int) shift;
        }
    }
}
