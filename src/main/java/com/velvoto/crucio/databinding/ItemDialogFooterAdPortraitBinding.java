/*
 * Gives typed access to the views of the item_dialog_footer_ad_portrait layout through final
 * fields that are set once in the private constructor. inflate builds the view tree and passes its
 * root to bind. bind looks up thirteen child views by id in a fixed order and builds the binding
 * only when every one of them is found. If a view is missing, it throws a NullPointerException
 * that names the view's resource. The getters at the end return some of these fields under other
 * names, so the same view can be reached through either path.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.ad.ThirdPartyVideoGroup;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

/**
 * Every field refers to a view in the one tree that bind received, so code holding this object can
 * reach any view without calling findViewById again.
 */
public final class ItemDialogFooterAdPortraitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final SkyStateImageView actionImage;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final SkyStateButton primaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SkyStateButton secondaryButton;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final FrameLayout mediaLayout;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ThirdPartyVideoGroup videoGroup;

  @NonNull
  public final ImageView logoImage;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemDialogFooterAdPortraitBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull SkyStateImageView actionImage,
      @NonNull CardFrameLayout cardLayout, @NonNull SkyStateButton primaryButton,
      @NonNull TextView titleText, @NonNull SkyStateButton secondaryButton,
      @NonNull SimpleDraweeView coverImage, @NonNull SimpleDraweeView avatarImage,
      @NonNull FrameLayout mediaLayout, @NonNull NativeAdContainer nativeAdContainer,
      @NonNull TextView descriptionText, @NonNull ThirdPartyVideoGroup videoGroup,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionImage = actionImage;
    this.cardLayout = cardLayout;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.mediaLayout = mediaLayout;
    this.nativeAdContainer = nativeAdContainer;
    this.descriptionText = descriptionText;
    this.videoGroup = videoGroup;
    this.logoImage = logoImage;
  }

  /**
   * Returns the same FrameLayout that bind cast, so this root always contains all thirteen bound
   * children.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only when attachToParent is false, because otherwise parent.addView
   * is called on null.
   */
  @NonNull
  public static ItemDialogFooterAdPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent for the root's layout
    // params without attaching it yet; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_dialog_footer_ad_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every binding goes through bind, so a layout missing any bound id fails here rather than
    // later, when a field is used.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that holds all thirteen ids below it; otherwise bind throws a
   * ClassCastException or a NullPointerException.
   */
  @NonNull
  public static ItemDialogFooterAdPortraitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block early and skips the return, so control reaches the throw with id
    // still holding the id that failed. For example, if iconImage is found but actionImage is not,
    // id equals R.id.actionImage when the exception is built.
    missingId: {
      id = R.id.iconImage;
      // Each lookup runs only after the ones before it succeed, so the reported id is the first
      // missing view in this order, not every missing view.
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.actionImage;
      SkyStateImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      SkyStateButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      SkyStateButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.coverImage;
      SimpleDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      FrameLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      NativeAdContainer nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.videoGroup;
      ThirdPartyVideoGroup videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null, which is what makes the @NonNull
      // fields hold. The cast is what requires the layout's root to be a FrameLayout.
      return new ItemDialogFooterAdPortraitBinding((FrameLayout) rootView, iconImage, actionImage,
          cardLayout, primaryButton, titleText, secondaryButton, coverImage, avatarImage,
          mediaLayout, nativeAdContainer, descriptionText, videoGroup, logoImage);
    }
    // getResourceName gives the full name of the resource, in the form package:id/entry, so the
    // message identifies the view even though only its integer id was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read primaryButton under the name adCreativeButton. */
  @NonNull
  public SkyStateButton getAdCreativeButton() {
    // Returns the same SkyStateButton as the primaryButton field, so state changes through either
    // name affect one view.
    return primaryButton;
  }

  /** Callers read secondaryButton under the name adDownloadButton. */
  @NonNull
  public SkyStateButton getAdDownloadButton() {
    return secondaryButton;
  }

  /** Callers read coverImage under the name adIconView. */
  @NonNull
  public SimpleDraweeView getAdIconView() {
    return coverImage;
  }

  /** Callers read cardLayout under the name adContainerLayout. */
  @NonNull
  public CardFrameLayout getAdContainerLayout() {
    return cardLayout;
  }

  /** Callers read actionImage under the name adCloseView. */
  @NonNull
  public SkyStateImageView getAdCloseView() {
    // Returns the same SkyStateImageView instance as the actionImage field; no separate view is
    // created.
    return actionImage;
  }

  /** Callers read nativeAdContainer under the name adStoryFooterLayout. */
  @NonNull
  public NativeAdContainer getAdStoryFooterLayout() {
    // Returns the same NativeAdContainer that bind found under R.id.nativeAdContainer.
    return nativeAdContainer;
  }
}
