/*
 * Binds the item_self_live_decoration_avatar_page layout under a RelativeLayout root. The bound
 * views include a LiveAvatarWidgetView, a name text, a card container, an action button, a
 * description and a state view. inflate produces the tree and forwards it to bind. bind looks up
 * the six children in order and throws as soon as one is absent, so the constructor only ever
 * receives found views.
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

import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemSelfLiveDecorationAvatarPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LiveAvatarWidgetView avatarView;

  /**
   * Filled from the view with id titleText, so the field name and the layout id differ.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View stateView;

  private ItemSelfLiveDecorationAvatarPageBinding(@NonNull RelativeLayout rootView,
      @NonNull LiveAvatarWidgetView avatarView, @NonNull TextView nameText,
      @NonNull CardFrameLayout cardLayout, @NonNull SkyStateButton actionButton,
      @NonNull TextView descriptionText, @NonNull View stateView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.cardLayout = cardLayout;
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
  public static ItemSelfLiveDecorationAvatarPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_self_live_decoration_avatar_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelfLiveDecorationAvatarPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatarView;
      LiveAvatarWidgetView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The lookup uses R.id.titleText even though the result is stored as nameText.
      id = R.id.titleText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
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

      // The root is cast to RelativeLayout, so the layout must have that root type or
      // ClassCastException is thrown.
      return new ItemSelfLiveDecorationAvatarPageBinding((RelativeLayout) rootView, avatarView,
          nameText, cardLayout, actionButton, descriptionText, stateView);
    }
    // Only reached after a break. If cardLayout is the first absent child, the message ends with a
    // name of the form package:id/cardLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
