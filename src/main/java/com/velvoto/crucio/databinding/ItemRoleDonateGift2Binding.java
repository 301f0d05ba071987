/*
 * Binds the item_role_donate_gift2 layout, whose root is a CardFrameLayout, to its gift image,
 * name, price, tips, value, mask and selection views. inflate inflates the layout detached and
 * resolves eight child ids in a fixed order, each assignment casting to the declared widget type.
 * Once all are found it builds the binding; at the first missing id it logs that id's resource
 * name and returns null. The getters at the end return existing fields under other names, so both
 * names reach the same view objects.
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

public final class ItemRoleDonateGift2Binding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final TextView fansValueView;

  @NonNull
  public final TextView giftNameView;

  @NonNull
  public final SimpleDraweeView giftView;

  /**
   * A second CardFrameLayout inside the root, distinct from rootView.
   */
  @NonNull
  public final CardFrameLayout maskView;

  @NonNull
  public final CyveNia priceView;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final TextView boostValueView;

  /**
   * Typed as plain View, so the selected_view element may be any widget.
   */
  @NonNull
  public final View selectedView;

  private ItemRoleDonateGift2Binding(@NonNull CardFrameLayout rootView,
      @NonNull TextView fansValueView, @NonNull TextView giftNameView,
      @NonNull SimpleDraweeView giftView, @NonNull CardFrameLayout maskView,
      @NonNull CyveNia priceView, @NonNull TextView tipsView, @NonNull TextView boostValueView, @NonNull View selectedView) {
    this.rootView = rootView;
    this.fansValueView = fansValueView;
    this.giftNameView = giftNameView;
    this.giftView = giftView;
    this.maskView = maskView;
    this.priceView = priceView;
    this.tipsView = tipsView;
    this.boostValueView = boostValueView;
    this.selectedView = selectedView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDonateGift2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflating with attachToParent false leaves the tree detached; parent, if given, only
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_role_donate_gift2, parent, false);
    int id;
    // Each failed lookup breaks out of this block with id still holding the failed id. For
    // example, a layout without tips_view leaves id equal to R.id.tips_view, and boost_value_view
    // and selected_view are never looked up.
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
      CardFrameLayout maskView = ViewBindings.findChildViewById(root, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.price_view;
      // price_view must be a CyveNia. Assigning a view of another type here throws
      // ClassCastException.
      CyveNia priceView = ViewBindings.findChildViewById(root, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(root, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.boost_value_view;
      TextView boostValueView = ViewBindings.findChildViewById(root, id);
      if (boostValueView == null) {
        break missingId;
      }

      id = R.id.selected_view;
      // With a plain View target this lookup only checks that the view is present, never its type.
      View selectedView = ViewBindings.findChildViewById(root, id);
      if (selectedView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardFrameLayout.
      return new ItemRoleDonateGift2Binding((CardFrameLayout) root, fansValueView, giftNameView,
          giftView, maskView, priceView, tipsView, boostValueView, selectedView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the log shows
    // which view was missing.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read priceView under the name priceButton. */
  @NonNull
  public CyveNia getPriceButton() {
    // Returns the same instance as priceView, so changes made through either name affect one view.
    return priceView;
  }

  /** Callers read giftNameView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return giftNameView;
  }

  /** Callers read giftView under the name giftImageView. */
  @NonNull
  public SimpleDraweeView getGiftImageView() {
    return giftView;
  }
}
