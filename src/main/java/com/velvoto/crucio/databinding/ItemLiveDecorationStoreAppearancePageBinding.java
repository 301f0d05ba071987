/*
 * Binds a FrameLayout-rooted store item made of a card container, a title, an entrance view, an
 * action button, a subtitle and a state view. inflate creates the layout and routes it through
 * bind. bind resolves the six children in order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Two ids are read from R classes and
 * the rest are numeric values, several of which the other store bindings also use.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.velvoto.crucio.live.view.LiveEntranceView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class ItemLiveDecorationStoreAppearancePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardRelativeLayout cardLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LiveEntranceView entranceView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View stateView;

  private ItemLiveDecorationStoreAppearancePageBinding(@NonNull FrameLayout rootView,
      @NonNull CardRelativeLayout cardLayout, @NonNull TextView titleText,
      @NonNull LiveEntranceView entranceView, @NonNull SkyStateButton actionButton,
      @NonNull TextView subtitleText, @NonNull View stateView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.titleText = titleText;
    this.entranceView = entranceView;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveDecorationStoreAppearancePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent's layout params but unattached; addView runs only on request and needs
    // a non-null parent.
    View root = inflater.inflate(2131559167, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDecorationStoreAppearancePageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the absent view.
    int id;
    missingId: {
      // This id is read from com.dalrilor.ad.R, while state_view below comes from this package's R
      // class.
      id = R.id.content_layout;
      CardRelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131362517;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362760;
      LiveEntranceView entranceView = ViewBindings.findChildViewById(rootView, id);
      if (entranceView == null) {
        break missingId;
      }

      // actionButton and subtitleText use the same numeric ids that the avatar, mount and sound
      // wave store bindings use for actionButton and priceText.
      id = 2131364947;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131365188;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // stateView is typed as plain View, so a widget of any class with this id passes; only its
      // absence fails.
      id = com.velvoto.crucio.R.id.state_view;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Every lookup passed; the cast requires the root to be a FrameLayout.
      return new ItemLiveDecorationStoreAppearancePageBinding((FrameLayout) rootView, cardLayout,
          titleText, entranceView, actionButton, subtitleText, stateView);
    }
    // The stored id becomes its resource name so the exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
