/*
 * Binds a RelativeLayout-rooted mount store item: name and price texts, a card frame, an image, an
 * action button and a state view. inflate builds the layout and hands it to bind. bind resolves
 * the six children in a fixed order and throws with the resource name of the first id it cannot
 * find. The sound wave binding has the same fields, types and lookup ids in the same order and
 * differs only in the layout inflate loads.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import com.velvoto.crucio.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemLiveDecorationStoreMountPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View stateView;

  private ItemLiveDecorationStoreMountPageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameText, @NonNull CardFrameLayout cardLayout,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton actionButton,
      @NonNull TextView priceText, @NonNull View stateView) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.cardLayout = cardLayout;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.priceText = priceText;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveDecorationStoreMountPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent's layout params but left unattached; attaching happens only below and
    // requires a non-null parent.
    View root = inflater.inflate(2131559169, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDecorationStoreMountPageBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves it holding the id of the absent view.
    int id;
    missingId: {
      id = 2131362517;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362959;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // imageView reuses the id that the background item binding reads as backgroundImage.
      id = 2131362964;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // actionButton and priceText share their numeric ids with the avatar and appearance store
      // bindings.
      id = 2131364947;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131365188;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with state_view passes this check.
      id = R.id.state_view;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires a RelativeLayout root.
      return new ItemLiveDecorationStoreMountPageBinding((RelativeLayout) rootView, nameText,
          cardLayout, imageView, actionButton, priceText, stateView);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
