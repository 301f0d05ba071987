/*
 * Binds a RelativeLayout-rooted sound wave store item: name and price texts, a card frame, an
 * image, an action button and a state view. inflate creates the layout and passes it to bind. bind
 * finds the six children in order, returning a binding only if every one exists, and otherwise
 * throws a NullPointerException naming the first id not found. Its fields and lookup ids match the
 * mount binding one for one, so the layout loaded by inflate is what tells the two apart.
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

public final class ItemLiveDecorationStoreSoundWavePageBinding implements ViewBinding {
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

  private ItemLiveDecorationStoreSoundWavePageBinding(@NonNull RelativeLayout rootView,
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
  public static ItemLiveDecorationStoreSoundWavePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached; addView runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(2131559170, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDecorationStoreSoundWavePageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still identifies the missing view.
    int id;
    missingId: {
      // Lookups run in field order; with several views absent, only the earliest one in this
      // sequence is reported.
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

      id = 2131362964;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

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

      // state_view comes from this package's R class and is typed as View, so its widget class is
      // never checked.
      id = R.id.state_view;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Every lookup passed; the cast requires the root to be a RelativeLayout.
      return new ItemLiveDecorationStoreSoundWavePageBinding((RelativeLayout) rootView, nameText,
          cardLayout, imageView, actionButton, priceText, stateView);
    }
    // getResourceName gives the failing id's resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
