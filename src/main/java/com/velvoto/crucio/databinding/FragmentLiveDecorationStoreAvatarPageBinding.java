/*
 * Binds a store page for avatar items, rooted in a ConstraintLayout, to seven children. These are
 * an avatar image, an avatar widget, an empty view, a divider, a title, an item list and an action
 * button. bind looks them up in ascending id order, starting with the two avatar views, and throws
 * with the name of the first one missing. Only a complete set yields a binding, and
 * getRecyclerView returns itemList under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;

public final class FragmentLiveDecorationStoreAvatarPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A SimpleDraweeView holding the plain avatar image, kept apart from avatarWidget below.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  /**
   * This LiveAvatarWidgetView sits under the id that follows avatarImage's, and bind checks it
   * second.
   */
  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final View dividerView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order, with the two avatar views first. avatarImage and
   * avatarWidget have different types, so swapping them fails to compile, but a mix-up between the
   * View-typed dividerView and another argument would not.
   */
  private FragmentLiveDecorationStoreAvatarPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidget,
      @NonNull EmptyView emptyView, @NonNull View dividerView, @NonNull TextView titleText,
      @NonNull RecyclerView itemList, @NonNull SkyStateButton actionButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.emptyView = emptyView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.itemList = itemList;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveDecorationStoreAvatarPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If neither avatar view is present, the error names only this first id, because bind stops
      // at the first null.
      id = 2131362065;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131362066;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131362927;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362985;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364553;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131364947;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // seven children are found.
      return new FragmentLiveDecorationStoreAvatarPageBinding((ConstraintLayout) rootView,
          avatarImage, avatarWidget, emptyView, dividerView, titleText, itemList, actionButton);
    }
    // The resource name of the id left by the failed step becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read itemList under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return itemList;
  }
}
