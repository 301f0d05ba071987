/*
 * Binds the views of R.layout.item_dialog_chat_ad_portrait_convert to typed final fields. inflate
 * builds the layout and passes its root to bind. bind searches beneath that root for eleven ids in
 * a fixed order, quitting at the first one not found. If all are found, the private constructor
 * stores them and the root, so bind is the sole source of instances and the fields never change.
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

public final class ItemDialogChatAdPortraitConvertBinding implements ViewBinding {
  /**
   * The root view handed to bind, cast to FrameLayout, and the value getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adRootLayout;

  @NonNull
  public final AppCompatImageView channelView;

  /**
   * Typed as CardFrameLayout, so the view under ad_clickable_layout in this layout must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardFrameLayout clickableLayout;

  @NonNull
  public final SkyStateImageView closeView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton rewardEnterTextView;

  @NonNull
  public final FrameLayout shakeLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Private and called only from bind once every lookup has produced a non-null view.
   */
  private ItemDialogChatAdPortraitConvertBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adRootLayout, @NonNull AppCompatImageView channelView,
      @NonNull CardFrameLayout clickableLayout, @NonNull SkyStateImageView closeView,
      @NonNull TextView descView, @NonNull SimpleDraweeView iconView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton rewardEnterTextView,
      @NonNull FrameLayout shakeLayout, @NonNull TextView titleView,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.adRootLayout = adRootLayout;
    this.channelView = channelView;
    this.clickableLayout = clickableLayout;
    this.closeView = closeView;
    this.descView = descView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.rewardEnterTextView = rewardEnterTextView;
    this.shakeLayout = shakeLayout;
    this.titleView = titleView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogChatAdPortraitConvertBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind, while parent
    // still supplies matching layout params; attaching is left to the step below.
    View root = inflater.inflate(R.layout.item_dialog_chat_ad_portrait_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogChatAdPortraitConvertBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it identifies the id whose view was
    // not found.
    int id;
    // Order decides what is reported. With both ad_desc_view and ad_title_view missing, only
    // ad_desc_view appears in the message because it is searched first.
    missingId: {
      id = R.id.ad_channel_view;
      AppCompatImageView channelView = ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      CardFrameLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.ad_icon_view;
      SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ad_reward_enter_text_view;
      SkyStateButton rewardEnterTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardEnterTextView == null) {
        break missingId;
      }

      // Searched among the root's descendants, so this names an inner FrameLayout distinct from
      // the root passed to bind.
      id = R.id.ad_root_layout;
      FrameLayout adRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (adRootLayout == null) {
        break missingId;
      }

      id = R.id.ad_shake_layout;
      FrameLayout shakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shakeLayout == null) {
        break missingId;
      }

      id = R.id.ad_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout, and it
      // runs only once all eleven views are found.
      return new ItemDialogChatAdPortraitConvertBinding((FrameLayout) rootView, adRootLayout,
          channelView, clickableLayout, closeView, descView, iconView, imageView,
          rewardEnterTextView, shakeLayout, titleView, videoLayout);
    }
    // Resolves the failing id to its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when Logger2.fail returns, leaving the caller with null.
    return null;
  }
}
