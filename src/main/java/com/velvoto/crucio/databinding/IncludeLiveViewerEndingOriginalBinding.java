/*
 * Holds typed references to an include layout rooted in a FrameLayout, with a cover image, title,
 * description and count texts, an avatar frame and an AvatarListLayout2. The private constructor
 * assigns every field once, and getRoot returns the root typed as a FrameLayout.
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

public final class IncludeLiveViewerEndingOriginalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final AvatarListLayout2 avatarListLayout;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView titleText;

  /**
   * The root and avatarLayout are both FrameLayouts, and descriptionText and titleText are both
   * TextViews, so argument order alone keeps them apart.
   */
  private IncludeLiveViewerEndingOriginalBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull AvatarListLayout2 avatarListLayout,
      @NonNull AppCompatTextView countText, @NonNull SimpleDraweeView coverImage,
      @NonNull TextView descriptionText, @NonNull LinearLayout layout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatarListLayout = avatarListLayout;
    this.countText = countText;
    this.coverImage = coverImage;
    this.descriptionText = descriptionText;
    this.layout = layout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root narrowed to FrameLayout.
    return rootView;
  }
}
