/*
 * Animates a scroll position over time in two modes. startScroll moves by a fixed offset over a
 * given duration, along a viscous-fluid curve or a supplied interpolator. fling derives distance
 * and duration from a velocity, follows a precomputed spline and clamps to the given bounds.
 * Neither call moves anything by itself: the caller runs computeScrollOffset on each frame, which
 * sets currX and currY from the elapsed animation time, and then reads getCurrY. forceFinished
 * stops the animation and leaves the position where it is.
 */
package com.melravik.app.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller
{
  /**
   * About 2.73, that is ln 0.75 / ln 0.9; fling duration and distance are both powers of the
   * velocity built from it.
   */
  private static float splineExponent = (float)(Math.log(0.75D) / Math.log(0.9D));
  private static float velocityCap = 800.0F;
  private static float splineInflection = 0.4F;
  private static float splineOneMinusInflection = 1.0F - splineInflection;
  /**
   * Fraction of the fling distance covered at each hundredth of the duration. Index 100 is the end
   * and is pinned to 1.
   */
  private static final float[] splineSamples = new float[101];
  private static float splineSlope;
  private static float splineNormalizer;

  /**
   * 0 after startScroll and 1 after fling; any other value leaves the position untouched in
   * computeScrollOffset.
   */
  private int mode;
  private int startX;
  private int startY;
  private int finalX;
  private int finalY;
  private int minX;
  private int maxX;
  private int minY;
  private int maxY;
  private int currX;
  private int currY;
  private long startTime;
  private int duration;
  private float durationReciprocal;
  private float deltaX;
  private float deltaY;
  private float velocity;
  /**
   * Starts true, so computeScrollOffset returns false until a scroll or fling begins.
   */
  private boolean finished = true;
  private Interpolator interpolator;
  private final float ppi;
  private float deceleration;
  private boolean flywheel;

  // Precompute the spline samples used for fling positions
  static
  {
    // For each time fraction alpha, bisects for the curve parameter x whose time coordinate tx is
    // within 1e-5 of alpha, then stores the matching distance. xMin carries over between samples:
    // alpha only grows, so each search starts where the last one ended.
    float xMin = 0.0F;
    int index = 0;
    while (index <= 100)
    {
      float alpha = index / 100.0F;
      float xMax = 1.0F;
      while (true)
      {
        float x = (xMax - xMin) / 2.0F + xMin;
        float coef = 3.0F * x * (1.0F - x);
        float tx = ((1.0F - x) * splineInflection + splineOneMinusInflection * x) * coef + x * x * x;
        if (Math.abs(tx - alpha) < 1e-05)
        {
          splineSamples[index] = x * x * x + coef;
          index++;
          break;
        }
        if (tx > alpha)
        {
          xMax = x;
          continue;
        }
        xMin = x;
      }
    }
    splineSamples[100] = 1.0F;
    // splineNormalizer must be 1 while viscousFluid(1) runs. Its reciprocal then scales the curve
    // to end exactly at 1; the raw end value is about 0.9994.
    splineSlope = 8.0F;
    splineNormalizer = 1.0F;
    splineNormalizer = 1.0F / viscousFluid(1.0F);
  }

  public FlingScroller(Context context, Interpolator interpolator)
  {
    // The two-argument form turns flywheel on when the app targets API level 11 or later.
    this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= 11);
  }

  public FlingScroller(Context context, Interpolator interpolator, boolean flywheel)
  {
    this.interpolator = interpolator;
    // Pixels per inch, taken as density times 160, e.g. a density of 3 gives 480.
    this.ppi = context.getResources().getDisplayMetrics().density * 160.0F;
    this.deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
    this.flywheel = flywheel;
  }

  private float computeDeceleration(float friction)
  {
    return 386.0878F * this.ppi * friction;
  }

  public final boolean isFinished()
  {
    return this.finished;
  }

  public final void forceFinished(boolean finished)
  {
    this.finished = finished;
  }

  public final int getCurrY()
  {
    return this.currY;
  }

  public float getCurrVelocity()
  {
    // Decays linearly from the fling's start velocity as time passes. fling uses it to carry
    // momentum into a new fling.
    return this.velocity - this.deceleration * timePassed() / 2000.0F;
  }

  public final int getStartY()
  {
    return this.startY;
  }

  public final int getFinalY()
  {
    return this.finalY;
  }

  public boolean computeScrollOffset()
  {
    boolean result;
    // Returns false only if the animation had already finished before this call. The call that
    // reaches the end still returns true, after snapping to the final position.
    if (this.finished)
    {
      result = false;
    }
    else
    {
      int elapsed = (int)(AnimationUtils.currentAnimationTimeMillis() - this.startTime);
      if (elapsed < this.duration)
      {
        switch (this.mode)
        {
          case 0:
          {
            // Fraction of the duration elapsed; it stays below 1 here because elapsed < duration.
            float x = elapsed * this.durationReciprocal;
            float f;
            if (this.interpolator == null)
              f = viscousFluid(x);
            else
              f = this.interpolator.getInterpolation(x);
            this.currX = this.startX + Math.round(this.deltaX * f);
            this.currY = Math.round(f * this.deltaY) + this.startY;
            break;
          }
          case 1:
          {
            float t = (float)elapsed / this.duration;
            // t is below 1 here, so segment is at most 99 and segment + 1 stays inside the 101
            // samples. E.g. t = 0.255 gives segment 25 and a value halfway between samples 25 and
            // 26.
            int segment = (int)(100.0F * t);
            float tInf = segment / 100.0F;
            float dInf = splineSamples[segment];
            float distanceCoef = (t - tInf) / ((segment + 1) / 100.0F - tInf) * (splineSamples[(segment + 1)] - dInf) + dInf;
            this.currX = this.startX + Math.round((this.finalX - this.startX) * distanceCoef);
            this.currX = Math.min(this.currX, this.maxX);
            this.currX = Math.max(this.currX, this.minX);
            this.currY = Math.round(distanceCoef * (this.finalY - this.startY)) + this.startY;
            this.currY = Math.min(this.currY, this.maxY);
            this.currY = Math.max(this.currY, this.minY);
            // A fling can end before its duration when clamping holds both axes at their final
            // values.
            if ((this.currX == this.finalX) && (this.currY == this.finalY))
              this.finished = true;
            break;
          }
          default:
            break;
        }
      }
      else
      {
        // Past the duration, either mode snaps straight to the end point.
        this.currX = this.finalX;
        this.currY = this.finalY;
        this.finished = true;
      }
      result = true;
    }

    return result;
  }

  public void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    // Mode 0 ignores the min and max bounds; only fling clamps.
    this.mode = 0;
    this.finished = false;
    this.duration = duration;
    this.startTime = AnimationUtils.currentAnimationTimeMillis();
    this.startX = startX;
    this.startY = startY;
    this.finalX = (startX + dx);
    this.finalY = (startY + dy);

    this.deltaX = dx;
    this.deltaY = dy;
    this.durationReciprocal = (1.0F / this.duration);

  }

  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
  {
    // With flywheel on, a fling started during a running one adds the current velocity, split
    // along the old direction, if both axes keep their sign. Otherwise the new velocity replaces
    // the old.
    if ((this.flywheel) && (!this.finished))
    {
      float currVelocity = getCurrVelocity();

      float distance = this.finalX - this.startX;
      float sumY = this.finalY - this.startY;
      float hype = (float)Math.sqrt(distance * distance + sumY * sumY);
      float oldVel = distance / hype * currVelocity;
      float oldVelY = currVelocity * (sumY / hype);
      if ((Math.signum(velocityX) == Math.signum(oldVel)) && (Math.signum(velocityY) == Math.signum(oldVelY)))
      {
        velocityX = (int)(oldVel + velocityX);
        velocityY = (int)(oldVelY + velocityY);
      }
    }
    this.mode = 1;
    this.finished = false;
    float velocity = (float)Math.sqrt(velocityX * velocityX + velocityY * velocityY);
    this.velocity = velocity;
    // With speed v and k = splineExponent: l = ln(0.4 v / 800), duration = 1000 e^(l/(k-1)) ms and
    // distance = 800 e^(l k/(k-1)) px. E.g. v = 2000 gives l = 0, so 1000 ms and 800 px.
    double l = Math.log(splineInflection * velocity / velocityCap);
    this.duration = (int)(1000.0D * Math.exp(l / (splineExponent - 1.0D)));
    this.startTime = AnimationUtils.currentAnimationTimeMillis();
    this.startX = startX;
    this.startY = startY;
    // A zero speed keeps the ratios at 1 instead of dividing by zero; the distance is 0 in that
    // case anyway.
    float xRatio = velocity == 0.0F ? 1.0F : velocityX / velocity;
    float yRatio = velocity == 0.0F ? 1.0F : velocityY / velocity;
    int totalDistance = (int)(velocityCap * Math.exp(l * (splineExponent / (splineExponent - 1.0D))));
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
    // The end point is clamped to the bounds while the duration still comes from the full speed,
    // so a clamped fling covers less distance in the same time.
    this.finalX = (Math.round(xRatio * totalDistance) + startX);
    this.finalX = Math.min(this.finalX, this.maxX);
    this.finalX = Math.max(this.finalX, this.minX);
    this.finalY = (Math.round(yRatio * totalDistance) + startY);
    this.finalY = Math.min(this.finalY, this.maxY);
    this.finalY = Math.max(this.finalY, this.minY);

  }

  static float viscousFluid(float x)
  {
    // The input is stretched by 8. Below 1 the curve x - (1 - e^-x) rises slowly; above 1 it
    // approaches 1 exponentially.
    x *= splineSlope;
    float result;
    if (x < 1.0F)
    {
      result = x - (1.0F - (float)Math.exp(-x));
    }
    else
    {
      // Equals the first branch's value at x = 1, since 1 - (1 - e^-1) = e^-1, so the two pieces
      // join without a jump.
      float start = 0.36787945F;
      result = 1.0F - (float)Math.exp(1.0F - x);
      result = start + (1.0F - start) * result;
    }
    result *= splineNormalizer;
    return result;
  }

  public int timePassed()
  {
    // Measured on the animation clock from the last startScroll or fling.
    return (int)(AnimationUtils.currentAnimationTimeMillis() - this.startTime);
  }
}
