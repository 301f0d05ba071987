/*
 * Binds the original video story detail section. bind() looks up six children of the given root by
 * ID, in order, and builds an instance only when every one is found, casting the root to
 * FrameLayout. getAvatarListView() exposes the avatarList field under a second name. getRoot()
 * returns the FrameLayout root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class IncludeVideoStoryDetailOriginalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AvatarListLayout2 avatarList;

  @NonNull
  public final SimpleDraweeView coverImage;

  /**
   * cardLayout is an ordinary child found by ID, not the root, so a CardRelativeLayout can be
   * nested inside this FrameLayout root.
   */
  @NonNull
  public final CardRelativeLayout cardLayout;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView infoText;

  private IncludeVideoStoryDetailOriginalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText, @NonNull AvatarListLayout2 avatarList,
      @NonNull SimpleDraweeView coverImage, @NonNull CardRelativeLayout cardLayout,
      @NonNull SkyStateButton actionButton, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.avatarList = avatarList;
    this.coverImage = coverImage;
    this.cardLayout = cardLayout;
    this.actionButton = actionButton;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoStoryDetailOriginalBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried. After a break, it names the first of the six views that was
    // absent in lookup order.
    int id;
    missingId: {
      id = 2131362079;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362116;
      AvatarListLayout2 avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      id = 2131362408;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // If the view with this ID is not a CardRelativeLayout, the generic findChildViewById fails
      // with ClassCastException when its result is assigned, not with the missing-view error.
      id = 2131365548;
      CardRelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131365609;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131365690;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root has another type.
      return new IncludeVideoStoryDetailOriginalBinding((FrameLayout) rootView, titleText,
          avatarList, coverImage, cardLayout, actionButton, infoText);
    }
    // Reached only by a break. getResourceName throws Resources.NotFoundException instead if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read avatarList under the name avatarListView. */
  @NonNull
  public AvatarListLayout2 getAvatarListView() {
    // Returns the same object as the avatarList field, so a change made through either reference
    // affects one view.
    return avatarList;
  }
}
