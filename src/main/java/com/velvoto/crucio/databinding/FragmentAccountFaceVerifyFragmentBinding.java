/*
 * Holds the views of a ConstraintLayout-rooted layout: a toolbar, an image, a frame, a submit
 * button, and tip and title texts. Each is kept in a final field filled by the private
 * constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

public final class FragmentAccountFaceVerifyFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final AppStyleButton submitButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * tipText comes first and titleText fifth, and both are TextView, so swapping the two arguments
   * compiles and puts each text in the other's field. The other parameters all have distinct
   * types.
   */
  private FragmentAccountFaceVerifyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tipText, @NonNull AppStyleButton submitButton,
      @NonNull ImageView faceImage, @NonNull FrameLayout previewFrame,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.previewFrame = previewFrame;
    this.submitButton = submitButton;
    this.tipText = tipText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
