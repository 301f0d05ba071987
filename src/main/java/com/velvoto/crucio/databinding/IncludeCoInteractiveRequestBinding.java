/*
 * Holds the views of a request panel: title and tip text, a current price figure with its label
 * and discount, donate text with a description, a request button and a seat information layout.
 * The private constructor stores each view once, and getRoot returns the LinearLayout root.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;

public final class IncludeCoInteractiveRequestBinding implements ViewBinding {
  private final LinearLayout root;

  public final TextView currentDiscountView;

  /**
   * The only CyveNia here; the other labels are TextViews.
   */
  public final CyveNia currentPayView;

  public final TextView currentPayLabelView;

  public final TextView donateDescView;

  public final TextView donateView;

  public final TextView tipView;

  public final TextView titleView;

  public final AppStyleButton requestView;

  public final LinearLayout seatInfoLayout;

  /**
   * Parameter order matches the field order, with the CyveNia second, after currentDiscountView.
   * Callers must pass the views in exactly this order, because several neighbouring parameters
   * share the TextView type and a swapped pair would still compile.
   */
  private IncludeCoInteractiveRequestBinding(LinearLayout root, TextView currentDiscountView,
      CyveNia currentPayView, TextView currentPayLabelView, TextView donateDescView,
      TextView donateView, TextView tipView, TextView titleView, AppStyleButton requestView,
      LinearLayout seatInfoLayout) {
    this.root = root;
    this.currentDiscountView = currentDiscountView;
    this.currentPayView = currentPayView;
    this.currentPayLabelView = currentPayLabelView;
    this.donateDescView = donateDescView;
    this.donateView = donateView;
    this.tipView = tipView;
    this.titleView = titleView;
    this.requestView = requestView;
    this.seatInfoLayout = seatInfoLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return this.root;
  }

}
