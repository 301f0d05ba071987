/*
 * Binds item_pay_collection_gift2, whose top element is a CardFrameLayout holding fans value, gift
 * name, gift image, a second CardFrameLayout as the mask, a CyveNia price view and tips. Inflate
 * resolves the six children in that order and constructs the binding only when every lookup
 * succeeds. The first absent id is named through Logger2.i and null is returned. No overload
 * attaches to a parent.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemPayCollectionGift2Binding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView fansValueView;

  @NonNull
  public final TextView giftNameView;

  @NonNull
  public final SimpleDraweeView giftView;

  @NonNull
  public final CardFrameLayout maskView;

  @NonNull
  public final CyveNia priceView;

  @NonNull
  public final TextView tipsView;

  private ItemPayCollectionGift2Binding(@NonNull CardFrameLayout rootView,
      @NonNull TextView fansValueView, @NonNull TextView giftNameView,
      @NonNull SimpleDraweeView giftView, @NonNull CardFrameLayout maskView,
      @NonNull CyveNia priceView, @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.fansValueView = fansValueView;
    this.giftNameView = giftNameView;
    this.giftView = giftView;
    this.maskView = maskView;
    this.priceView = priceView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemPayCollectionGift2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_pay_collection_gift2, parent, false);
    // id holds the id of the lookup under way, so the log names the first missing child. If
    // gift_view is absent, for example, mask_view, price_view and tips_view are never searched.
    int id;
    missingId: {
      id = R.id.fans_value_view;
      TextView fansValueView = ViewBindings.findChildViewById(root, id);
      if (fansValueView == null) {
        break missingId;
      }

      id = R.id.gift_name_view;
      TextView giftNameView = ViewBindings.findChildViewById(root, id);
      if (giftNameView == null) {
        break missingId;
      }

      id = R.id.gift_view;
      SimpleDraweeView giftView = ViewBindings.findChildViewById(root, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      // ViewBindings.findChildViewById searches the root's children rather than the root itself.
      // So mask_view must be a descendant CardFrameLayout, not the root CardFrameLayout.
      CardFrameLayout maskView = ViewBindings.findChildViewById(root, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.price_view;
      CyveNia priceView = ViewBindings.findChildViewById(root, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(root, id);
      if (tipsView == null) {
        break missingId;
      }

      // The root is cast to CardFrameLayout, so the layout's top element must be one. Otherwise
      // ClassCastException is thrown here.
      return new ItemPayCollectionGift2Binding((CardFrameLayout) root, fansValueView, giftNameView,
          giftView, maskView, priceView, tipsView);
    }
    Logger2.i("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
