/*
 * Binds a layout rooted at a LinearLayout to eleven typed child views. Among them are text views
 * for a count, tip, title and privacy text, a LoadingView, a RecyclerView, a payment layout with
 * its channel icon and CyveNia view, and two balance views. bind searches for each child by ID in
 * a fixed order and stops at the first one it cannot find, logging that ID's resource name and
 * returning null. Only when all eleven are present does it call the private constructor, which
 * just stores them. getXygBalanceCountView exposes countView under a second name.
 */
package com.velvoto.crucio.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class FragmentBuyXygBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView countView;

  public final LoadingView loadingView;

  public final ImageView payChannelIconView;

  public final CyveNia payChannelView;

  public final LinearLayout paymentLayout;

  public final TextView privacyView;

  public final RecyclerView recyclerView;

  public final TextView tipView;

  public final TextView titleView;

  @NonNull
  public final ImageView xygBalanceBgView;

  /**
   * Typed as plain View, so bind accepts any view class under xyg_balance_view; callers needing a
   * specific type must cast.
   */
  @NonNull
  public final View xygBalanceView;

  private FragmentBuyXygBinding(LinearLayout rootView, TextView countView,
      LoadingView loadingView, ImageView payChannelIconView,
      CyveNia payChannelView, LinearLayout paymentLayout,
      TextView privacyView, RecyclerView recyclerView,
      TextView tipView, TextView titleView, @NonNull ImageView xygBalanceBgView, @NonNull View xygBalanceView) {
    this.rootView = rootView;
    this.countView = countView;
    this.loadingView = loadingView;
    this.payChannelIconView = payChannelIconView;
    this.payChannelView = payChannelView;
    this.paymentLayout = paymentLayout;
    this.privacyView = privacyView;
    this.recyclerView = recyclerView;
    this.tipView = tipView;
    this.titleView = titleView;
    this.xygBalanceBgView = xygBalanceBgView;
    this.xygBalanceView = xygBalanceView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentBuyXygBinding bind(View rootView) {
    int id;
    // Each lookup sets id first and breaks out of this block on null, so the first missing view
    // ends the search. For example, if pay_channel_view is absent, payment_layout and the later
    // IDs are never searched, and the log names pay_channel_view.
    missingId: {
      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pay_channel_icon_view;
      ImageView payChannelIconView = ViewBindings.findChildViewById(rootView, id);
      if (payChannelIconView == null) {
        break missingId;
      }

      id = R.id.pay_channel_view;
      CyveNia payChannelView = ViewBindings.findChildViewById(rootView, id);
      if (payChannelView == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      TextView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.xyg_balance_bg_view;
      ImageView xygBalanceBgView = ViewBindings.findChildViewById(rootView, id);
      if (xygBalanceBgView == null) {
        break missingId;
      }

      id = R.id.xyg_balance_view;
      // The last required lookup; if it succeeds, all eleven views are non-null and the
      // constructor below receives them in field order.
      View xygBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (xygBalanceView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type makes this cast throw instead of
      // returning null.
      return new FragmentBuyXygBinding((LinearLayout) rootView, countView, loadingView,
          payChannelIconView, payChannelView, paymentLayout, privacyView, recyclerView, tipView,
          titleView, xygBalanceBgView, xygBalanceView);
    }
    // Runs only after a break, so id is the failed ID. getResourceName gives its full resource
    // name for the log, and the null return tells the caller that binding failed.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read countView under the name xygBalanceCountView. */
  public TextView getXygBalanceCountView() {
    return countView;
  }
}
