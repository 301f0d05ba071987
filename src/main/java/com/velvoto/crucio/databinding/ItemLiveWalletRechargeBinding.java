/*
 * Binds the item_live_wallet_recharge layout, exposing nine of its child views as fields under a
 * FrameLayout root. inflate creates the tree and passes it to bind. bind looks the children up in
 * a fixed order and stops at the first one that is missing. Seven children arrive through the
 * private constructor. rewardKeyView and labelView are stored on the new object just afterwards,
 * so every field is filled before bind returns.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardConstraintLayout;

public final class ItemLiveWalletRechargeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout bonusLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  /**
   * Not final and not set by the constructor; bind assigns it right after construction. Since the
   * constructor is private and bind is the only caller, a binding from bind or inflate has it
   * filled.
   */
  @NonNull
  public TextView rewardKeyView;

  /**
   * Assigned in bind together with rewardKeyView, after the constructor has run.
   */
  @NonNull
  public TextView labelView;

  private ItemLiveWalletRechargeBinding(@NonNull FrameLayout rootView,
      @NonNull CardConstraintLayout contentLayout, @NonNull LinearLayout bonusLayout,
      @NonNull TextView priceText, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bonusLayout = bonusLayout;
    this.priceText = priceText;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveWalletRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params; attaching is done by hand so that bind
    // sees the layout root and not the parent. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_live_wallet_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveWalletRechargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_layout;
      CardConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bonusLayout;
      LinearLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // titleText is looked up under the id rechargeTitleText, so the field name and the layout id
      // differ; renaming either one means keeping this line in step.
      id = R.id.rechargeTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.reward_key_view;
      TextView rewardKeyView = ViewBindings.findChildViewById(rootView, id);
      if (rewardKeyView == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      ItemLiveWalletRechargeBinding binding = new ItemLiveWalletRechargeBinding(
          (FrameLayout) rootView, contentLayout, bonusLayout, priceText, iconImage, titleText,
          subtitleText, amountText);
      binding.rewardKeyView = rewardKeyView;
      binding.labelView = labelView;
      return binding;
    }
    // Reached only through a break, with id holding the first lookup that failed. For example, if
    // bonusLayout and priceText are both absent, only bonusLayout is reported, and the message
    // ends with a resource name of the form package:id/bonusLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
