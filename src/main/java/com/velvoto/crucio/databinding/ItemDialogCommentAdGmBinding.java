/*
 * Inflates item_dialog_comment_ad_gm, a FrameLayout-rooted ad item, and keeps references to eleven
 * children. These are the channel, close, icon, image and shake views; the description text; the
 * clickable, container, info and video layouts; and a title view typed as SkyStateButton rather
 * than TextView. The static inflate method is the only way to create the binding and stops at the
 * first missing ID. The six getters at the end return existing fields under other names;
 * getCardLayout and getAdContentLayout both return containerLayout.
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

public final class ItemDialogCommentAdGmBinding implements ViewBinding {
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
  public final FrameLayout infoLayout;

  @NonNull
  public final SimpleDraweeView shakeView;

  @NonNull
  public final SkyStateButton titleView;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Private and reached only from inflate after all eleven children are found, so no field can be
   * null.
   */
  private ItemDialogCommentAdGmBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView channelView, @NonNull FrameLayout clickableLayout,
      @NonNull SkyStateImageView closeView, @NonNull CardFrameLayout containerLayout,
      @NonNull TextView descView, @NonNull SimpleDraweeView iconView,
      @NonNull SimpleDraweeView imageView, @NonNull FrameLayout infoLayout,
      @NonNull SimpleDraweeView shakeView, @NonNull SkyStateButton titleView,
      @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.channelView = channelView;
    this.clickableLayout = clickableLayout;
    this.closeView = closeView;
    this.containerLayout = containerLayout;
    this.descView = descView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.infoLayout = infoLayout;
    this.shakeView = shakeView;
    this.titleView = titleView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so attaching getRoot() is the caller's job. The method
   * returns null if a child is missing and Logger2.fail returns.
   */
  public static ItemDialogCommentAdGmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_dialog_comment_ad_gm, parent, false);
    int id;
    // id is reassigned before every lookup, so a break leaves it at the first missing ID in the
    // sequence from ad_channel_view to ad_video_layout. For example, if only ad_info_layout is
    // absent, the message names ad_info_layout.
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

      id = R.id.ad_info_layout;
      FrameLayout infoLayout = ViewBindings.findChildViewById(root, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView shakeView = ViewBindings.findChildViewById(root, id);
      if (shakeView == null) {
        break missingId;
      }

      // Here ad_title_view must be a SkyStateButton in the layout, not just any TextView, for the
      // typed reference to be correct.
      id = R.id.ad_title_view;
      SkyStateButton titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(root, id);
      if (videoLayout == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root element. Argument order must match the constructor,
      // because clickableLayout, infoLayout and videoLayout are all FrameLayout and a swap would
      // still compile.
      return new ItemDialogCommentAdGmBinding((FrameLayout) root, channelView, clickableLayout, closeView, containerLayout, descView, iconView, imageView, infoLayout, shakeView, titleView, videoLayout);
    }
    // Resolves the failing ID to its resource name for the failure message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read videoLayout under the name videoContainer. */
  @NonNull
  public FrameLayout getVideoContainer() {
    // The same FrameLayout as the videoLayout field; no wrapper or copy is made.
    return videoLayout;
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

  /** Callers read descView under the name descriptionView. */
  @NonNull
  public TextView getDescriptionView() {
    return descView;
  }

  /** Callers read channelView under the name logoView. */
  @NonNull
  public AppCompatImageView getLogoView() {
    return channelView;
  }

  /** Callers read containerLayout under the name adContentLayout. */
  @NonNull
  public CardFrameLayout getAdContentLayout() {
    // Returns the same containerLayout as getCardLayout, so both names control one card view.
    return containerLayout;
  }
}
