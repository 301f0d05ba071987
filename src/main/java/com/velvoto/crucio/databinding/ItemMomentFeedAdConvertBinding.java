/*
 * Holds typed references to the views of the item_moment_feed_ad_convert layout, whose root is a
 * FrameLayout. inflate builds the view tree and hands its root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. Once the binding is built, every field is final and non-null, and
 * getRoot returns the FrameLayout that bind received.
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

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class ItemMomentFeedAdConvertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final SkyStateImageView actionImage;

  /**
   * Bound from the view with id adTitleText, not titleText, so layout edits must keep that id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView topImage;

  @NonNull
  public final SimpleDraweeView bottomImage;

  /**
   * This is not a child lookup: bind fills it with the root itself, so adContainer and rootView
   * refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final FrameLayout footerLayout;

  private ItemMomentFeedAdConvertBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull CardFrameLayout cardLayout,
      @NonNull SkyStateImageView actionImage, @NonNull TextView titleText,
      @NonNull SimpleDraweeView topImage, @NonNull SimpleDraweeView bottomImage,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout badgeLayout,
      @NonNull TextView descText, @NonNull FrameLayout footerLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.cardLayout = cardLayout;
    this.actionImage = actionImage;
    this.titleText = titleText;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
    this.adContainer = adContainer;
    this.badgeLayout = badgeLayout;
    this.descText = descText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentFeedAdConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false lets the parent supply only layout params, and
    // the inflater returns the new root rather than the parent. Attaching is then done by hand
    // when asked, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_moment_feed_ad_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentFeedAdConvertBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this labeled block leaves id
    // holding the missing view. Views are checked in field order, so when several are missing only
    // the earliest is reported.
    missingId: {
      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.actionImage;
      SkyStateImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.adTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topImage;
      SimpleDraweeView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.bottomImage;
      SimpleDraweeView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. It is cast to FrameLayout, so a root of
      // another type fails here with a ClassCastException.
      FrameLayout adContainer = (FrameLayout) rootView;

      id = R.id.badgeLayout;
      FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new ItemMomentFeedAdConvertBinding((FrameLayout) rootView, iconImage, cardLayout,
          actionImage, titleText, topImage, bottomImage, adContainer, badgeLayout, descText,
          footerLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
