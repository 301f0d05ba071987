/*
 * Gives typed access to the views of a fragment layout rooted in a ConstraintLayout, two of which
 * are included sub-layouts wrapped in their own binding classes. bind finds each required id in a
 * fixed order, binds each include as soon as it is found, and passes the results to the private
 * constructor. The first missing id is reported by resource name through Logger2.fail, and if that
 * call returns, bind yields null. Three getters expose toolbar, paymentLayout and reconnectView
 * under second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAugcCreatePaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A binding for the included layout under payment_layout, also reached through getBillLayout;
   * its own fields reach the children of that sub-layout.
   */
  @NonNull
  public final IncludeAugcCreatePaymentBillBinding paymentLayout;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final AppStyleButton reconnectView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final IncludeAugcCreatePaymentVipBinding vipLayout;

  @NonNull
  public final TextView messageView;

  /**
   * Private so every instance comes from bind. progressView and messageView are both TextView, so
   * swapping them in bind's call would compile yet bind each field to the other's view; the order
   * must stay in step.
   */
  private FragmentAugcCreatePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView,
      @NonNull IncludeAugcCreatePaymentBillBinding paymentLayout, @NonNull TextView progressView,
      @NonNull AppStyleButton reconnectView, @NonNull MaterialToolbar toolbar,
      @NonNull IncludeAugcCreatePaymentVipBinding vipLayout, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.paymentLayout = paymentLayout;
    this.progressView = progressView;
    this.reconnectView = reconnectView;
    this.toolbar = toolbar;
    this.vipLayout = vipLayout;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be this layout's inflated root and a ConstraintLayout, or the cast before
   * construction throws ClassCastException.
   */
  public static FragmentAugcCreatePaymentBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view
    missingId: {
      // image_view is looked up first, so it is the id reported whenever it is absent, regardless
      // of what else is missing.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      View paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }
      // Only the nested binding, not the raw include view, is passed on to the constructor.
      IncludeAugcCreatePaymentBillBinding binding_paymentLayout = IncludeAugcCreatePaymentBillBinding.bind(paymentLayout);

      id = R.id.progress_view;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.reconnect_view;
      AppStyleButton reconnectView = ViewBindings.findChildViewById(rootView, id);
      if (reconnectView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      View vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }
      IncludeAugcCreatePaymentVipBinding binding_vipLayout = IncludeAugcCreatePaymentVipBinding.bind(vipLayout);

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new FragmentAugcCreatePaymentBinding((ConstraintLayout) rootView, imageView,
          binding_paymentLayout, progressView, reconnectView, toolbar, binding_vipLayout, messageView);
    }
    // The message carries the full resource name, for example one ending in id/vip_layout, taken
    // from the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Only reached if Logger2.fail returns; callers then get null.
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }

  /** Callers read paymentLayout under the name billLayout. */
  @NonNull
  public IncludeAugcCreatePaymentBillBinding getBillLayout() {
    return paymentLayout;
  }

  /** Callers read reconnectView under the name retryView. */
  @NonNull
  public AppStyleButton getRetryView() {
    // Same AppStyleButton as reconnectView, so listeners set under either name attach to one
    // button.
    return reconnectView;
  }
}
