/*
 * A compound audio button that shows an icon, an optional message and a duration label, and whose
 * width grows with clip length up to one minute. Each constructor inflates the three children and
 * reads styled attributes in initViews, which also derives how much width each duration step adds.
 * setDuration formats the label and sets targetWidth, which onMeasure uses as a lower bound on
 * width. showLoading, showPlaying and showIdle switch the int state field, and the looping
 * animation callbacks read it to decide whether to restart. setNightMode swaps the drawable
 * resources and drops cached animations so that the next show call rebuilds them, and onLayout
 * arranges the children forward or backward according to layoutGravity.
 */
package li.etc.media.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public class AudioPlayerButton extends ViewGroup {

  /**
   * Built-in icons, used for both day and night sets whenever the matching attribute is absent.
   */
  private static final int idleDrawableRes = R.drawable.ic_apb_play;
  private static final int playingDrawableRes = R.drawable.ic_apb_playing_animated;
  private static final int loadingDrawableRes = R.drawable.ic_apb_loading_animated;

  private ImageView icon;
  private TextView messageView;
  private TextView durationView;

  // 0 = idle, 1 = loading, 2 = playing
  private int state = 0;

  private ColorStateList durationColor;
  private ColorStateList durationActiveColor;

  private String messageText;
  private int layoutGravity = 0;
  private int step = 1;
  /**
   * Width requested by the last setDuration call; it starts at the minimum width and is a floor in
   * onMeasure.
   */
  private int targetWidth;
  /**
   * Pixels added per step and milliseconds per step. For example, min 100px, max 300px and step 4
   * give 50px per 15000ms.
   */
  private float widthPerStep;
  private float msPerStep;

  /**
   * Day-mode resources.
   */
  private int idleDrawable = idleDrawableRes;
  private int playingDrawable = playingDrawableRes;
  private int loadingDrawable = loadingDrawableRes;

  /**
   * Night-mode resources.
   */
  private int idleNightDrawable = idleDrawableRes;
  private int playingNightDrawable = playingDrawableRes;
  private int loadingNightDrawable = loadingDrawableRes;

  /**
   * Active resource set that setNightMode swaps between the day and night sets.
   */
  private int currentDrawable = idleDrawableRes;
  private int currentPlayingDrawable = playingDrawableRes;
  private int currentLoadingDrawable = loadingDrawableRes;

  /**
   * Cached animations, null until the first matching show call and reset to null by setNightMode
   * when the resource changes.
   */
  private AnimatedVectorDrawableCompat loadingAnimation;
  private AnimatedVectorDrawableCompat playingAnimation;

  public AudioPlayerButton(Context context) {
    super(context);
    initViews(context, null);
  }

  public AudioPlayerButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public AudioPlayerButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  public AudioPlayerButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    // With attachToRoot true, the children are added directly to this view group.
    View container = LayoutInflater.from(context).inflate(R.layout.widget_audio_player_button, this, true);

    icon = container.findViewById(R.id.apb_image_view);
    messageView = container.findViewById(R.id.apb_message_view);
    durationView = container.findViewById(R.id.apb_duration_view);

    ColorStateList messageColor = null;
    int maxWidth = 0;

    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerButton);
      // When the attribute is absent, the existing minimum width is kept.
      setMinimumWidth(ta.getDimensionPixelSize(R.styleable.AudioPlayerButton_apb_min_width, getMinimumWidth()));
      // When the attribute is absent, the maximum equals the minimum, so the width range is zero
      // and durations never widen the view.
      maxWidth = ta.getDimensionPixelSize(R.styleable.AudioPlayerButton_apb_max_width, getMinimumWidth());

      layoutGravity = ta.getInteger(R.styleable.AudioPlayerButton_apb_layout_gravity, layoutGravity);
      step = ta.getInteger(R.styleable.AudioPlayerButton_apb_step, step);

      messageColor = ta.getColorStateList(R.styleable.AudioPlayerButton_apb_message_color);
      messageText = ta.getString(R.styleable.AudioPlayerButton_apb_message_text);
      durationColor = ta.getColorStateList(R.styleable.AudioPlayerButton_apb_duration_color);
      durationActiveColor = ta.getColorStateList(R.styleable.AudioPlayerButton_apb_duration_active_color);

      idleDrawable = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_idle_drawable, idleDrawableRes);
      playingDrawable = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_playing_drawable, playingDrawableRes);
      loadingDrawable = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_loading_drawable, loadingDrawableRes);

      idleNightDrawable = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_idle_drawable_night_mode, idleDrawableRes);
      playingNightDrawable = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_playing_drawable_night_mode, playingDrawableRes);
      loadingNightDrawable = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_loading_drawable_night_mode, loadingDrawableRes);

      ta.recycle();
    }

    // Math.max keeps the range from going negative when the maximum is below the minimum.
    float widthDiff = Math.max(getMinimumWidth(), maxWidth) - getMinimumWidth();
    widthPerStep = widthDiff / step;
    // One minute is split evenly into step slices, and each slice adds widthPerStep pixels.
    msPerStep = 60000f / step;

    targetWidth = getMinimumWidth();

    currentDrawable = idleDrawable;
    currentPlayingDrawable = playingDrawable;
    currentLoadingDrawable = loadingDrawable;
    icon.setImageResource(currentDrawable);

    // Message and duration text default to white.
    if (messageColor == null) {
      messageColor = ColorStateList.valueOf(Color.WHITE);
    }
    messageView.setTextColor(messageColor);

    if (durationColor == null) {
      durationColor = ColorStateList.valueOf(Color.WHITE);
    }
    if (durationActiveColor == null) {
      // Falling back to the normal color means that switching state leaves the duration color
      // unchanged.
      durationActiveColor = durationColor;
    }
    durationView.setTextColor(durationColor);

    messageView.setText(TextUtils.isEmpty(messageText) ? "" : messageText);
  }

  /**
   * Sets the label and target width from a length in milliseconds, and then requests a new layout
   * pass.
   */
  public void setDuration(long duration) {
    if (duration < DateUtils.SECOND_IN_MILLIS) {
      // Force a minimum to 1 second
      duration = DateUtils.SECOND_IN_MILLIS;
    }

    // Under a minute the label shows seconds only; from a minute on it shows minutes and
    // zero-padded seconds, e.g. 95000 ms shows 1'35".
    long seconds = duration / DateUtils.SECOND_IN_MILLIS;
    // Seconds within the current minute, used by both label formats.
    int sec = (int) (seconds % 60L);
    if (duration < DateUtils.MINUTE_IN_MILLIS) {
      durationView.setText(sec + "\"");
    } else {
      int min = (int) (seconds / 60L);
      durationView.setText(String.format("%1$d'%2$02d\"", min, sec));
    }

    // The cap stops the width growing past one minute, even though the label still shows the full
    // length.
    if (duration > DateUtils.MINUTE_IN_MILLIS) {
      duration = DateUtils.MINUTE_IN_MILLIS;
    }
    // The cast truncates, so a partial step adds nothing. With 15000ms per step, 40000ms gives 2
    // steps (min + 100px), and 95000ms is capped to 4 steps (min + 200px).
    int steps = (int) (duration / msPerStep);
    targetWidth = (int) (getMinimumWidth() + (steps * widthPerStep));

    requestLayout();
  }

  /**
   * Only updates the active resource ids. The icon already on screen is not changed here; the new
   * idle drawable appears on the next showIdle call.
   */
  public void setNightMode(boolean nightMode) {
    if (nightMode) {
      currentDrawable = idleNightDrawable;

      // The old animation is stopped and dropped only when the resource actually differs, so that
      // the next showLoading call creates it from the new resource.
      if (currentLoadingDrawable != loadingNightDrawable) {
        stopAnimation(loadingAnimation);
        loadingAnimation = null;
        currentLoadingDrawable = loadingNightDrawable;
      }
      if (currentPlayingDrawable != playingNightDrawable) {
        stopAnimation(playingAnimation);
        playingAnimation = null;
        currentPlayingDrawable = playingNightDrawable;
      }
    } else {
      currentDrawable = idleDrawable;

      if (currentLoadingDrawable != loadingDrawable) {
        stopAnimation(loadingAnimation);
        loadingAnimation = null;
        currentLoadingDrawable = loadingDrawable;
      }
      if (currentPlayingDrawable != playingDrawable) {
        stopAnimation(playingAnimation);
        playingAnimation = null;
        currentPlayingDrawable = playingDrawable;
      }
    }
  }

  /**
   * Shows the looping loading animation and stops the playing one. It also hides the message and
   * switches the duration label to its active color.
   */
  public final void showLoading() {
    // The state is set before the animation starts, so the restart callback sees the loading
    // state.
    state = 1;

    if (loadingAnimation == null) {
      loadingAnimation = AnimatedVectorDrawableCompat.create(getContext(), currentLoadingDrawable);
    }
    icon.setImageDrawable(loadingAnimation);
    // Looping is built from the end callback, because each run of the drawable plays once.
    startAnimation(loadingAnimation, new Animatable2Compat.AnimationCallback() {
      @Override
      public void onAnimationEnd(Drawable drawable) {
        // Posting runs the restart after the end callback returns, on a later pass of the view's
        // message queue.
        post(this::restartAnimation);
      }

      private void restartAnimation() {
        // The state check ends the loop once another show call has switched the state.
        if (loadingAnimation != null && state == 1) {
          loadingAnimation.start();
        }
      }
    });
    // The other animation is stopped after the new one starts. stopAnimation clears its callbacks,
    // so it cannot restart itself.
    stopAnimation(playingAnimation);

    messageView.setVisibility(View.INVISIBLE);
    durationView.setTextColor(durationActiveColor);
  }

  /**
   * Mirrors showLoading for the playing state and its animation.
   */
  public final void showPlaying() {
    state = 2;

    if (playingAnimation == null) {
      playingAnimation = AnimatedVectorDrawableCompat.create(getContext(), currentPlayingDrawable);
    }
    icon.setImageDrawable(playingAnimation);
    startAnimation(playingAnimation, new Animatable2Compat.AnimationCallback() {
      @Override
      public void onAnimationEnd(Drawable drawable) {
        post(this::restartAnimation);
      }

      private void restartAnimation() {
        // The loop continues only while this animation is still cached and the state is still
        // playing.
        if (playingAnimation != null && state == 2) {
          playingAnimation.start();
        }
      }
    });
    stopAnimation(loadingAnimation);

    messageView.setVisibility(View.INVISIBLE);
    durationView.setTextColor(durationActiveColor);
  }

  /**
   * Stops both animations, shows the active idle resource, and restores the message and the normal
   * duration color.
   */
  public final void showIdle() {
    state = 0;

    stopAnimation(playingAnimation);
    stopAnimation(loadingAnimation);
    icon.setImageResource(currentDrawable);

    messageView.setVisibility(View.VISIBLE);
    durationView.setTextColor(durationColor);
  }

  /**
   * Does nothing when the animation is null or not running.
   */
  private static void stopAnimation(AnimatedVectorDrawableCompat animation) {
    if (animation == null || !animation.isRunning()) {
      return;
    }

    // Callbacks are cleared before stop so that any end callback cannot post a restart.
    animation.clearAnimationCallbacks();
    animation.stop();
  }

  private static void startAnimation(AnimatedVectorDrawableCompat animation,
      Animatable2Compat.AnimationCallback callback) {
    // An animation that is already running keeps its current callback, so repeated show calls do
    // not restart it.
    if (animation == null || animation.isRunning()) {
      return;
    }

    // Clearing first leaves exactly one registered loop callback.
    animation.clearAnimationCallbacks();
    animation.registerAnimationCallback(callback);
    animation.start();
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    // Children get MarginLayoutParams because getMarginBounds and both layout methods cast to that
    // type.
    return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams lp) {
    return lp instanceof MarginLayoutParams ? lp : new MarginLayoutParams(lp);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  /**
   * Sizes the view from its children's natural sizes and ignores the parent's size unless the
   * parent gives an AT_MOST bound.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int childWidthSpec;
    int childHeightSpec;

    // EXACTLY and UNSPECIFIED both become UNSPECIFIED, so children take their natural width; only
    // AT_MOST passes the bound on.
    if (widthMode != MeasureSpec.AT_MOST) {
      childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    } else {
      childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
    }

    if (heightMode != MeasureSpec.AT_MOST) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    } else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
    }

    icon.measure(childWidthSpec, childHeightSpec);
    // Without message text the message view is not measured and keeps its previous measured size,
    // which is zero if it was never measured.
    if (!TextUtils.isEmpty(messageText)) {
      messageView.measure(childWidthSpec, childHeightSpec);
    }
    durationView.measure(childWidthSpec, childHeightSpec);

    Rect iconBounds = getMarginBounds(icon);
    Rect messageBounds = getMarginBounds(messageView);
    Rect durationBounds = getMarginBounds(durationView);

    // The width is the children's widths plus margins plus horizontal padding, raised to at least
    // targetWidth. The height is the tallest child plus vertical padding.
    int widthHF = Math.max(iconBounds.width() + messageBounds.width() + durationBounds.width()
        + getPaddingLeft() + getPaddingRight(), targetWidth);
    int heightHF = Math.max(Math.max(iconBounds.height(), messageBounds.height()), durationBounds.height())
        + getPaddingTop() + getPaddingBottom();

    // Measure the control and do not consume all available space
    setMeasuredDimension(widthHF, heightHF);
  }

  /**
   * Returns a rectangle at the origin whose size is the view's measured size plus its margins.
   */
  private static Rect getMarginBounds(View view) {
    final MarginLayoutParams margin = (MarginLayoutParams) view.getLayoutParams();

    int w = margin.leftMargin + margin.rightMargin + view.getMeasuredWidth();
    int h = margin.topMargin + margin.bottomMargin + view.getMeasuredHeight();

    return new Rect(0, 0, w, h);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // A gravity of 0 lays out forward; any other value mirrors the layout.
    if (layoutGravity == 0) {
      layoutForward(l, t, r, b);
    } else {
      layoutBackward(l, t, r, b);
    }
  }

  /**
   * Places the icon against the right padding. With a message, the duration sits at the left
   * padding and the message ends just before the icon; without one, the duration sits just left of
   * the icon.
   */
  private void layoutBackward(int l, int t, int r, int b) {
    int childHeight = b - t;
    int childTop;
    int childBottom;
    int childLeft;
    int childRight;

    int paddingTop = getPaddingTop();
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();

    // The right edge is taken from the view's own width, because children are placed in this
    // view's local coordinates.
    int end = r - l - paddingRight;

    int width, height;
    // Layout icon
    MarginLayoutParams lp = (MarginLayoutParams) icon.getLayoutParams();
    width = icon.getMeasuredWidth();
    height = icon.getMeasuredHeight();

    // Centers the child in the full height b - t, rounding to the nearest pixel, and then adds
    // paddingTop. For example, a height of 48 and a child of 24 give a top of 12 + paddingTop.
    childTop = (int) ((childHeight - height) / 2f + 0.5f) + paddingTop;
    childBottom = childTop + height;
    childRight = end - lp.rightMargin;
    childLeft = childRight - width;
    icon.layout(childLeft, childTop, childRight, childBottom);

    int iconLeft = childLeft;
    int iconTop = childTop;

    if (!TextUtils.isEmpty(messageText)) {
      // The message's right edge is the icon's left edge minus the icon's left margin.
      int messageEnd = iconLeft - lp.leftMargin;

      // Layout indicator - aligned to start
      lp = (MarginLayoutParams) durationView.getLayoutParams();
      width = durationView.getMeasuredWidth();
      height = durationView.getMeasuredHeight();

      childLeft = paddingLeft + lp.leftMargin;
      childRight = childLeft + width;
      childTop = (int) ((childHeight - height) / 2f + 0.5f) + paddingTop;
      childBottom = childTop + height;
      durationView.layout(childLeft, childTop, childRight, childBottom);

      // Layout message
      lp = (MarginLayoutParams) messageView.getLayoutParams();
      width = messageView.getMeasuredWidth();
      height = messageView.getMeasuredHeight();

      childRight = messageEnd - lp.rightMargin;
      childLeft = childRight - width;
      childTop = (int) ((childHeight - height) / 2f + 0.5f) + paddingTop;
      childBottom = childTop + height;
      messageView.layout(childLeft, childTop, childRight, childBottom);
      return;
    }

    // Layout indicator right before the icon, shifted by half the top difference
    width = durationView.getMeasuredWidth();
    height = durationView.getMeasuredHeight();

    childTop = (int) ((childHeight - height) / 2f + 0.5f) + paddingTop;
    // Moves the duration down by half the gap between its centered top and the icon's top. For
    // example, a 24px icon and a 16px label in 48px give tops of 12 and 16, an offset of 2, and a
    // label top of 18 + paddingTop.
    int offset = (childTop - iconTop) / 2;
    childRight = iconLeft;
    childLeft = childRight - width;
    childBottom = childTop + height;
    durationView.layout(childLeft, childTop + offset, childRight, childBottom + offset);
  }

  /**
   * Mirrors layoutBackward: the icon sits at the left padding, the message follows it, and the
   * duration is either aligned to the right padding or placed directly after the icon.
   */
  private void layoutForward(int l, int t, int r, int b) {
    int childHeight = b - t;
    int childTop;
    int childBottom;
    int childLeft;
    int childRight;

    int paddingTop = getPaddingTop();
    int paddingLeft = getPaddingLeft();

    int start = paddingLeft;
    int end = r - l;
    int width, height;

    // Layout image - this view is aligned to start
    MarginLayoutParams lp = (MarginLayoutParams) icon.getLayoutParams();
    width = icon.getMeasuredWidth();
    height = icon.getMeasuredHeight();

    // Here tops are computed without padding, and paddingTop is added in each layout call.
    childTop = (int) ((childHeight - height) / 2f + 0.5f);
    childBottom = childTop + height;
    childLeft = start + lp.leftMargin;
    childRight = childLeft + width;
    icon.layout(childLeft, childTop + paddingTop, childRight, childBottom + paddingTop);

    int iconTop = childTop;

    if (!TextUtils.isEmpty(messageText)) {
      // Layout message
      childLeft = childRight + lp.rightMargin;
      lp = (MarginLayoutParams) messageView.getLayoutParams();
      width = messageView.getMeasuredWidth();
      height = messageView.getMeasuredHeight();

      childLeft += lp.leftMargin;
      childRight = childLeft + width;
      childTop = (int) ((childHeight - height) / 2f + 0.5f);
      childBottom = childTop + height;
      messageView.layout(childLeft, childTop + paddingTop, childRight, childBottom + paddingTop);

      // Layout indicator - aligned to end, sharing the message's top
      lp = (MarginLayoutParams) durationView.getLayoutParams();
      width = durationView.getMeasuredWidth();
      height = durationView.getMeasuredHeight();

      childRight = end - getPaddingRight() - lp.rightMargin;
      childLeft = childRight - width;
      // The duration reuses the message's top rather than centering itself, so the tops of the two
      // labels line up.
      childBottom = childTop + height;
      durationView.layout(childLeft, childTop + paddingTop, childRight, childBottom + paddingTop);
      return;
    }

    // Layout indicator right after the icon, shifted by half the top difference
    width = durationView.getMeasuredWidth();
    height = durationView.getMeasuredHeight();

    childTop = (int) ((childHeight - height) / 2f + 0.5f);
    // Same half-gap offset as in layoutBackward. The duration starts at the icon's right edge
    // without adding margins.
    int offset = (childTop - iconTop) / 2;
    childLeft = childRight;
    childRight = childLeft + width;
    childBottom = childTop + height;
    durationView.layout(childLeft, childTop + paddingTop + offset, childRight, childBottom + paddingTop + offset);
  }
}
