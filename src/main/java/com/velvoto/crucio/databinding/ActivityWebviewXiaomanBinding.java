/*
 * Holds the views of a LinearLayout-rooted layout: a nested LinearLayout, two FrameLayout
 * containers, an image, a progress bar and a title text. Each is kept in a final field set by the
 * private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ActivityWebviewXiaomanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout errorFrame;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Parameter order differs from field order: imageView and progressBar come first, and titleText
   * sits between errorFrame and webContainer. errorFrame and webContainer share a type, so
   * swapping them still compiles.
   */
  private ActivityWebviewXiaomanBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout errorFrame,
      @NonNull TextView titleText, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorFrame = errorFrame;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
