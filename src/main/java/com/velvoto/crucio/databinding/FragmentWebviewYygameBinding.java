/*
 * Holds typed references to the views of a layout rooted in a LinearLayout: a container frame, a
 * progress bar, one image view, and an error frame with its text. Each is set once by the private
 * constructor and read through public final fields.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class FragmentWebviewYygameBinding implements ViewBinding {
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
  public final FrameLayout webContainer;

  /**
   * errorLayout and webContainer are both FrameLayouts, so swapping those two arguments would
   * still compile.
   */
  private FragmentWebviewYygameBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout errorLayout, @NonNull TextView errorText,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root narrowed to LinearLayout.
    return rootView;
  }
}
