/*
 * Inflates item_dialog_chat_ad_portrait_gm, a FrameLayout-rooted ad item, and holds references to
 * thirteen children. These are the channel, close, icon, image and shake views; the title and
 * description texts; the clickable, container and video layouts; the reward-enter button; the
 * action button; and a creative view. Unlike the landscape binding, this one has no cover view and
 * no media box. The static inflate method is the only factory and stops at the first ID it cannot
 * find. The trailing getters are aliases for existing fields, and two of them return the same
 * containerLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemDialogChatAdPortraitGmBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView channelView;

  @NonNull
  public final FrameLayout clickableLayout;

  @NonNull
  public final SkyStateImageView closeView;

  @NonNull
  public final CardFrameLayout containerLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton rewardEnterTextView;

  @NonNull
  public final SimpleDraweeView shakeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final View creativeView;

  /**
   * Only inflate calls this, after every one of the thirteen lookups has returned non-null.
   */
  private ItemDialogChatAdPortraitGmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView channelView, @NonNull FrameLayout clickableLayout,
      @NonNull SkyStateImageView closeView, @NonNull CardFrameLayout containerLayout,
      @NonNull TextView descView, @NonNull SimpleDraweeView iconView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton rewardEnterTextView,
      @NonNull SimpleDraweeView shakeView, @NonNull TextView titleView,
      @NonNull FrameLayout videoLayout, @NonNull TextView actionButton, @NonNull View creativeView) {
    this.rootView = rootView;
    this.channelView = channelView;
    this.clickableLayout = clickableLayout;
    this.closeView = closeView;
    this.containerLayout = containerLayout;
    this.descView = descView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.rewardEnterTextView = rewardEnterTextView;
    this.shakeView = shakeView;
    this.titleView = titleView;
    this.videoLayout = videoLayout;
    this.actionButton = actionButton;
    this.creativeView = creativeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without being attached to parent, so the caller must attach it. The
   * method returns null when a required child is missing and Logger2.fail returns.
   */
  public static ItemDialogChatAdPortraitGmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_dialog_chat_ad_portrait_gm, parent, false);
    int id;
    // Each step stores the ID in id before searching, so on a break id names the first absent
    // view. For example, with ad_channel_view through ad_desc_view present and ad_icon_view
    // absent, id holds R.id.ad_icon_view.
    missingId: {
      id = R.id.ad_channel_view;
      AppCompatImageView channelView = ViewBindings.findChildViewById(root, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      FrameLayout clickableLayout = ViewBindings.findChildViewById(root, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView closeView = ViewBindings.findChildViewById(root, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.ad_container_layout;
      CardFrameLayout containerLayout = ViewBindings.findChildViewById(root, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.ad_icon_view;
      SimpleDraweeView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ad_reward_enter_text_view;
      SkyStateButton rewardEnterTextView = ViewBindings.findChildViewById(root, id);
      if (rewardEnterTextView == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView shakeView = ViewBindings.findChildViewById(root, id);
      if (shakeView == null) {
        break missingId;
      }

      id = R.id.ad_title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(root, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      // As a plain View, creative_view can be any view class in the layout; only its absence fails
      // the lookup.
      id = R.id.creative_view;
      View creativeView = ViewBindings.findChildViewById(root, id);
      if (creativeView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. The arguments follow the constructor's order
      // exactly, which matters because iconView, imageView and shakeView share the
      // SimpleDraweeView type and a swap would still compile.
      return new ItemDialogChatAdPortraitGmBinding((FrameLayout) root, channelView, clickableLayout, closeView, containerLayout, descView, iconView, imageView, rewardEnterTextView, shakeView, titleView, videoLayout, actionButton, creativeView);
    }
    // Converts the failing ID into its resource name so the logged message names the view.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read iconView under the name sourceIconView. */
  @NonNull
  public SimpleDraweeView getSourceIconView() {
    return iconView;
  }

  /** Callers read containerLayout under the name cardLayout. */
  @NonNull
  public CardFrameLayout getCardLayout() {
    return containerLayout;
  }

  /** Callers read containerLayout under the name adContainer. */
  @NonNull
  public CardFrameLayout getAdContainer() {
    // Gives the same object as getCardLayout; both names refer to one containerLayout.
    return containerLayout;
  }

  /** Callers read channelView under the name logoView. */
  @NonNull
  public AppCompatImageView getLogoView() {
    return channelView;
  }
}
