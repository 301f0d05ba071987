package com.velvoto.crucio.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

/**
 * Typed view holder for the avatar decoration dialog, with both a useButton and a usingButton, so
 * the code can show whichever state fits the current decoration.
 */
public final class DialogSelfLiveDecorationAvatarUsingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SkyStateButton useButton;

  @NonNull
  public final TextView usingButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private constructor; all nine views are non-null and belong to one inflated layout, and the
   * order of the arguments must match the field assignments.
   */
  private DialogSelfLiveDecorationAvatarUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidget,
      @NonNull AppCompatImageView badgeImage, @NonNull CardLinearLayout contentLayout,
      @NonNull TextView descriptionText, @NonNull SkyStateButton useButton,
      @NonNull TextView usingButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.useButton = useButton;
    this.usingButton = usingButton;
    this.titleText = titleText;
  }

  /**
   * Returning the ConstraintLayout root lets the dialog set its content from this binding alone.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
