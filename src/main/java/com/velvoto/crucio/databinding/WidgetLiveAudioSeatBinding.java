/*
 * Holds typed references to the views of a live audio seat widget: a root LinearLayout, a frame
 * container, two SimpleDraweeView avatars, name, status and score texts, a microphone icon and a
 * wave view. The private constructor only stores the views it is given. getRoot returns the outer
 * LinearLayout, so code holding the binding can add the whole seat to a parent.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.live.InitializeLiveAudioWaveView;

public final class WidgetLiveAudioSeatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SimpleDraweeView firstAvatar;

  @NonNull
  public final SimpleDraweeView secondAvatar;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as AppCompatTextView rather than TextView, so the AppCompat text APIs are available
   * without a cast.
   */
  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final InitializeLiveAudioWaveView waveView;

  private WidgetLiveAudioSeatBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull SimpleDraweeView firstAvatar, @NonNull SimpleDraweeView secondAvatar,
      @NonNull TextView nameText, @NonNull AppCompatTextView statusText, @NonNull ImageView micIcon,
      @NonNull TextView scoreText, @NonNull InitializeLiveAudioWaveView waveView) {
    this.rootView = rootView;
    this.container = container;
    this.firstAvatar = firstAvatar;
    this.secondAvatar = secondAvatar;
    this.nameText = nameText;
    this.statusText = statusText;
    this.micIcon = micIcon;
    this.scoreText = scoreText;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
