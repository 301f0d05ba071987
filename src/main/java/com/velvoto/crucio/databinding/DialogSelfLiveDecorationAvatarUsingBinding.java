/*
 * Holds direct references to the views of a dialog rooted in a ConstraintLayout: an avatar image
 * and widget, a badge, a content card, description, title, expiry and scene texts, a use button, a
 * using label and a close view. bind looks up each view by id in a fixed order and builds the
 * instance through the private constructor. The first missing id ends the search and raises a
 * NullPointerException that names it. Four getters return some of the fields under other names,
 * and each gives back the same object the field holds.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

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

  /**
   * Typed as TextView, unlike useButton, which is a SkyStateButton, so the two need different
   * handling despite their similar names.
   */
  @NonNull
  public final TextView usingButton;

  @NonNull
  public final TextView titleText;

  /**
   * A plain View, so any view type placed under close_view passes the lookup.
   */
  @NonNull
  public final View closeView;

  @NonNull
  public final TextView expireView;

  @NonNull
  public final TextView sceneView;

  /**
   * Private, so instances come only from bind, and every one of the twelve fields is non-null.
   */
  private DialogSelfLiveDecorationAvatarUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidget,
      @NonNull AppCompatImageView badgeImage, @NonNull CardLinearLayout contentLayout,
      @NonNull TextView descriptionText, @NonNull SkyStateButton useButton,
      @NonNull TextView usingButton, @NonNull TextView titleText, @NonNull View closeView, @NonNull TextView expireView, @NonNull TextView sceneView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.useButton = useButton;
    this.usingButton = usingButton;
    this.titleText = titleText;
    this.closeView = closeView;
    this.expireView = expireView;
    this.sceneView = sceneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Finds each kept view by its id in dialog_self_live_decoration_avatar_using; a missing one throws with that id's name. */
  @NonNull
  public static DialogSelfLiveDecorationAvatarUsingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still identifies the missing view
    // used in the error message.
    int id;
    missingId: {
      // The order of lookups decides which id gets reported: if both badge_image and scene_view
      // are absent, only badge_image is named, because the search stops at the first null.
      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.avatar_widget;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }
      id = R.id.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }
      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.use_button;
      SkyStateButton useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }
      id = R.id.using_button;
      TextView usingButton = ViewBindings.findChildViewById(rootView, id);
      if (usingButton == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // expire_view and scene_view are required like the rest, so a layout without them makes bind
      // throw instead of leaving the fields null.
      id = R.id.expire_view;
      TextView expireView = ViewBindings.findChildViewById(rootView, id);
      if (expireView == null) {
        break missingId;
      }

      id = R.id.scene_view;
      TextView sceneView = ViewBindings.findChildViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException after all the children were found.
      return new DialogSelfLiveDecorationAvatarUsingBinding((ConstraintLayout) rootView, avatarImage, avatarWidget, badgeImage, contentLayout, descriptionText, useButton, usingButton, titleText, closeView, expireView, sceneView);
    }
    // Converts the id to its resource name so the exception text says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatarImage under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    // Returns the field's reference, so changes made through avatarImage or getAvatarView affect
    // the same view.
    return avatarImage;
  }

  /** Callers read avatarWidget under the name avatarWidgetView. */
  @NonNull
  public LiveAvatarWidgetView getAvatarWidgetView() {
    return avatarWidget;
  }

  /** Callers read useButton under the name toggleView. */
  @NonNull
  public SkyStateButton getToggleView() {
    // Same widget as useButton; state set through either name is shared.
    return useButton;
  }

  /** Callers read titleText under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleText;
  }
}
