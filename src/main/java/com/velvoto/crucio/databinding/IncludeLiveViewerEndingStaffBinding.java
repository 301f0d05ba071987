/*
 * Holds typed references to an include layout rooted in a FrameLayout, with an avatar frame, an
 * icon image and two text views, all assigned once by the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class IncludeLiveViewerEndingStaffBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final SimpleDraweeView imageIcon;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView textName;

  /**
   * roleText and textName are both TextViews, so swapping their arguments compiles but fills each
   * field with the other view.
   */
  private IncludeLiveViewerEndingStaffBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull SimpleDraweeView imageIcon,
      @NonNull TextView roleText, @NonNull TextView textName) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.imageIcon = imageIcon;
    this.roleText = roleText;
    this.textName = textName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
