/*
 * Inflates a FrameLayout-rooted feed advertisement item and keeps ten descendants: a channel icon,
 * a clickable area, a close button, a card container, description and title text, icon, image and
 * shake images, and a video container. inflate resolves them in a fixed order and stops at the
 * first absent ID, logging its resource name and returning null. So a binding exists only when all
 * ten are present. The attachToParent overload delegates to it, and getAdLogoView returns
 * adChannelView under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemMomentFeedAdGmBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatImageView adChannelView;

  public final FrameLayout adClickableLayout;

  public final SkyStateImageView adCloseView;

  public final CardFrameLayout adContainerLayout;

  public final TextView adDescView;

  public final SimpleDraweeView adIconView;

  public final SimpleDraweeView adImageView;

  public final SimpleDraweeView adShakeView;

  public final TextView adTitleView;

  public final FrameLayout adVideoLayout;

  private ItemMomentFeedAdGmBinding(FrameLayout rootView,
      AppCompatImageView adChannelView, FrameLayout adClickableLayout,
      SkyStateImageView adCloseView, CardFrameLayout adContainerLayout,
      TextView adDescView, SimpleDraweeView adIconView,
      SimpleDraweeView adImageView, SimpleDraweeView adShakeView,
      TextView adTitleView, FrameLayout adVideoLayout) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adContainerLayout = adContainerLayout;
    this.adDescView = adDescView;
    this.adIconView = adIconView;
    this.adImageView = adImageView;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentFeedAdGmBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_feed_ad_gm, parent, false);
    int id;
    // All ten lookups share this labeled block and one id variable. The block ends in a return, so
    // the code after it runs only after a break. For example, if ad_shake_view is missing, the
    // seven earlier views are found and discarded, and id points at ad_shake_view when the message
    // is built.
    missingId: {
      id = R.id.ad_channel_view;
      AppCompatImageView adChannelView = ViewBindings.findChildViewById(root, id);
      if (adChannelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      FrameLayout adClickableLayout = ViewBindings.findChildViewById(root, id);
      if (adClickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView adCloseView = ViewBindings.findChildViewById(root, id);
      if (adCloseView == null) {
        break missingId;
      }

      id = R.id.ad_container_layout;
      // Each view is searched from root, not from the container or clickable layout, so how these
      // views nest inside one another in the layout does not change the lookup.
      CardFrameLayout adContainerLayout = ViewBindings.findChildViewById(root, id);
      if (adContainerLayout == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView adDescView = ViewBindings.findChildViewById(root, id);
      if (adDescView == null) {
        break missingId;
      }

      id = R.id.ad_icon_view;
      SimpleDraweeView adIconView = ViewBindings.findChildViewById(root, id);
      if (adIconView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView adImageView = ViewBindings.findChildViewById(root, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView adShakeView = ViewBindings.findChildViewById(root, id);
      if (adShakeView == null) {
        break missingId;
      }

      id = R.id.ad_title_view;
      TextView adTitleView = ViewBindings.findChildViewById(root, id);
      if (adTitleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      FrameLayout adVideoLayout = ViewBindings.findChildViewById(root, id);
      if (adVideoLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, because several
      // parameters share a type and a swap would still compile; adIconView, adImageView and
      // adShakeView are all SimpleDraweeView, for example.
      return new ItemMomentFeedAdGmBinding((FrameLayout) root, adChannelView, adClickableLayout,
          adCloseView, adContainerLayout, adDescView, adIconView, adImageView, adShakeView,
          adTitleView, adVideoLayout);
    }
    // Only the first missing ID is named; views after it in the order are never checked.
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentFeedAdGmBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Delegates to the two-argument inflate, so attaching happens only after the ten lookups have
    // run.
    ItemMomentFeedAdGmBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read adChannelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    return adChannelView;
  }
}
