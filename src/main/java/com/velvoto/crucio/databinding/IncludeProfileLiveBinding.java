/*
 * Holds the views of the profile live layout as final fields: a CardConstraintLayout root, a
 * guideline, a frame, an avatar image, two text views and an avatar wave view. The constructor is
 * private, so only code inside this class can create an instance. getRoot() returns the root as
 * CardConstraintLayout.
 */
package com.velvoto.crucio.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.live.ProfileAvatarWaveView2;

import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class IncludeProfileLiveBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ProfileAvatarWaveView2 avatarWaveView;

  /**
   * nameText and descText are both TextView, so the compiler cannot catch those two arguments
   * being swapped.
   */
  private IncludeProfileLiveBinding(@NonNull CardConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull FrameLayout frameLayout,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView nameText, @NonNull TextView descText,
      @NonNull ProfileAvatarWaveView2 avatarWaveView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.frameLayout = frameLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.descText = descText;
    this.avatarWaveView = avatarWaveView;
  }

  /**
   * The override narrows the return type from View, so callers can use the card layout without a
   * cast.
   */
  @Override
  @NonNull
  public CardConstraintLayout getRoot() {
    return rootView;
  }
}
