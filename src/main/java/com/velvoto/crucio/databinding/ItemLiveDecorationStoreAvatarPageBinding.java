/*
 * Binds a RelativeLayout-rooted avatar store item: an avatar widget, name and price texts, a card
 * frame, an action button and a state view. inflate hands the new layout to bind. bind finds all
 * six children in a fixed order, stops at the first null result and throws with that id's resource
 * name. Every id except state_view is a numeric value, and nameText, actionButton and priceText
 * reuse the ids the appearance binding reads as titleText, actionButton and subtitleText.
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

import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemLiveDecorationStoreAvatarPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LiveAvatarWidgetView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View stateView;

  private ItemLiveDecorationStoreAvatarPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveAvatarWidgetView avatarView, @NonNull TextView nameText,
      @NonNull CardFrameLayout cardLayout, @NonNull SkyStateButton actionButton,
      @NonNull TextView priceText, @NonNull View stateView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.cardLayout = cardLayout;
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
  public static ItemLiveDecorationStoreAvatarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131559168, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveDecorationStoreAvatarPageBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = 2131362066;
      // Lookups run in field order, so when several views are absent only the earliest is
      // reported, starting with avatarView.
      LiveAvatarWidgetView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131362517;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362959;
      // Here the card is a CardFrameLayout, whereas the appearance binding reads a
      // CardRelativeLayout under a different id.
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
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

      // state_view comes from this package's R class and is typed as View, so only its absence
      // fails, never its class.
      id = R.id.state_view;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new ItemLiveDecorationStoreAvatarPageBinding((RelativeLayout) rootView, avatarView,
          nameText, cardLayout, actionButton, priceText, stateView);
    }
    // getResourceName maps the failing id to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
