/*
 * Wraps an inflated layout with a LinearLayout root, giving typed access to a withdraw button,
 * amount and account texts, an icon and a card layout. bind looks up the five children in that
 * order, stops at the first one missing and throws a NullPointerException naming its id. When all
 * five are found it returns an instance built around the same root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class FragmentLiveWalletWithdrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * withdrawButton is the first child checked, so a layout lacking it is reported under that id
   * even if other children are also missing.
   */
  @NonNull
  public final SkyStateButton withdrawButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CardConstraintLayout cardLayout;

  private FragmentLiveWalletWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton withdrawButton, @NonNull TextView amountText,
      @NonNull TextView accountText, @NonNull AppCompatImageView icon,
      @NonNull CardConstraintLayout cardLayout) {
    this.rootView = rootView;
    this.withdrawButton = withdrawButton;
    this.amountText = amountText;
    this.accountText = accountText;
    this.icon = icon;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWalletWithdrawBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.withdrawButton;
      SkyStateButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.accountText;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException for any other root type, and it
      // runs only after every child lookup has passed.
      return new FragmentLiveWalletWithdrawBinding((LinearLayout) rootView, withdrawButton,
          amountText, accountText, icon, cardLayout);
    }
    // Example: with withdrawButton, amountText and accountText present and icon absent, id holds
    // R.id.icon here and cardLayout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
