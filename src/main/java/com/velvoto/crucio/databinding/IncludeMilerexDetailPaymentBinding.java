/*
 * Holds typed references to nine views under a ConstraintLayout root: a CyveNia deal price view,
 * discount label, display price, done button, giving text, a CardConstraintLayout product card, a
 * RecyclerView, tips text and title text. bind looks up these children below the root in a fixed
 * order. At the first one that is absent it logs the resource name and returns null. A view of the
 * wrong type at one of these IDs throws ClassCastException on assignment instead of taking the
 * null path.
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

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

import unnamed.Logger2;

public final class IncludeMilerexDetailPaymentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CyveNia dealPriceView;

  public final TextView discountLabelView;

  public final TextView displayPriceView;

  public final AppStyleButton doneView;

  public final TextView paymentGivingView;

  public final CardConstraintLayout recommendProductView;

  public final RecyclerView recyclerView;

  public final TextView tipsView;

  public final TextView titleView;

  /**
   * Parameters follow bind's lookup order, which here is alphabetical by ID.
   */
  private IncludeMilerexDetailPaymentBinding(ConstraintLayout rootView,
      CyveNia dealPriceView, TextView discountLabelView,
      TextView displayPriceView, AppStyleButton doneView,
      TextView paymentGivingView, CardConstraintLayout recommendProductView,
      RecyclerView recyclerView, TextView tipsView,
      TextView titleView) {
    this.rootView = rootView;
    this.dealPriceView = dealPriceView;
    this.discountLabelView = discountLabelView;
    this.displayPriceView = displayPriceView;
    this.doneView = doneView;
    this.paymentGivingView = paymentGivingView;
    this.recommendProductView = recommendProductView;
    this.recyclerView = recyclerView;
    this.tipsView = tipsView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeMilerexDetailPaymentBinding bind(View rootView) {
    // Keeps the ID of the current lookup; after a break it names the child that was not found.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.deal_price_view;
      // First lookup; a layout missing deal_price_view reports that ID, and no later children are
      // searched.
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

      id = R.id.payment_giving_view;
      TextView paymentGivingView = ViewBindings.findChildViewById(rootView, id);
      if (paymentGivingView == null) {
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

      // All nine children were found; the root must be a ConstraintLayout or the cast throws.
      return new IncludeMilerexDetailPaymentBinding((ConstraintLayout) rootView, dealPriceView,
          discountLabelView, displayPriceView, doneView, paymentGivingView, recommendProductView,
          recyclerView, tipsView, titleView);
    }
    // For example, if only tips_view is missing, the first seven lookups succeed, id holds
    // R.id.tips_view and its resource name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: "
        .concat(missingId));
    // Callers must check for null before using the binding.
    return null;
  }
}
