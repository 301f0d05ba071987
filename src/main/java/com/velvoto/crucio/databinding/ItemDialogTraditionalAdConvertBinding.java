/*
 * Binds the views of R.layout.item_dialog_traditional_ad_convert to typed final fields, and adds
 * getters that expose some of those fields under other names. inflate builds the layout and hands
 * its root to bind, which searches beneath the root for fourteen ids in a fixed order and stops at
 * the first miss. rootFrame is not looked up by id but taken from the root itself. Since the
 * constructor is private, bind alone creates instances, and every field and getter result stays
 * fixed after that.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemDialogTraditionalAdConvertBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView channelView;

  @NonNull
  public final CardFrameLayout clickableLayout;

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
  public final RelativeLayout infoLayout;

  @NonNull
  public final AdMediaFitBox mediaLayout;

  @NonNull
  public final SkyStateButton rewardEnterTextView;

  /**
   * Same object as rootView: bind sets it from the root by a cast, not by an id lookup, so the two
   * fields always refer to one view.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout shakeLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Typed as plain View, so any view class under ad_container_layout passes the lookup, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View adContainerLayout;

  /**
   * Called only by bind with fourteen found views plus the root twice, once as rootView and once
   * as rootFrame.
   */
  private ItemDialogTraditionalAdConvertBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView channelView, @NonNull CardFrameLayout clickableLayout,
      @NonNull SkyStateImageView closeView, @NonNull SimpleDraweeView coverView,
      @NonNull TextView descView, @NonNull SimpleDraweeView iconView,
      @NonNull SimpleDraweeView imageView, @NonNull RelativeLayout infoLayout,
      @NonNull AdMediaFitBox mediaLayout, @NonNull SkyStateButton rewardEnterTextView,
      @NonNull FrameLayout rootFrame, @NonNull FrameLayout shakeLayout, @NonNull TextView titleView,
      @NonNull FrameLayout videoLayout, @NonNull View adContainerLayout) {
    this.rootView = rootView;
    this.channelView = channelView;
    this.clickableLayout = clickableLayout;
    this.closeView = closeView;
    this.coverView = coverView;
    this.descView = descView;
    this.iconView = iconView;
    this.imageView = imageView;
    this.infoLayout = infoLayout;
    this.mediaLayout = mediaLayout;
    this.rewardEnterTextView = rewardEnterTextView;
    this.rootFrame = rootFrame;
    this.shakeLayout = shakeLayout;
    this.titleView = titleView;
    this.videoLayout = videoLayout;
    this.adContainerLayout = adContainerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogTraditionalAdConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind while still giving it
    // layout params from parent; attaching, when requested, follows.
    View root = inflater.inflate(R.layout.item_dialog_traditional_ad_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogTraditionalAdConvertBinding bind(@NonNull View rootView) {
    // Set before each lookup so the block below can name whichever id came back null.
    int id;
    // The first miss ends the search. If ad_icon_view is absent, the later ids from ad_image_view
    // through ad_container_layout are never checked, and only ad_icon_view is reported.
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

      id = R.id.ad_info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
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

      // This cast runs partway through the lookups, so a non-FrameLayout root throws
      // ClassCastException before the shake, title, video and container ids are checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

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

      id = R.id.ad_container_layout;
      // Final lookup, so its absence is reported only when the thirteen ids before it are all
      // present.
      View adContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContainerLayout == null) {
        break missingId;
      }

      // rootView and rootFrame receive the same object, and the repeated cast cannot fail because
      // the earlier one to rootFrame already succeeded.
      return new ItemDialogTraditionalAdConvertBinding((FrameLayout) rootView, channelView,
          clickableLayout, closeView, coverView, descView, iconView, imageView, infoLayout,
          mediaLayout, rewardEnterTextView, rootFrame, shakeLayout, titleView, videoLayout, adContainerLayout);
    }
    // Turns the failing id into its package:type/entry name for the logged message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns, giving the caller null.
    return null;
  }

  /** Callers read videoLayout under the name adVideoLayout. */
  @NonNull
  public FrameLayout getAdVideoLayout() {
    // Returns the stored field instead of searching again, so every call yields the same view
    // bound in bind.
    return videoLayout;
  }

  /** Callers read iconView under the name adIconView. */
  @NonNull
  public SimpleDraweeView getAdIconView() {
    return iconView;
  }

  /** Callers read titleView under the name adTitleView. */
  @NonNull
  public TextView getAdTitleView() {
    return titleView;
  }

  /** Callers read descView under the name adDescView. */
  @NonNull
  public TextView getAdDescView() {
    return descView;
  }

  /** Callers read shakeLayout under the name adShakeLayout. */
  @NonNull
  public FrameLayout getAdShakeLayout() {
    return shakeLayout;
  }

  /** Callers read closeView under the name adCloseView. */
  @NonNull
  public SkyStateImageView getAdCloseView() {
    return closeView;
  }

  /** Callers read infoLayout under the name adInfoLayout. */
  @NonNull
  public RelativeLayout getAdInfoLayout() {
    return infoLayout;
  }

  /** Callers read rewardEnterTextView under the name adRewardEnterTextView. */
  @NonNull
  public SkyStateButton getAdRewardEnterTextView() {
    return rewardEnterTextView;
  }

  /** Callers read coverView under the name adCoverImageView. */
  @NonNull
  public SimpleDraweeView getAdCoverImageView() {
    return coverView;
  }

  /** Callers read imageView under the name adImageView. */
  @NonNull
  public SimpleDraweeView getAdImageView() {
    return imageView;
  }

  /** Callers read channelView under the name adnLogoView. */
  @NonNull
  public AppCompatImageView getAdnLogoView() {
    return channelView;
  }

  /** Callers read clickableLayout under the name adCardLayout. */
  @NonNull
  public CardFrameLayout getAdCardLayout() {
    // Passes the field through with its CardFrameLayout type, so callers need no cast.
    return clickableLayout;
  }
}
