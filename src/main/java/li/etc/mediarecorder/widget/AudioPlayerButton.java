/*
 * A compound view that inflates a layout holding an icon, a message and a duration text, then
 * measures and lays those three children out in one row itself. startLoading, startPlaying and
 * showIdle switch between three states. The first two loop an animated vector icon, while showIdle
 * shows a still icon. The shared state field is read by the animation callbacks to decide whether
 * to restart. setDuration sets the text and a base width that grows in steps, which onMeasure then
 * applies. setNightMode only swaps which icon resources are used, so the next state call shows its
 * effect.
 */
package li.etc.mediarecorder.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import li.etc.mediarecorder.R;

/**
 * A ViewGroup that shows a state icon, a message and a duration.<p>
 * <p>
 * The message is hidden while loading or playing, and the duration switches
 * to its active color. The width grows in steps with the duration, from the
 * minimum width towards the maximum width, and stops growing at one minute.
 * You may override method {@link #setDuration(long)} to obtain different behaviors.
 */
public class AudioPlayerButton extends ViewGroup {

  /**
   * Default icon resources, used both when no attributes are given and when an icon attribute is
   * missing.
   */
  private static final int playIconRes = R.drawable.ic_apb_play;
  private static final int loadingIconRes = R.drawable.ic_apb_loading_animated;
  private static final int playingIconRes = R.drawable.ic_apb_playing_animated;

  /**
   * Day-mode icons read from XML attributes; setNightMode switches back to these when night mode
   * is turned off.
   */
  private int idleIconRes = playIconRes;
  private int playingStateIconRes = playingIconRes;
  private int loadingStateIconRes = loadingIconRes;

  /**
   * Night-mode icons; each falls back to the same default as its day counterpart.
   */
  private int idleNightIconRes = playIconRes;
  private int playingNightIconRes = playingIconRes;
  private int loadingNightIconRes = loadingIconRes;

  private ImageView imageView;
  private TextView messageView;
  private TextView durationView;

  /**
   * Computed once in initialize. With a minimum width of 100, a maximum of 300 and step 4,
   * pixelsPerStep is 50 and msPerStep is 15000.
   */
  private float pixelsPerStep;
  private float msPerStep;
  private int baseWidth;
  /**
   * Number of width increments spread across the first minute of duration.
   */
  private int step = 1;
  /**
   * 0 puts the icon and message on the left with the duration on the right; any other value
   * mirrors the row.
   */
  private int gravity = 0;

  private ColorStateList durationColor;
  private ColorStateList durationActiveColor;

  /**
   * The icon set in effect now, either day or night, as chosen by setNightMode; the start methods
   * and showIdle read from these.
   */
  private int currentIdleIconRes = playIconRes;
  private int currentPlayingIconRes = playingIconRes;
  private int currentLoadingIconRes = loadingIconRes;

  /**
   * Created lazily from the current resource and reused across calls. setNightMode nulls one when
   * its resource changes, so the next start builds it from the new resource.
   */
  AnimatedVectorDrawableCompat loadingDrawable;
  AnimatedVectorDrawableCompat playingDrawable;

  /**
   * 0 is idle, 1 is loading and 2 is playing; the looping animation callbacks check this before
   * restarting.
   */
  private int state = 0;

  public AudioPlayerButton(Context context) {
    super(context);
    initialize(context, null);
  }

  public AudioPlayerButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context, attrs);
  }

  public AudioPlayerButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public AudioPlayerButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initialize(context, attrs);
  }

  /**
   * Shared by every constructor. It must run before any other method, because it assigns the child
   * views and the width-step values they all use.
   */
  private void initialize(Context context, AttributeSet attrs) {
    View v = LayoutInflater.from(context).inflate(R.layout.widget_audio_player_button, this, true);
    imageView = (ImageView) v.findViewById(R.id.apb_image_view);
    messageView = (TextView) v.findViewById(R.id.apb_message_view);
    durationView = (TextView) v.findViewById(R.id.apb_duration_view);

    // Without attributes maxWidth stays 0, so pixelsPerStep becomes 0 and the width never grows
    // past the minimum.
    int maxWidth = 0;
    ColorStateList messageTextColor = null;
    ColorStateList durationTextColor = null;
    ColorStateList durationActiveTextColor = null;
    String messageText = null;

    if (attrs != null) {
      final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerButton);
      setMinimumWidth(a.getDimensionPixelSize(R.styleable.AudioPlayerButton_apb_min_width, getMinimumWidth()));
      // A missing maximum defaults to the minimum width, which likewise disables growth.
      maxWidth = a.getDimensionPixelSize(R.styleable.AudioPlayerButton_apb_max_width, getMinimumWidth());
      gravity = a.getInteger(R.styleable.AudioPlayerButton_apb_layout_gravity, 0);
      step = a.getInteger(R.styleable.AudioPlayerButton_apb_step, 1);
      messageTextColor = a.getColorStateList(R.styleable.AudioPlayerButton_apb_message_color);
      messageText = a.getString(R.styleable.AudioPlayerButton_apb_message_text);
      durationTextColor = a.getColorStateList(R.styleable.AudioPlayerButton_apb_duration_color);
      durationActiveTextColor = a.getColorStateList(R.styleable.AudioPlayerButton_apb_duration_active_color);
      idleIconRes = a.getResourceId(R.styleable.AudioPlayerButton_apb_state_idle_drawable, playIconRes);
      playingStateIconRes = a.getResourceId(R.styleable.AudioPlayerButton_apb_state_playing_drawable, playingIconRes);
      loadingStateIconRes = a.getResourceId(R.styleable.AudioPlayerButton_apb_state_loading_drawable, loadingIconRes);
      idleNightIconRes = a.getResourceId(R.styleable.AudioPlayerButton_apb_state_idle_drawable_night_mode, playIconRes);
      playingNightIconRes = a.getResourceId(R.styleable.AudioPlayerButton_apb_state_playing_drawable_night_mode, playingIconRes);
      loadingNightIconRes = a.getResourceId(R.styleable.AudioPlayerButton_apb_state_loading_drawable_night_mode, loadingIconRes);
      a.recycle();
    }

    // Math.max keeps the growth range from going negative when the maximum is set below the
    // minimum.
    pixelsPerStep = (float) (Math.max(getMinimumWidth(), maxWidth) - getMinimumWidth()) / step;
    msPerStep = 60000f / step;
    // Until setDuration is called, the measured width is at least the minimum width.
    baseWidth = getMinimumWidth();
    currentIdleIconRes = idleIconRes;
    currentPlayingIconRes = playingStateIconRes;
    currentLoadingIconRes = loadingStateIconRes;

    imageView.setImageResource(currentIdleIconRes);
    // Unset text colors fall back to white.
    messageView.setTextColor(messageTextColor == null ? ColorStateList.valueOf(Color.WHITE) : messageTextColor);
    if (durationTextColor == null) {
      durationTextColor = ColorStateList.valueOf(Color.WHITE);
    }
    durationColor = durationTextColor;
    // Without an active color, the active and normal duration colors are the same object, so state
    // changes leave the duration color unchanged.
    durationActiveColor = durationActiveTextColor != null ? durationActiveTextColor : durationTextColor;
    durationView.setTextColor(durationColor);
    messageView.setText(TextUtils.isEmpty(messageText) ? "" : messageText);
  }

  /**
   * Set duration to update.
   *
   * @param ms milliseconds
   */
  public void setDuration(long ms) {
    // Durations under one second, including 0 and negative values, are shown and sized as 1".
    if (ms < 1000) {
      ms = 1000;
    }

    // Up to one minute only seconds are shown, so exactly 60000 ms reads as 60". Above it the
    // format is minutes'seconds", for example 75000 ms gives 1'15".
    durationView.setText(ms <= 60000
        ? (int) (ms / 1000) + "\""
        : String.format("%1$d'%2$02d\"", (int) (ms / 1000 / 60), (int) (ms / 1000 % 60)));

    // Durations are capped at one minute before dividing, and the quotient is truncated to whole
    // steps. With the example values above, 40000 ms gives 2 steps, so 100 + 2 × 50 = 200; 90000
    // ms is capped to 60000, giving 4 steps and 300.
    baseWidth = (int) (getMinimumWidth() + ((int) ((ms > 60_000 ? 60_000 : ms) / msPerStep)) * pixelsPerStep);
    // Triggers onMeasure, which takes the larger of the content width and baseWidth.
    requestLayout();
  }

  /**
   * Only the resource choice changes here; the ImageView keeps whatever drawable it already shows.
   * The idle icon appears on the next showIdle, and the animated icons on the next startLoading or
   * startPlaying.
   */
  public void setNightMode(boolean enabled) {
    if (enabled) {
      // Idle state icon
      currentIdleIconRes = idleNightIconRes;
      // Switch the loading icon and drop its cached drawable
      if (currentLoadingIconRes != loadingNightIconRes) {
        // Stopping clears the running loop's callbacks, and nulling the cache makes any pending
        // restart Runnable return early.
        stopAnimation(loadingDrawable);
        loadingDrawable = null;
        currentLoadingIconRes = loadingNightIconRes;
      }
      // Switch the playing icon and drop its cached drawable
      if (currentPlayingIconRes != playingNightIconRes) {
        stopAnimation(playingDrawable);
        playingDrawable = null;
        currentPlayingIconRes = playingNightIconRes;
      }
    } else {
      // Idle state icon
      currentIdleIconRes = idleIconRes;
      // Switch the loading icon and drop its cached drawable
      if (currentLoadingIconRes != loadingStateIconRes) {
        stopAnimation(loadingDrawable);
        loadingDrawable = null;
        currentLoadingIconRes = loadingStateIconRes;
      }
      // Switch the playing icon and drop its cached drawable
      if (currentPlayingIconRes != playingStateIconRes) {
        stopAnimation(playingDrawable);
        playingDrawable = null;
        currentPlayingIconRes = playingStateIconRes;
      }
    }
  }

  /**
   * state is set first, so a playing loop's callback that is still pending sees the state is no
   * longer 2 and does not restart. If the loading animation is already running, startAnimation
   * does nothing and the current loop goes on.
   */
  public final void startLoading() {
    state = 1;

    if (loadingDrawable == null) {
      loadingDrawable = AnimatedVectorDrawableCompat.create(getContext(), currentLoadingIconRes);
    }
    imageView.setImageDrawable(loadingDrawable);
    startAnimation(loadingDrawable, new Animatable2Compat.AnimationCallback() {
      @Override
      public final void onAnimationEnd(Drawable animatedDrawable) {
        // The drawable may have been dropped by setNightMode after this callback was registered.
        if (loadingDrawable == null) {
          return;
        }
        if (state == 1) {
          final Animatable2Compat.AnimationCallback callback = this;
          // The restart is posted to the view's queue instead of being done inside onAnimationEnd.
          // The same checks repeat in the Runnable, because the state or the cached drawable may
          // change before it runs.
          post(new Runnable() {
            @Override public void run() {
              if (loadingDrawable == null) {
                return;
              }
              if (state == 1) {
                startAnimation(loadingDrawable, callback);
              }
            }
          });
        }
      }
    });

    // Stopping the playing icon also removes its callbacks, so only the loading loop stays alive.
    stopAnimation(playingDrawable);

    // INVISIBLE rather than GONE; onMeasure measures every child anyway, so the message still adds
    // its width to the row.
    messageView.setVisibility(View.INVISIBLE);
    durationView.setTextColor(durationActiveColor);
  }

  /**
   * Mirrors startLoading with state 2 and the playing drawable, then stops the loading loop.
   */
  public final void startPlaying() {
    state = 2;

    if (playingDrawable == null) {
      playingDrawable = AnimatedVectorDrawableCompat.create(getContext(), currentPlayingIconRes);
    }
    imageView.setImageDrawable(playingDrawable);
    startAnimation(playingDrawable, new Animatable2Compat.AnimationCallback() {
      @Override
      public final void onAnimationEnd(Drawable animatedDrawable) {
        if (playingDrawable == null) {
          return;
        }
        if (state == 2) {
          final Animatable2Compat.AnimationCallback callback = this;
          post(new Runnable() {
            @Override public void run() {
              if (playingDrawable == null) {
                return;
              }
              if (state == 2) {
                startAnimation(playingDrawable, callback);
              }
            }
          });
        }
      }
    });

    stopAnimation(loadingDrawable);

    messageView.setVisibility(View.INVISIBLE);
    durationView.setTextColor(durationActiveColor);
  }

  /**
   * Setting state to 0 before stopping makes any restart Runnable already queued return without
   * starting again.
   */
  public final void showIdle() {
    state = 0;

    stopAnimation(playingDrawable);
    stopAnimation(loadingDrawable);

    // Setting a resource replaces the animated drawable, which stays cached for the next start.
    imageView.setImageResource(currentIdleIconRes);
    messageView.setVisibility(View.VISIBLE);
    durationView.setTextColor(durationColor);
  }

  /**
   * Acts only on a running drawable. Its callbacks are removed before stop so the looping callback
   * is not invoked by this stop.
   */
  private static void stopAnimation(AnimatedVectorDrawableCompat drawable) {
    if (drawable != null && drawable.isRunning()) {
      drawable.clearAnimationCallbacks();
      drawable.stop();
    }
  }

  /**
   * Does nothing if the drawable is already running. Otherwise it replaces all callbacks with the
   * given one, so each drawable has at most one loop callback at a time.
   */
  private static void startAnimation(AnimatedVectorDrawableCompat drawable, Animatable2Compat.AnimationCallback callback) {
    if (drawable != null && !drawable.isRunning()) {
      drawable.clearAnimationCallbacks();
      drawable.registerAnimationCallback(callback);
      drawable.start();
    }
  }

  /**
   * These three overrides make sure every child gets MarginLayoutParams, which getMarginBox and
   * onLayout cast to without checking.
   */
  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return p instanceof MarginLayoutParams ? p : new MarginLayoutParams(p);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  /**
   * Any mode other than AT_MOST, including EXACTLY, becomes UNSPECIFIED, so an exact parent size
   * is not passed to the children or used for this view's size. The parent's size is passed on
   * without subtracting padding.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    if (modeWidth != MeasureSpec.AT_MOST) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(
          0, MeasureSpec.UNSPECIFIED);
    } else {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(
          MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
    }
    if (modeHeight != MeasureSpec.AT_MOST) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(
          0, MeasureSpec.UNSPECIFIED);
    } else {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(
          MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
    }

    imageView.measure(widthMeasureSpec, heightMeasureSpec);
    messageView.measure(widthMeasureSpec, heightMeasureSpec);
    durationView.measure(widthMeasureSpec, heightMeasureSpec);

    final Rect imageFrame = getMarginBox(imageView);
    final Rect messageFrame = getMarginBox(messageView);
    final Rect durationFrame = getMarginBox(durationView);

    // Width is the sum of the three margin boxes plus horizontal padding, but never less than
    // baseWidth. For example, widths 48, 80 and 40 with 16 padding on each side give 200; a
    // baseWidth of 300 makes it 300. Height is the tallest margin box plus vertical padding.
    setMeasuredDimension(
        Math.max(imageFrame.width() + messageFrame.width() + durationFrame.width() + getPaddingLeft() + getPaddingRight(), baseWidth),
        Math.max(Math.max(imageFrame.height(), messageFrame.height()), durationFrame.height()) + getPaddingTop() + getPaddingBottom());
  }

  /**
   * Only the size matters; the Rect always starts at 0,0 and spans the measured size plus margins.
   */
  private static Rect getMarginBox(View v) {
    final MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();
    final int marginWidth = params.leftMargin + params.rightMargin;
    final int marginHeight = params.topMargin + params.bottomMargin;
    return new Rect(0, 0, marginWidth + v.getMeasuredWidth(), marginHeight + v.getMeasuredHeight());
  }

  /**
   * Coordinates are relative to this view, so only the differences r - l and b - t are used.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Gravity 0: image and message from the left, duration at the right; otherwise mirrored
    if (gravity == 0) {
      final int bh = b - t;
      final int top = getPaddingTop();
      final int left = getPaddingLeft() + (int) (0.5f);
      final int right = (r - l) - getPaddingRight();

      MarginLayoutParams params = (MarginLayoutParams) imageView.getLayoutParams();
      final int imageWidth = imageView.getMeasuredWidth();
      final int imageHeight = imageView.getMeasuredHeight();
      final int imageLeft = left + params.leftMargin;
      // Each child is centred vertically in the full height b - t, then shifted down by the top
      // padding.
      final int imageTop = top + (int) (((bh - imageHeight) / 2f) + 0.5f);
      imageView.layout(imageLeft, imageTop, imageLeft + imageWidth, imageTop + imageHeight);

      // messageRight holds the right edge of the image's margin box, which is where the message's
      // margin box begins.
      final int messageRight = imageLeft + imageWidth + params.rightMargin;
      params = (MarginLayoutParams) messageView.getLayoutParams();
      final int messageWidth = messageView.getMeasuredWidth();
      final int messageHeight = messageView.getMeasuredHeight();
      final int messageLeft = messageRight + params.leftMargin;
      final int messageTop = top + (int) (((bh - messageHeight) / 2f) + 0.5f);
      messageView.layout(messageLeft, messageTop, messageLeft + messageWidth, messageTop + messageHeight);

      params = (MarginLayoutParams) durationView.getLayoutParams();
      final int durationRight = right - params.rightMargin;
      final int durationWidth = durationView.getMeasuredWidth();
      final int durationHeight = durationView.getMeasuredHeight();
      // The duration reuses messageTop rather than its own centring, so its top lines up with the
      // message's top.
      durationView.layout(durationRight - durationWidth, messageTop, durationRight, messageTop + durationHeight);
    } else {
      final int bh = b - t;
      final int top = getPaddingTop();
      final int left = getPaddingLeft() + (int) (0.5f);
      final int right = (r - l) - getPaddingRight();

      // Mirrored row: the duration hugs the left edge, the image hugs the right edge, and the
      // message sits just left of the image.
      MarginLayoutParams params = (MarginLayoutParams) durationView.getLayoutParams();
      final int durationWidth = durationView.getMeasuredWidth();
      final int durationHeight = durationView.getMeasuredHeight();
      // In mirrored layout the duration is placed at the left edge using its left margin.
      final int durationLeft = left + params.leftMargin;
      final int durationTop = top + (int) (((bh - durationHeight) / 2f) + 0.5f);
      durationView.layout(durationLeft, durationTop, durationLeft + durationWidth, durationTop + durationHeight);

      params = (MarginLayoutParams) imageView.getLayoutParams();
      final int imageRight = right - params.rightMargin;
      final int imageWidth = imageView.getMeasuredWidth();
      final int imageHeight = imageView.getMeasuredHeight();
      final int imageTop = top + (int) (((bh - imageHeight) / 2f) + 0.5f);
      imageView.layout(imageRight - imageWidth, imageTop, imageRight, imageTop + imageHeight);

      // messageLeft is the left edge of the image's margin box; the message's right edge sits its
      // own right margin further left.
      final int messageLeft = imageRight - imageWidth - params.leftMargin;
      params = (MarginLayoutParams) messageView.getLayoutParams();
      final int messageWidth = messageView.getMeasuredWidth();
      final int messageHeight = messageView.getMeasuredHeight();
      final int messageTop = top + (int) (((bh - messageHeight) / 2f) + 0.5f);
      messageView.layout(messageLeft - params.rightMargin - messageWidth, messageTop, messageLeft - params.rightMargin, messageTop + messageHeight);
    }
  }
}
