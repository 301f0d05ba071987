/*
 * Binds the item_self_live_decoration_appearance_page layout under a FrameLayout root. The bound
 * views are a card container, a title, a LiveEntranceView preview, an action button, a description
 * and a state view. inflate builds the tree and passes its root to bind. bind resolves the six
 * children in the order they are declared and throws at the first one missing, so the returned
 * object never holds a null child.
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

import com.velvoto.crucio.R;
import com.velvoto.crucio.live.view.LiveEntranceView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class ItemSelfLiveDecorationAppearancePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardRelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LiveEntranceView entranceView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView descriptionText;

  /**
   * Typed as a plain View, so any kind of view carrying the state_view id satisfies bind.
   */
  @NonNull
  public final View stateView;

  private ItemSelfLiveDecorationAppearancePageBinding(@NonNull FrameLayout rootView,
      @NonNull CardRelativeLayout contentLayout, @NonNull TextView titleText,
      @NonNull LiveEntranceView entranceView, @NonNull SkyStateButton actionButton,
      @NonNull TextView descriptionText, @NonNull View stateView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.entranceView = entranceView;
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelfLiveDecorationAppearancePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not the parent, comes back; addView then attaches it
    // if requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_self_live_decoration_appearance_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelfLiveDecorationAppearancePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // content_layout is the same R id constant used by the wallet recharge item; each bind
      // searches only its own rootView, so the shared id does not clash.
      id = R.id.content_layout;
      CardRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.entranceView;
      LiveEntranceView entranceView = ViewBindings.findChildViewById(rootView, id);
      if (entranceView == null) {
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

      // The cast expects the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemSelfLiveDecorationAppearancePageBinding((FrameLayout) rootView, contentLayout,
          titleText, entranceView, actionButton, descriptionText, stateView);
    }
    // id holds the first failed lookup. If entranceView is absent, the message ends with a name of
    // the form package:id/entranceView and the later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
