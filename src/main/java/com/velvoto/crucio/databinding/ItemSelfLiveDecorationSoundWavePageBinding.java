/*
 * Binds the item_self_live_decoration_sound_wave_page layout under a RelativeLayout root, giving
 * typed access to a title, a card container, a cover image, an action button, a description and a
 * state view. inflate builds the tree and hands it to bind. bind looks each child up in turn and
 * throws at the first that is absent, so the constructor never sees a missing view.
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

public final class ItemSelfLiveDecorationSoundWavePageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardFrameLayout cardLayout;

  /**
   * Filled from the coverImage id, the same id the mount page item reads into its mountImage
   * field.
   */
  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View stateView;

  private ItemSelfLiveDecorationSoundWavePageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull CardFrameLayout cardLayout,
      @NonNull SimpleDraweeView coverImage, @NonNull SkyStateButton actionButton,
      @NonNull TextView descriptionText, @NonNull View stateView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardLayout = cardLayout;
    this.coverImage = coverImage;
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
  public static ItemSelfLiveDecorationSoundWavePageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so bind receives the layout root; an attachToParent of true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_self_live_decoration_sound_wave_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelfLiveDecorationSoundWavePageBinding bind(@NonNull View rootView) {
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

      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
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

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ItemSelfLiveDecorationSoundWavePageBinding((RelativeLayout) rootView, titleText,
          cardLayout, coverImage, actionButton, descriptionText, stateView);
    }
    // id holds the first lookup that returned null. A missing descriptionText gives a message
    // ending in a name of the form package:id/descriptionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
