/*
 * Binds a dialog layout with a LinearLayout root made of two AppStyleButtons, two LoadingViews,
 * three TextViews, two CyveNia views, a FrameLayout and a CardLinearLayout. bind requires all
 * eleven children and looks them up in alphabetical order of their IDs. If one is missing, it
 * returns null after logging that one's resource name. Otherwise it passes the children and the
 * root to the private constructor, and getRoot returns that root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class DialogMilerexAutoRenewalCancelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * cancelView and doneView are both AppStyleButtons, bound from cancel_view and done_view.
   */
  @NonNull
  public final AppStyleButton cancelView;

  /**
   * confirmLoadingView and loadingView are both LoadingViews, found under the IDs
   * confirm_loading_view and loading_view. If the IDs were swapped in the layout, bind would still
   * succeed without error.
   */
  @NonNull
  public final LoadingView confirmLoadingView;

  @NonNull
  public final TextView dealNameView;

  @NonNull
  public final CyveNia dealPriceView;

  @NonNull
  public final TextView displayNameView;

  /**
   * displayPriceLayout is a FrameLayout, distinct from priceLayout, which is a CardLinearLayout;
   * each comes from its own ID.
   */
  @NonNull
  public final FrameLayout displayPriceLayout;

  @NonNull
  public final CyveNia displayPriceView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final CardLinearLayout priceLayout;

  private DialogMilerexAutoRenewalCancelBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppStyleButton cancelView, @NonNull LoadingView confirmLoadingView,
      @NonNull TextView dealNameView, @NonNull CyveNia dealPriceView,
      @NonNull TextView displayNameView, @NonNull FrameLayout displayPriceLayout,
      @NonNull CyveNia displayPriceView, @NonNull AppStyleButton doneView,
      @NonNull LoadingView loadingView, @NonNull TextView messageView,
      @NonNull CardLinearLayout priceLayout) {
    this.rootLayout = rootLayout;
    this.cancelView = cancelView;
    this.confirmLoadingView = confirmLoadingView;
    this.dealNameView = dealNameView;
    this.dealPriceView = dealPriceView;
    this.displayNameView = displayNameView;
    this.displayPriceLayout = displayPriceLayout;
    this.displayPriceView = displayPriceView;
    this.doneView = doneView;
    this.loadingView = loadingView;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public static DialogMilerexAutoRenewalCancelBinding bind(@NonNull View view) {
    int id;
    // With eleven required lookups, the log names only the first miss. If deal_name_view and
    // price_layout are both absent, id stops at deal_name_view.
    missingId: {
      id = R.id.cancel_view;
      AppStyleButton cancelView = ViewBindings.findChildViewById(view, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.confirm_loading_view;
      LoadingView confirmLoadingView = ViewBindings.findChildViewById(view, id);
      if (confirmLoadingView == null) {
        break missingId;
      }

      id = R.id.deal_name_view;
      TextView dealNameView = ViewBindings.findChildViewById(view, id);
      if (dealNameView == null) {
        break missingId;
      }

      // deal_price_view and display_price_view are both CyveNia, so only the ID tells them
      // apart.
      id = R.id.deal_price_view;
      CyveNia dealPriceView = ViewBindings.findChildViewById(view, id);
      if (dealPriceView == null) {
        break missingId;
      }

      id = R.id.display_name_view;
      TextView displayNameView = ViewBindings.findChildViewById(view, id);
      if (displayNameView == null) {
        break missingId;
      }

      id = R.id.display_price_layout;
      FrameLayout displayPriceLayout = ViewBindings.findChildViewById(view, id);
      if (displayPriceLayout == null) {
        break missingId;
      }

      id = R.id.display_price_view;
      CyveNia displayPriceView = ViewBindings.findChildViewById(view, id);
      if (displayPriceView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(view, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(view, id);
      if (loadingView == null) {
        break missingId;
      }

      // message_view is required like the other IDs; its absence alone makes bind return null.
      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(view, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.price_layout;
      CardLinearLayout priceLayout = ViewBindings.findChildViewById(view, id);
      if (priceLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given that layout's root view.
      return new DialogMilerexAutoRenewalCancelBinding((LinearLayout) view, cancelView,
          confirmLoadingView, dealNameView, dealPriceView, displayNameView, displayPriceLayout,
          displayPriceView, doneView, loadingView, messageView, priceLayout);
    }
    // The log text is the fixed prefix joined with the resource name; for example, it ends in
    // id/price_layout when only that view is missing.
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
