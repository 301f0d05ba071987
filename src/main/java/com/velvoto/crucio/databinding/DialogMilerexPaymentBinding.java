/*
 * Turns an inflated milerex payment dialog into one object holding eleven typed child views plus
 * the ConstraintLayout root. bind() looks the children up one by one in a fixed order, from
 * balance_view to title_view. It hands them positionally to the private constructor. A missing
 * child stops the chain: its id is logged and null is returned, so no partly filled binding is
 * ever built. The fields are final, so a binding always points at the views of the tree it was
 * bound to.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

/**
 * Holds the views of the milerex payment dialog layout. Every field is non-null once built,
 * because bind() only builds an instance after every lookup succeeds.
 */
public final class DialogMilerexPaymentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView balanceView;

  public final CyveNia dealPriceView;

  public final TextView discountLabelView;

  public final TextView displayPriceView;

  public final AppStyleButton doneView;

  public final LoadingView loadingView;

  public final CardConstraintLayout recommendProductView;

  public final RecyclerView recyclerView;

  public final TextView subtitleView;

  public final TextView tipsView;

  public final TextView titleView;

  /**
   * Private so that bind() is the only entry point. It stores each argument in the field of the
   * same name, and its parameter order is the order bind() must pass them in.
   */
  private DialogMilerexPaymentBinding(ConstraintLayout rootView,
      TextView balanceView, CyveNia dealPriceView,
      TextView discountLabelView, TextView displayPriceView,
      AppStyleButton doneView, LoadingView loadingView,
      CardConstraintLayout recommendProductView, RecyclerView recyclerView,
      TextView subtitleView, TextView tipsView, TextView titleView) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.dealPriceView = dealPriceView;
    this.discountLabelView = discountLabelView;
    this.displayPriceView = displayPriceView;
    this.doneView = doneView;
    this.loadingView = loadingView;
    this.recommendProductView = recommendProductView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.tipsView = tipsView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Callers must null-check the result. Lookups run in the order below, so when several views are
   * missing, only the first one in that order is reported. For example, with both loading_view and
   * tips_view absent, the log names loading_view.
   */
  public static DialogMilerexPaymentBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.balance_view;
      TextView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.deal_price_view;
      // findChildViewById is generic and takes its type from the assignment. If the layout's view
      // with this id is not a CyveNia, a ClassCastException is raised here instead of reaching
      // the missing-id path.
      CyveNia dealPriceView = ViewBindings.findChildViewById(rootView, id);
      if (dealPriceView == null) {
        break missingId;
      }

      id = R.id.discount_label_view;
      TextView discountLabelView = ViewBindings.findChildViewById(rootView, id);
      if (discountLabelView == null) {
        break missingId;
      }

      id = R.id.display_price_view;
      TextView displayPriceView = ViewBindings.findChildViewById(rootView, id);
      if (displayPriceView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recommend_product_view;
      CardConstraintLayout recommendProductView = ViewBindings.findChildViewById(rootView, id);
      if (recommendProductView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Arguments are positional, and five of them are TextView. Reordering any of those here, say
      // subtitleView and tipsView, still compiles but stores each view in the other's field. The
      // ConstraintLayout cast throws ClassCastException for any other root type.
      return new DialogMilerexPaymentBinding((ConstraintLayout) rootView, balanceView,
          dealPriceView, discountLabelView, displayPriceView, doneView, loadingView,
          recommendProductView, recyclerView, subtitleView, tipsView, titleView);
    }
    // id still holds the id that failed, because each step assigns it before its lookup.
    // getResourceName turns it into a package:type/entry string for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
