/*
 * Holds typed references to the views of a layout rooted in a LinearLayout: a container frame, a
 * progress bar, two image views, and an error frame with its text. Each is set once by the private
 * constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class FragmentWebviewSdwBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView reloadImage;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Both image parameters share the type AppCompatImageView and the two frames share FrameLayout,
   * so the positional order decides which view lands in which field.
   */
  private FragmentWebviewSdwBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout errorLayout, @NonNull TextView errorText,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView reloadImage,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.reloadImage = reloadImage;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
