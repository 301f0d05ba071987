/*
 * Binds the views of R.layout.item_dialog_chat_ad_landscape_convert to typed final fields. inflate
 * builds that layout and hands its root to bind. bind looks up thirteen child ids beneath the root
 * in a fixed order and passes the views it finds to the private constructor. Because the
 * constructor is private, bind is the only way to get an instance, so each field is set once and
 * never changes afterwards.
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
import com.velvoto.crucio.ui.widget.ad.AdMediaFitBox;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemDialogChatAdLandscapeConvertBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; it is the layout's top view rather than an id
   * lookup result, and getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under R.id.ad_root_layout among the root's descendants, so it is an inner FrameLayout
   * and not the same object as rootView.
   */
  @NonNull
  public final FrameLayout adRootLayout;

  @NonNull
  public final AppCompatImageView channelView;

  @NonNull
  public final CardLinearLayout clickableLayout;

  @NonNull
  public final SkyStateImageView closeView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView iconView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final AdMediaFitBox mediaLayout;

  @NonNull
  public final SkyStateButton rewardEnterTextView;

  @NonNull
  public final FrameLayout shakeLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout videoLayout;

  private ItemDialogChatAdLandscapeConvertBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adRootLayout, @NonNull AppCompatImageView channelView,
      @NonNull CardLinearLayout clickableLayout, @NonNull SkyStateImageView closeView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView descView,
      @NonNull SimpleDraweeView iconView, @NonNull SimpleDraweeView imageView,
      @NonNull AdMediaFitBox mediaLayout, @NonNull SkyStateButton rewardEnterTextView,
      @NonNull FrameLayout shakeLayout, @NonNull TextView titleView,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.adRootLayout = adRootLayout;
    this.channelView = channelView;
    this.clickableLayout = clickableLayout;
    this.closeView = closeView;
    this.coverView = coverView;
    this.descView = descView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.mediaLayout = mediaLayout;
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
  public static ItemDialogChatAdLandscapeConvertBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root instead of parent, which
    // bind needs; passing parent still lets the inflater give that root layout params suited to
    // the parent.
    View root = inflater.inflate(R.layout.item_dialog_chat_ad_landscape_convert, parent, false);
    // Attaching happens here after inflation, so the view added to parent is the same root the
    // returned binding holds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogChatAdLandscapeConvertBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that came back null,
    // and the code after the block can name it.
    int id;
    // Lookups stop at the first miss. If ad_cover_view is absent while the three ids before it
    // resolve, ad_cover_view is reported even when later ids are missing too.
    missingId: {
      id = R.id.ad_channel_view;
      AppCompatImageView channelView = ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      CardLinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.ad_cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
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

      id = R.id.ad_media_layout;
      AdMediaFitBox mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.ad_reward_enter_text_view;
      SkyStateButton rewardEnterTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardEnterTextView == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout, and it
      // is reached only after all thirteen lookups succeed.
      return new ItemDialogChatAdLandscapeConvertBinding((FrameLayout) rootView, adRootLayout,
          channelView, clickableLayout, closeView, coverView, descView, iconView, imageView,
          mediaLayout, rewardEnterTextView, shakeLayout, titleView, videoLayout);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns normally, in which case bind yields null.
    return null;
  }
}
