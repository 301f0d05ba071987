/*
 * Gives typed access to thirteen children of a dialog layout whose root is a FrameLayout, among
 * them an avatar image view and a follow button. bind resolves each child in a fixed order and
 * stops at the first missing one, throwing with its resource name. Only when all thirteen are
 * found does it build the binding through the private constructor. getActionView returns the
 * button field under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.follow.LiveRoomCardFollowButton;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.cornerlayout.CornerConstraintLayout;

public final class DialogLiveRoomCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final CardLinearLayout cardLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CornerConstraintLayout cornerLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final LiveRoomCardFollowButton followButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View animationLayout;

  /**
   * Stores the views as bind passes them and does no checks itself, so the non-null guarantee on
   * every field rests on bind reaching its return.
   */
  private DialogLiveRoomCardBinding(@NonNull FrameLayout rootView, @NonNull AppStyleButton button,
      @NonNull CardLinearLayout cardLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imageView, @NonNull CornerConstraintLayout cornerLayout,
      @NonNull SimpleDraweeView avatarView, @NonNull LiveRoomCardFollowButton followButton,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleText,
      @NonNull LinearLayout nameLayout, @NonNull TextView subtitleText, @NonNull View animationLayout) {
    this.rootView = rootView;
    this.button = button;
    this.cardLayout = cardLayout;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.cornerLayout = cornerLayout;
    this.avatarView = avatarView;
    this.followButton = followButton;
    this.iconView = iconView;
    this.titleText = titleText;
    this.nameLayout = nameLayout;
    this.subtitleText = subtitleText;
    this.animationLayout = animationLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRoomCardBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress. After a break, it is the only record of which child
    // was missing.
    int id;
    missingId: {
      id = 2131361875;
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131361961;
      CardLinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131362239;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131362335;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Ids here come from two imported R classes as well as from literals. The lookup and the
      // null check work the same whichever source supplies the id.
      id = R.id.content_layout;
      CornerConstraintLayout cornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cornerLayout == null) {
        break missingId;
      }

      id = 2131362462;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131362846;
      LiveRoomCardFollowButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = 2131362953;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362985;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = 2131365188;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Written with the full package because the imported R is another package's class with the
      // same simple name.
      id = com.velvoto.crucio.R.id.animation_layout;
      View animationLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationLayout == null) {
        break missingId;
      }

      // Casts the root to FrameLayout. A root of another type throws ClassCastException even after
      // all thirteen lookups succeed.
      return new DialogLiveRoomCardBinding((FrameLayout) rootView, button, cardLayout,
          constraintLayout, imageView, cornerLayout, avatarView, followButton, iconView, titleText,
          nameLayout, subtitleText, animationLayout);
    }
    // Example: with the first four children present and cornerLayout missing, id holds
    // R.id.content_layout at the break. The exception therefore names that entry rather than any
    // earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read button under the name actionView. */
  @NonNull
  public AppStyleButton getActionView() {
    // Returns the button field itself, so both names refer to one view.
    return button;
  }
}
