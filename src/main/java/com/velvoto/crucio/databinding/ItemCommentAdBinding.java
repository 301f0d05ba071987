/*
 * Binds the item_comment_ad layout, a native ad shown among comments, to typed view references.
 * Inflation goes through inflate, which may add the root to a parent and then hands the view to
 * bind. bind looks up eleven child views by id and builds the binding only when every one is
 * found; otherwise it throws, naming the first missing id. Once bound, the views are final fields,
 * and most are also returned by getters under other names, so one view can be reached in several
 * ways.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.widget.FrameLayout;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.velvoto.crucio.view.widget.ad.ThirdPartyVideoGroup;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardLinearLayout;

/**
 * The root must itself be a NativeAdContainer, because bind casts the view it is given to that
 * type; a root of any other type fails with ClassCastException.
 */
public final class ItemCommentAdBinding implements ViewBinding {
  @NonNull
  public final NativeAdContainer rootView;

  @NonNull
  public final SkyStateImageView closeIcon;

  @NonNull
  public final CardLinearLayout contentCard;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final SimpleDraweeView iconImage;

  @NonNull
  public final SimpleDraweeView coverImage;

  /**
   * No getter returns this view, so callers reach it only through the public field.
   */
  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final FrameLayout overlayLayout;

  /**
   * Like videoContainer, this view has no alias getter and is read only through the field.
   */
  @NonNull
  public final SkyStateButton downloadButton;

  @NonNull
  public final ThirdPartyVideoGroup videoGroup;

  @NonNull
  public final TextView adTitleView;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private ItemCommentAdBinding(@NonNull NativeAdContainer rootView,
      @NonNull SkyStateImageView closeIcon, @NonNull CardLinearLayout contentCard,
      @NonNull FrameLayout mediaContainer, @NonNull SkyStateButton actionButton,
      @NonNull SimpleDraweeView iconImage, @NonNull SimpleDraweeView coverImage,
      @NonNull FrameLayout videoContainer, @NonNull FrameLayout overlayLayout,
      @NonNull SkyStateButton downloadButton, @NonNull ThirdPartyVideoGroup videoGroup, @NonNull TextView adTitleView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentCard = contentCard;
    this.mediaContainer = mediaContainer;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.coverImage = coverImage;
    this.videoContainer = videoContainer;
    this.overlayLayout = overlayLayout;
    this.downloadButton = downloadButton;
    this.videoGroup = videoGroup;
    this.adTitleView = adTitleView;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  /** Callers read videoGroup under the name adVideoLayout. */
  @NonNull
  public ThirdPartyVideoGroup getAdVideoLayout() {
    return videoGroup;
  }

  /** Callers read actionButton under the name adActionButton. */
  @NonNull
  public SkyStateButton getAdActionButton() {
    return actionButton;
  }

  /** Callers read iconImage under the name adIconView. */
  @NonNull
  public SimpleDraweeView getAdIconView() {
    return iconImage;
  }

  /** Callers read mediaContainer under the name adMediaLayout. */
  @NonNull
  public FrameLayout getAdMediaLayout() {
    return mediaContainer;
  }

  /** Callers read closeIcon under the name adCloseView. */
  @NonNull
  public SkyStateImageView getAdCloseView() {
    return closeIcon;
  }

  /** Callers read coverImage under the name adImageView. */
  @NonNull
  public SimpleDraweeView getAdImageView() {
    return coverImage;
  }

  /** Callers read contentCard under the name adContainerLayout. */
  @NonNull
  public CardLinearLayout getAdContainerLayout() {
    return contentCard;
  }

  /** Callers read overlayLayout under the name adCreativeLayout. */
  @NonNull
  public FrameLayout getAdCreativeLayout() {
    return overlayLayout;
  }

  /**
   * Inflates with no parent, so any layout params declared on the root in XML are not applied.
   */
  @NonNull
  public static ItemCommentAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here makes inflate return the inflated root rather than the parent, while
    // parent is still used to build LayoutParams; attaching is done separately just below.
    View root = inflater.inflate(R.layout.item_comment_ad, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each kept view by its id in item_comment_ad; a missing one throws with that id's name. */
  @NonNull
  public static ItemCommentAdBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names the first view that was
    // not found.
    int id;
    // Any break leaves this labeled block, skips the constructor call and falls through to the
    // exception below.
    missingId: {
      id = R.id.close_icon;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      SkyStateImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }
      id = R.id.content_card;
      CardLinearLayout contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }
      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }
      id = R.id.actionButton;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.icon_image;
      SimpleDraweeView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }
      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }
      id = R.id.overlay_layout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }
      id = R.id.download_button;
      SkyStateButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }
      // Lookups run in field order; for example, if videoGroup is absent, id still equals
      // R.id.videoGroup when the block is left.
      id = R.id.videoGroup;
      ThirdPartyVideoGroup videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }
      id = R.id.ad_title_view;
      TextView adTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleView == null) {
        break missingId;
      }
      // rootView itself is the container, so it is cast rather than looked up by id.
      return new ItemCommentAdBinding((NativeAdContainer) rootView, closeIcon, contentCard, mediaContainer, actionButton, iconImage, coverImage, videoContainer, overlayLayout, downloadButton, videoGroup, adTitleView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read iconImage under the name iconView. */
  @NonNull
  public SimpleDraweeView getIconView() {
    return iconImage;
  }

  /** Callers read adTitleView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return adTitleView;
  }
}
