/*
 * Wraps an inflated layout whose root is a FrameLayout, holding typed references to a banner
 * image, a content layout, balance and coin texts with a coin icon, a price text, a recharge
 * button, a list, a card layout and a confirm button. bind is the only way to build it. It
 * resolves the ten children in declaration order, stops at the first one absent from the tree and
 * turns that id into a NullPointerException message. Otherwise it returns the filled instance
 * around the same root view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class FragmentLiveWalletRechargeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView banner;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final AppCompatImageView coinIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final AppStyleButton rechargeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardConstraintLayout cardLayout;

  @NonNull
  public final CyveNia confirmButton;

  private FragmentLiveWalletRechargeBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView banner, @NonNull LinearLayout contentLayout,
      @NonNull TextView balanceText, @NonNull TextView coinText,
      @NonNull AppCompatImageView coinIcon, @NonNull TextView priceText,
      @NonNull AppStyleButton rechargeButton, @NonNull RecyclerView recyclerView,
      @NonNull CardConstraintLayout cardLayout, @NonNull CyveNia confirmButton) {
    this.rootView = rootView;
    this.banner = banner;
    this.contentLayout = contentLayout;
    this.balanceText = balanceText;
    this.coinText = coinText;
    this.coinIcon = coinIcon;
    this.priceText = priceText;
    this.rechargeButton = rechargeButton;
    this.recyclerView = recyclerView;
    this.cardLayout = cardLayout;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveWalletRechargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.banner;
      SimpleDraweeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The lookup uses the id content_layout while the field is named contentLayout, so a rename
      // on either side must keep the two paired.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.coinText;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.coinIcon;
      AppCompatImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rechargeButton;
      // AppStyleButton and CyveNia come from other packages; findChildViewById returns the view as
      // the local variable's type, so a child with the right id but another class fails with
      // ClassCastException rather than taking the missing-view path.
      AppStyleButton rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      CyveNia confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root passed in must be a FrameLayout for this cast, and the same object is what
      // getRoot later returns.
      return new FragmentLiveWalletRechargeBinding((FrameLayout) rootView, banner, contentLayout,
          balanceText, coinText, coinIcon, priceText, rechargeButton, recyclerView, cardLayout,
          confirmButton);
    }
    // For example, if banner through priceText are all present but rechargeButton is not, the
    // block is left with id set to R.id.rechargeButton and only that name appears in the message;
    // recyclerView, cardLayout and confirmButton are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
