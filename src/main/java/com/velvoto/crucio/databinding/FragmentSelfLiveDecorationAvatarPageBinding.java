/*
 * Wraps an inflated ConstraintLayout root holding an avatar image with an avatar widget, a name
 * text, an empty view, a divider, a hint text, a list and a cancel view. bind walks the eight
 * child ids in order and returns a filled binding when all of them exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first one missing. Unlike the appearance
 * page binding, cancel_view is taken as a plain View here, so any view class under that id is
 * accepted.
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
import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentSelfLiveDecorationAvatarPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * avatarImage and avatarWidget are separate children and both are required; bind checks the
   * image first.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LiveAvatarWidgetView avatarWidget;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final EmptyView emptyView;

  /**
   * divider is a plain View, and bind checks only that it is present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View cancelView;

  private FragmentSelfLiveDecorationAvatarPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull LiveAvatarWidgetView avatarWidget,
      @NonNull TextView nameText, @NonNull EmptyView emptyView, @NonNull View divider,
      @NonNull TextView hintText, @NonNull RecyclerView recyclerView, @NonNull View cancelView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarWidget = avatarWidget;
    this.nameText = nameText;
    this.emptyView = emptyView;
    this.divider = divider;
    this.hintText = hintText;
    this.recyclerView = recyclerView;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfLiveDecorationAvatarPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarWidget;
      LiveAvatarWidgetView avatarWidget = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidget == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      View cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, so a wrong root type surfaces as
      // ClassCastException only when all eight children were found.
      return new FragmentSelfLiveDecorationAvatarPageBinding((ConstraintLayout) rootView,
          avatarImage, avatarWidget, nameText, emptyView, divider, hintText, recyclerView, cancelView);
    }
    // Example: with avatarImage present but avatarWidget missing, the block exits at the second
    // check with id set to R.id.avatarWidget, so the message names that view and the lookups from
    // nameText onward never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
