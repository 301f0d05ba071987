/*
 * Wraps an inflated ConstraintLayout root with a title, an empty view, a LiveEntranceView, a
 * divider, a hint text, a list and a cancel image. bind resolves all seven children in that order
 * and returns a binding only when every one is found. The first absent id stops the search and
 * becomes part of a NullPointerException message. The private constructor leaves bind as the only
 * way to get an instance.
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
import com.velvoto.crucio.live.view.LiveEntranceView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentSelfLiveDecorationAppearancePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LiveEntranceView entranceView;

  /**
   * divider is typed as a plain View, so any view class under that id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up under the id cancel_view and required to be an AppCompatImageView; a view of another
   * class there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView cancelView;

  private FragmentSelfLiveDecorationAppearancePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull EmptyView emptyView,
      @NonNull LiveEntranceView entranceView, @NonNull View divider, @NonNull TextView hintText,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView cancelView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.emptyView = emptyView;
    this.entranceView = entranceView;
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
  public static FragmentSelfLiveDecorationAppearancePageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.entranceView;
      LiveEntranceView entranceView = ViewBindings.findChildViewById(rootView, id);
      if (entranceView == null) {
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
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and this cast runs only after all seven lookups have
      // succeeded.
      return new FragmentSelfLiveDecorationAppearancePageBinding((ConstraintLayout) rootView,
          titleText, emptyView, entranceView, divider, hintText, recyclerView, cancelView);
    }
    // Example: if titleText, emptyView and entranceView are present but divider is not, id is
    // R.id.divider here, and hintText, recyclerView and cancel_view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
