/*
 * Wraps an inflated ad-item layout and keeps direct references to its child views, so callers can
 * reach them without repeated lookups. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by ID, throws on the first one it cannot find, and passes the views
 * to the private constructor. The root must be a FrameLayout because bind casts it.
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

public final class ItemAlneDexAdConvertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from R.id.bg_image.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CardFrameLayout cardLayout;

  /**
   * Bound from R.id.close_button.
   */
  @NonNull
  public final SkyStateImageView stateImage;

  /**
   * Bound from R.id.badge_title_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final SimpleDraweeView leftImage;

  @NonNull
  public final SimpleDraweeView rightImage;

  @NonNull
  public final FrameLayout footerLayout;

  /**
   * bind sets this to the root view itself rather than a looked-up child, so it is the same object
   * as rootView.
   */
  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * Bound from R.id.callback_layout.
   */
  @NonNull
  public final FrameLayout overlayLayout;

  private ItemAlneDexAdConvertBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull CardFrameLayout cardLayout,
      @NonNull SkyStateImageView stateImage, @NonNull TextView titleText,
      @NonNull SimpleDraweeView leftImage, @NonNull SimpleDraweeView rightImage,
      @NonNull FrameLayout footerLayout, @NonNull FrameLayout badgeLayout,
      @NonNull TextView subtitleText, @NonNull FrameLayout overlayLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardLayout = cardLayout;
    this.stateImage = stateImage;
    this.titleText = titleText;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.footerLayout = footerLayout;
    this.badgeLayout = badgeLayout;
    this.subtitleText = subtitleText;
    this.overlayLayout = overlayLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlneDexAdConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and the view is
    // then added by hand below when requested.
    View root = inflater.inflate(R.layout.item_tag_moment_ad_convert, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlneDexAdConvertBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control falls
    // to the throw below with id still holding the ID of the absent view.
    missingId: {
      // IDs are checked in this fixed order, so the exception names only the first missing view;
      // for example, if card_layout and subtitle_text are both absent, the message names
      // card_layout.
      id = R.id.bg_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.card_layout;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      SkyStateImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.badge_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cover_left_image;
      SimpleDraweeView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.cover_right_image;
      SimpleDraweeView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.callback_layout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout and passed twice, as rootView and as badgeLayout; a root
      // of any other type throws ClassCastException here.
      return new ItemAlneDexAdConvertBinding((FrameLayout) rootView, imageView, cardLayout,
          stateImage, titleText, leftImage, rightImage, footerLayout, (FrameLayout) rootView,
          subtitleText, overlayLayout);
    }
    // getResourceName turns the numeric ID into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
