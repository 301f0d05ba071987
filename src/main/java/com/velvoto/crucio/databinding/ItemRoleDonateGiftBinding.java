/*
 * Binds the views of one gift item layout, whose root is a card, to typed fields for the title,
 * subtitle, image, corner frame, button and price text. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, and passes it to bind. bind resolves each child
 * id in turn and builds the binding only once all six are found. Several fields are looked up
 * under ids with other names, such as titleText under giftTitleText and image under gift_image.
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
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cornerlayout.CornerFrameLayout;

public final class ItemRoleDonateGiftBinding implements ViewBinding {
  @NonNull
  public final CardConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final CornerFrameLayout cornerLayout;

  @NonNull
  public final CyveNia button;

  @NonNull
  public final TextView priceText;

  private ItemRoleDonateGiftBinding(@NonNull CardConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull SimpleDraweeView image, @NonNull CornerFrameLayout cornerLayout,
      @NonNull CyveNia button, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.image = image;
    this.cornerLayout = cornerLayout;
    this.button = button;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public CardConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDonateGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the item root. parent must be non-null
    // whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_role_donate_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleDonateGiftBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first absent view,
    // which the error message then reports.
    missingId: {
      id = R.id.giftTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.gift_image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.cornerLayout;
      CornerFrameLayout cornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cornerLayout == null) {
        break missingId;
      }

      // button is looked up as donateButton. The view under that id must be a CyveNia, or the
      // assignment throws ClassCastException.
      id = R.id.donateButton;
      CyveNia button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // This also requires the root view itself to be a CardConstraintLayout; any other type
      // throws ClassCastException.
      return new ItemRoleDonateGiftBinding((CardConstraintLayout) rootView, titleText, subtitleText,
          image, cornerLayout, button, priceText);
    }
    // A missing view surfaces here as a NullPointerException carrying its resource name, never as
    // a null field in the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
