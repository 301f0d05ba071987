/*
 * Draws a row or column of small views, one per item, with one index shown as selected and the
 * rest as unselected. Each constructor calls i, which reads XML attributes through h into an
 * IndicatorConfig and passes it to j to set sizes, drawables, layout direction and four animators;
 * g and b both need those animators. g rebuilds the children to a count and snaps the selection in
 * place, b animates a move to a new index, and k retints through d, all sharing the selected index
 * l.
 */
package me.relex.circleindicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import indicator.IndicatorConfig;

public class a_2 extends LinearLayout
{
  // Animators: selected, unselected, and their zero-duration copies used when (re)creating indicators.
  public Animator h;
  public Animator i;
  public Animator j;
  public Animator k;
  // Margin, width and height of each indicator, and the currently selected position.
  public int a = -1;
  public int b = -1;
  public int c = -1;
  /**
   * Starts at -1, meaning nothing is selected yet, so d paints no view as selected and the first b
   * has no previous view to animate.
   */
  public int l = -1;
  // Drawable resources for the selected and unselected indicator.
  public int d;
  public int e;
  // Optional tints for the selected and unselected indicator.
  public ColorStateList f;
  public ColorStateList g;

  public a_2(Context context)
  {
    super(context);
    i(context, null);
  }

  public a_2(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    i(context, attrs);
  }

  public a_2(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    i(context, attrs);
  }

  @TargetApi(21)
  public a_2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    i(context, attrs);
  }

  // Appends one indicator view, spacing it along the given orientation.
  public void a(int orientation)
  {
    View indicator = new View(getContext());
    LinearLayout.LayoutParams params = generateDefaultLayoutParams();
    params.width = this.b;
    params.height = this.c;
    // Orientation 0 is horizontal: both side margins get a, so with a = 10 neighbouring views sit
    // 20 pixels apart; otherwise top and bottom margins are used.
    if (orientation == 0)
      params.leftMargin = (params.rightMargin = this.a);
    else
      params.topMargin = (params.bottomMargin = this.a);
    addView(indicator, params);
  }

  public final void i(Context context, AttributeSet attrs)
  {
    IndicatorConfig config = h(context, attrs);
    j(config);
    if (isInEditMode())
      g(3, 1);
  }

  public final void c(View view, @DrawableRes int drawableRes, @Nullable ColorStateList tint)
  {
    if (tint != null)
    {
      // mutate gives this view its own drawable state, so tinting it does not change other views
      // loaded from the same resource.
      Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), drawableRes).mutate());
      DrawableCompat.setTintList(drawable, tint);
      ViewCompat.setBackground(view, drawable);
      return;
    }
    view.setBackgroundResource(drawableRes);
  }

  public final IndicatorConfig h(Context context, AttributeSet attrs)
  {
    IndicatorConfig config = new IndicatorConfig();
    if (attrs == null)
      return config;
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);
    config.indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
    config.indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_height, -1);
    config.indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_margin, -1);
    // Missing attributes fall back here: -1 for sizes, orientation and gravity (replaced later in
    // j), plus a built-in animator and drawable.
    config.animatorResId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator, R.animator.scale_with_alpha);
    // 0 means no reverse animator was given; e then plays the forward one backwards.
    config.animatorReverseResId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);
    config.indicatorBackgroundResId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable, R.drawable.white_radius);
    config.indicatorUnselectedBackgroundResId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected, config.indicatorBackgroundResId);
    config.orientation = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
    config.gravity = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);
    typedArray.recycle();
    return config;
  }

  // Re-applies the selected or unselected background to every indicator.
  public void d()
  {
    int count = getChildCount();
    if (count > 0)
    {
      for (int index = 0; index < count; index++)
      {
        View child = getChildAt(index);
        // Only the child at l gets the selected look; when l is -1 or past the last child, every
        // child gets the unselected look.
        if (index == this.l)
          c(child, this.d, this.f);
        else
          c(child, this.e, this.g);
      }
    }
  }

  public Animator f(IndicatorConfig config)
  {
    return AnimatorInflater.loadAnimator(getContext(), config.animatorResId);
  }

  // Without a dedicated reverse animator, the selected animator is played backwards.
  public Animator e(IndicatorConfig config)
  {
    if (config.animatorReverseResId == 0)
    {
      Animator animator = AnimatorInflater.loadAnimator(getContext(), config.animatorResId);
      animator.setInterpolator(new b_2());
      return animator;
    }
    return AnimatorInflater.loadAnimator(getContext(), config.animatorReverseResId);
  }

  // Adjusts the number of indicators to count and marks currentPosition as selected without animation.
  public void g(int count, int currentPosition)
  {
    if (this.j.isRunning())
    {
      this.j.end();
      this.j.cancel();
    }
    if (this.k.isRunning())
    {
      this.k.end();
      this.k.cancel();
    }
    int childCount = getChildCount();
    // Drops trailing children: with 5 shown and count 3, the views at indices 3 and 4 are removed;
    // when more are needed they are appended at the end.
    if (count < childCount)
    {
      removeViews(count, childCount - count);
    }
    else if (count > childCount)
    {
      int addCount = count - childCount;
      int orientation = getOrientation();
      for (int index = 0; index < addCount; index++)
        a(orientation);
    }
    for (int index = 0; index < count; index++)
    {
      View child = getChildAt(index);
      if (currentPosition == index)
      {
        c(child, this.d, this.f);
        this.j.setTarget(child);
        // j and k have zero duration, so start followed by end moves the view straight to the
        // animator's final values with no visible motion.
        this.j.start();
        this.j.end();
      }
      else
      {
        c(child, this.e, this.g);
        this.k.setTarget(child);
        this.k.start();
        this.k.end();
      }
    }
    // Stored even when count is 0 or currentPosition is out of range, in which case no child shows
    // as selected.
    this.l = currentPosition;
  }

  // Animates the selection from the previous position to the given one.
  public void b(int position)
  {
    if (this.l == position)
      return;
    if (this.i.isRunning())
    {
      // end jumps a running animation to its final values before the animator gets a new target
      // below.
      this.i.end();
      this.i.cancel();
    }
    if (this.h.isRunning())
    {
      this.h.end();
      this.h.cancel();
    }
    // On the first call l is -1, so only the new view is animated.
    if (this.l >= 0)
    {
      View previous = getChildAt(this.l);
      if (previous != null)
      {
        c(previous, this.e, this.g);
        this.i.setTarget(previous);
        this.i.start();
      }
    }
    View current = getChildAt(position);
    // getChildAt returns null for an index outside the children; then nothing is animated, but l
    // still moves to position.
    if (current != null)
    {
      c(current, this.d, this.f);
      this.h.setTarget(current);
      this.h.start();
    }
    this.l = position;
  }

  public void j(IndicatorConfig config)
  {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // 5dp is the default for width, height and margin.
    int defaultSize = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, displayMetrics) + 0.5F);
    // Only negative values fall back to 5dp, so an explicit 0 for width, height or margin is kept.
    this.b = config.indicatorWidth < 0 ? defaultSize : config.indicatorWidth;
    this.c = config.indicatorHeight < 0 ? defaultSize : config.indicatorHeight;
    this.a = config.indicatorMargin >= 0 ? config.indicatorMargin : defaultSize;
    this.h = f(config);
    this.j = f(config);
    // Each call to f or e inflates a new animator, so the zero-duration copies stay separate from
    // h and i.
    this.j.setDuration(0L);
    this.i = e(config);
    this.k = e(config);
    this.k.setDuration(0L);
    // A 0 selected drawable falls back to the built-in one, while a 0 unselected drawable falls
    // back to the configured selected id.
    this.d = config.indicatorBackgroundResId == 0 ? R.drawable.white_radius : config.indicatorBackgroundResId;
    this.e = config.indicatorUnselectedBackgroundResId != 0 ? config.indicatorUnselectedBackgroundResId : config.indicatorBackgroundResId;
    // Only 1 gives a vertical layout; -1 and every other value become horizontal (0).
    setOrientation(config.orientation != 1 ? 0 : 1);
    // 17 is Gravity.CENTER.
    setGravity(config.gravity < 0 ? 17 : config.gravity);
  }

  public void setIndicatorCreatedListener(@Nullable a_3 listener)
  {
  }

  public void k(@ColorInt int selectedColor, @ColorInt int unselectedColor)
  {
    // ColorStateList.valueOf uses the same color for every state; d then repaints every child with
    // the new tints.
    this.f = ColorStateList.valueOf(selectedColor);
    this.g = ColorStateList.valueOf(unselectedColor);
    d();
  }

  public interface a_3
  {
  }

  // Plays an animation backwards.
  public static class b_2
    implements Interpolator
  {
    @Override
    public float getInterpolation(float input)
    {
      // Maps 0 to 1, 0.25 to 0.75 and 1 to 0, so the animator runs from its end values back to its
      // start values.
      return Math.abs(1.0F - input);
    }
  }
}
