/*
 * Binds the item_self_live_decoration_mount_page layout under a RelativeLayout root, exposing a
 * title, a card container, an image, an action button, a description and a state view. inflate
 * builds the tree and passes it to bind. bind checks the six children in order and throws at the
 * first gap, so a returned binding has every field set.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemSelfLiveDecorationMountPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardFrameLayout cardLayout;

  /**
   * Filled from the view with id coverImage, so the field name and the layout id differ.
   */
  @NonNull
  public final SimpleDraweeView mountImage;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View stateView;

  private ItemSelfLiveDecorationMountPageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull CardFrameLayout cardLayout,
      @NonNull SimpleDraweeView mountImage, @NonNull SkyStateButton actionButton,
      @NonNull TextView descriptionText, @NonNull View stateView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardLayout = cardLayout;
    this.mountImage = mountImage;
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelfLiveDecorationMountPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the return value; addView then attaches it only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_self_live_decoration_mount_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelfLiveDecorationMountPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // coverImage is the id searched for here, and the result becomes mountImage.
      id = R.id.coverImage;
      SimpleDraweeView mountImage = ViewBindings.findChildViewById(rootView, id);
      if (mountImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.state_view;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout, or the cast throws.
      return new ItemSelfLiveDecorationMountPageBinding((RelativeLayout) rootView, titleText,
          cardLayout, mountImage, actionButton, descriptionText, stateView);
    }
    // id holds the first missing child. For instance, an absent actionButton yields a message
    // ending in a name of the form package:id/actionButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
