/*
 * Binds an already-inflated gift-donation layout. bind looks up each required child by id in a
 * fixed order and, when all are present, passes them by position to the private constructor, which
 * keeps the root and the exposed views in public final fields. On the first missing id it sends
 * the resource name through Logger2.fail and returns null. Instances do not change after
 * construction; getRoot just returns the stored root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import li.etc.skywidget.button.CyveNia;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentRoleDonateGiftBinding implements ViewBinding {
  /**
   * The same object passed to bind, which must be a ConstraintLayout for the cast in bind to
   * succeed.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * Bound from R.id.count_view. The layout must declare it as a SkyStateButton, and the same holds
   * for dmb_balance_view and xyg_balance_view.
   */
  @NonNull
  public final SkyStateButton countButton;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SkyStateButton dmbBalanceButton;

  @NonNull
  public final EmptyView emptyView;

  /**
   * In this layout recycler_view must be a PaddingRecyclerView, whereas other bindings in this
   * package read the same id as a plain RecyclerView. Each layout's declaration decides whether
   * the typed assignment succeeds.
   */
  @NonNull
  public final PaddingRecyclerView recyclerView;

  @NonNull
  public final AppStyleButton sendButton;

  @NonNull
  public final SkyStateButton xygBalanceButton;

  @NonNull
  public final CyveNia stateButton;

  /**
   * Parameters are positional. countButton, dmbBalanceButton and xygBalanceButton share a type, as
   * do descView and titleView, so a swap in bind's call compiles but wires the wrong view.
   */
  private FragmentRoleDonateGiftBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Barrier barrier, @NonNull AppCompatImageView closeView,
      @NonNull SkyStateButton countButton, @NonNull TextView descView,
      @NonNull SkyStateButton dmbBalanceButton, @NonNull EmptyView emptyView,
      @NonNull PaddingRecyclerView recyclerView, @NonNull AppStyleButton sendButton,
      @NonNull TextView titleView, @NonNull SkyStateButton xygBalanceButton, @NonNull CyveNia stateButton) {
    this.rootLayout = rootLayout;
    this.closeView = closeView;
    this.countButton = countButton;
    this.descView = descView;
    this.dmbBalanceButton = dmbBalanceButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
    this.xygBalanceButton = xygBalanceButton;
    this.stateButton = stateButton;
  }

  public static FragmentRoleDonateGiftBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      // barrier_view is checked first, so if it and later ids are all missing, the message names
      // barrier_view.
      id = R.id.barrier_view;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.count_view;
      SkyStateButton countButton = ViewBindings.findChildViewById(rootView, id);
      if (countButton == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.dmb_balance_view;
      SkyStateButton dmbBalanceButton = ViewBindings.findChildViewById(rootView, id);
      if (dmbBalanceButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PaddingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_view;
      AppStyleButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.xyg_balance_view;
      SkyStateButton xygBalanceButton = ViewBindings.findChildViewById(rootView, id);
      if (xygBalanceButton == null) {
        break missingId;
      }

      // state_button is checked last; if every other view exists but this one does not, bind still
      // fails and no binding is returned.
      id = R.id.state_button;
      CyveNia stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      return new FragmentRoleDonateGiftBinding((ConstraintLayout) rootView, barrier, closeView,
          countButton, descView, dmbBalanceButton, emptyView, recyclerView, sendButton, titleView,
          xygBalanceButton, stateButton);
    }
    // Only reached through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
