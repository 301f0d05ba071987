/*
 * Holds typed references to a playground screen's views under a LinearLayout root: two material
 * buttons, a title text, a video view and a play button. The static bind method is the only way to
 * create an instance, because the constructor is private. It looks up the five children in order,
 * stops at the first missing one, and casts the root before returning. Every field is final, so a
 * binding never changes after bind returns.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.ai_illustration.AIIFVideoView;
import li.etc.skywidget.button.SkyStateImageView;

public final class ActivityPlaygroundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AIIFVideoView videoView;

  @NonNull
  public final SkyStateImageView playButton;

  private ActivityPlaygroundBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull TextView titleText, @NonNull AIIFVideoView videoView, @NonNull SkyStateImageView playButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.videoView = videoView;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaygroundBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // A break jumps past the return to the throw, keeping in id the ID whose lookup returned null.
    missingId: {
      id = 2131362364;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362365;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362737;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365630;
      AIIFVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.play_button;
      SkyStateImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPlaygroundBinding((LinearLayout) rootView, firstButton, secondButton,
          titleText, videoView, playButton);
    }
    // Resolving the name can itself throw Resources.NotFoundException for an ID that does not
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if titleText is missing, the two buttons already found are dropped, no binding
    // is returned, and the message names the title's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
