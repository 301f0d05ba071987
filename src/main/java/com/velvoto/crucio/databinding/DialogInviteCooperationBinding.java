/*
 * View binding for a dialog with a ConstraintLayout root, a close icon, an EmptyView, a
 * RecyclerView and a title. bind looks up each child by id in a fixed order, then casts the root
 * and builds the binding. If a child is missing, it throws a NullPointerException naming that id.
 * The two getters return the close icon and title under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class DialogInviteCooperationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private DialogInviteCooperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImage, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteCooperationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id first, so a break leaves id holding the
    // missing view's id for the message below. Lookups run in the order close_image, empty_view,
    // recyclerView, title_text, and the first missing one ends the block.
    missingId: {
      id = R.id.close_image;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogInviteCooperationBinding((ConstraintLayout) rootView, closeImage, emptyView,
          recyclerView, titleText);
    }
    // Example: if only empty_view is missing, the break happens with id = R.id.empty_view.
    // getResourceName gives its full "package:id/empty_view" form, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read closeImage under the name closeView. */
  @NonNull
  public AppCompatImageView getCloseView() {
    return closeImage;
  }

  /** Callers read titleText under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return titleText;
  }
}
