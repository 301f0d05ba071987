/*
 * Holds the views of the original-work section shown at the end of a video story, under a
 * FrameLayout root. The children are a LinearLayout, a title text, an avatar list, two
 * SimpleDraweeView images, an inner frame, an AppCompatTextView label and an info text. All are
 * assigned once by the private constructor, and getRoot() returns the root as FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

public final class IncludeVideoStoryEndOriginalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView infoText;

  /**
   * coverImage and avatarImage share the type SimpleDraweeView, and rootView and contentLayout are
   * both FrameLayout. Swapping either pair of arguments compiles but points the fields at the
   * wrong views.
   */
  private IncludeVideoStoryEndOriginalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout infoLayout, @NonNull TextView titleText,
      @NonNull AvatarListLayout2 avatarList, @NonNull SimpleDraweeView coverImage,
      @NonNull FrameLayout contentLayout, @NonNull AppCompatTextView labelText,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.avatarList = avatarList;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.avatarImage = avatarImage;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
