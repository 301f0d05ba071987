/*
 * Gives typed access to the item_vip_payment layout: a card content layout and label, number,
 * price and title texts under a FrameLayout root. inflate resolves those five children in order
 * and returns null after logging the first missing one. The three-argument inflate wraps it and
 * can also attach the result to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemVipPaymentBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final CardLinearLayout contentLayout;

  public final TextView labelView;

  public final TextView numberView;

  public final TextView priceView;

  public final TextView titleView;

  private ItemVipPaymentBinding(FrameLayout rootView,
      CardLinearLayout contentLayout, TextView labelView,
      TextView numberView, TextView priceView, TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelView = labelView;
    this.numberView = numberView;
    this.priceView = priceView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemVipPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Always inflated unattached; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_vip_payment, parent, false);
    // Lives outside the block so the error path can report which id was last looked up.
    int id;
    missingId: {
      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.number_view;
      TextView numberView = ViewBindings.findChildViewById(root, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(root, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemVipPaymentBinding((FrameLayout) root, contentLayout, labelView, numberView,
          priceView, titleView);
    }
    // Only a break reaches here. With price_view missing, id is R.id.price_view, its resource name
    // is logged, and null is returned.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id))
    );
    return null;
  }

  /**
   * Inflates through the two-argument method, which never attaches the view.
   */
  public static ItemVipPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemVipPaymentBinding binding = inflate(inflater, parent);
    // When attachToParent is true, the root is added to parent afterwards, so parent must be
    // non-null in that case.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
