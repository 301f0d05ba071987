/*
 * Inflates the item_buy_xyg layout and keeps references to its CardFrameLayout root, label and
 * subtitle text views, the CyveNia title and a corner view. inflate resolves label, subtitle,
 * title, then corner, and stops at the first id not found, logging its resource name and returning
 * null. The three-argument overload may attach the inflated root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Binds a purchase option item. titleView is a CyveNia, not a plain TextView.
 */
public final class ItemBuyXygBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final CyveNia titleView;

  @NonNull
  public final View cornerView;

  private ItemBuyXygBinding(@NonNull CardFrameLayout rootView, @NonNull TextView labelView,
      @NonNull TextView subtitleView, @NonNull CyveNia titleView, @NonNull View cornerView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.cornerView = cornerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemBuyXygBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated with attachToRoot false, so the returned view is the layout's own root and not
    // parent.
    View rootView = inflater.inflate(R.layout.item_buy_xyg, parent, false);
    int id;
    missingId: {
      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      // Because the lookup is generic, a view under title_view that is not a CyveNia fails with
      // ClassCastException at this assignment instead of yielding null.
      CyveNia titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.corner_view;
      View cornerView = ViewBindings.findChildViewById(rootView, id);
      if (cornerView == null) {
        break missingId;
      }

      // The root element must be a CardFrameLayout for the cast to hold.
      return new ItemBuyXygBinding((CardFrameLayout) rootView, labelView, subtitleView, titleView, cornerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view, for example ending in id/corner_view when only the
    // corner is absent.
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemBuyXygBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemBuyXygBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
