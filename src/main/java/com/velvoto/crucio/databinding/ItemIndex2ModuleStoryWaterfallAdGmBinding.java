/*
 * Inflates the item_index2_module_story_waterfall_ad_gm layout and keeps its FrameLayout root and
 * the child views it contains, found once when the item is created. inflate runs thirteen id
 * lookups in a fixed order and returns null after logging the first missing id, so no binding is
 * ever built with a null field. The constructor is private and called only from inflate. The six
 * get methods return existing fields under other names and do no lookup of their own, so any
 * change made through a getter affects the same view as the public field.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.ad.AdMediaFitBox;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryWaterfallAdGmBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in inflate requires the layout's root to be a FrameLayout, not a
   * LinearLayout or other container.
   */
  public final FrameLayout rootView;

  /**
   * The lookup for ad_channel_view needs an AppCompatImageView or a subclass; a plain ImageView
   * there throws ClassCastException.
   */
  public final AppCompatImageView adChannelView;

  public final LinearLayout adClickableLayout;

  public final SkyStateImageView adCloseView;

  public final TextView adDescView;

  public final SimpleDraweeView adImageView;

  public final SimpleDraweeView adShakeView;

  public final TextView adTitleView;

  public final CardFrameLayout adVideoLayout;

  /**
   * Typed as AdMediaFitBox, a widget from this app's ui.widget.ad package, so the media_layout
   * entry must be that class.
   */
  public final AdMediaFitBox mediaLayout;

  public final SkyStateButton actionView;

  @NonNull
  public final SimpleDraweeView adIconView;

  /**
   * Declared as ImageView, so any ImageView subclass, including AppCompatImageView, satisfies the
   * source_icon_view lookup.
   */
  @NonNull
  public final ImageView sourceIconView;

  private ItemIndex2ModuleStoryWaterfallAdGmBinding(FrameLayout rootView,
      AppCompatImageView adChannelView, LinearLayout adClickableLayout,
      SkyStateImageView adCloseView, TextView adDescView,
      SimpleDraweeView adImageView, SimpleDraweeView adShakeView,
      TextView adTitleView, CardFrameLayout adVideoLayout,
      CardFrameLayout coverLayout, AdMediaFitBox mediaLayout, SkyStateButton actionView, @NonNull SimpleDraweeView adIconView, @NonNull ImageView sourceIconView) {
    this.rootView = rootView;
    this.adChannelView = adChannelView;
    this.adClickableLayout = adClickableLayout;
    this.adCloseView = adCloseView;
    this.adDescView = adDescView;
    this.adImageView = adImageView;
    this.adShakeView = adShakeView;
    this.adTitleView = adTitleView;
    this.adVideoLayout = adVideoLayout;
    this.mediaLayout = mediaLayout;
    this.actionView = actionView;
    this.adIconView = adIconView;
    this.sourceIconView = sourceIconView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryWaterfallAdGmBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot false makes inflate return the new item root instead of parent; parent only
    // supplies layout params.
    View rootView = inflater.inflate(R.layout.item_index2_module_story_waterfall_ad_gm, parent, false);
    int id;
    // id is set before each lookup, and a null result breaks here with id still naming the failed
    // view; if the first ten views exist but action_view does not, id is R.id.action_view.
    missingId: {
      id = R.id.ad_channel_view;
      // The generic lookup's result is cast to the declared type here, so a wrong view class fails
      // with an exception rather than a null break.
      AppCompatImageView adChannelView = ViewBindings.findChildViewById(rootView, id);
      if (adChannelView == null) {
        break missingId;
      }

      id = R.id.ad_clickable_layout;
      LinearLayout adClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (adClickableLayout == null) {
        break missingId;
      }

      id = R.id.ad_close_view;
      SkyStateImageView adCloseView = ViewBindings.findChildViewById(rootView, id);
      if (adCloseView == null) {
        break missingId;
      }

      id = R.id.ad_desc_view;
      TextView adDescView = ViewBindings.findChildViewById(rootView, id);
      if (adDescView == null) {
        break missingId;
      }

      id = R.id.ad_image_view;
      SimpleDraweeView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.ad_shake_view;
      SimpleDraweeView adShakeView = ViewBindings.findChildViewById(rootView, id);
      if (adShakeView == null) {
        break missingId;
      }

      id = R.id.ad_title_view;
      TextView adTitleView = ViewBindings.findChildViewById(rootView, id);
      if (adTitleView == null) {
        break missingId;
      }

      id = R.id.ad_video_layout;
      CardFrameLayout adVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (adVideoLayout == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.media_layout;
      AdMediaFitBox mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.action_view;
      SkyStateButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.ad_icon_view;
      SimpleDraweeView adIconView = ViewBindings.findChildViewById(rootView, id);
      if (adIconView == null) {
        break missingId;
      }

      id = R.id.source_icon_view;
      ImageView sourceIconView = ViewBindings.findChildViewById(rootView, id);
      if (sourceIconView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the FrameLayout cast happens here.
      return new ItemIndex2ModuleStoryWaterfallAdGmBinding((FrameLayout) rootView, adChannelView,
          adClickableLayout, adCloseView, adDescView, adImageView, adShakeView, adTitleView,
          adVideoLayout, coverLayout, mediaLayout, actionView, adIconView, sourceIconView);
    }
    // getResourceName maps the failing id to its package:id/entry name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers must check for null, since a layout missing any required id yields no binding.
    return null;
  }

  /** Callers read adDescView under the name descView. */
  public TextView getDescView() {
    return adDescView;
  }

  /** Callers read adTitleView under the name titleView. */
  public TextView getTitleView() {
    return adTitleView;
  }

  /** Callers read adCloseView under the name closeView. */
  public SkyStateImageView getCloseView() {
    return adCloseView;
  }

  /** Callers read adImageView under the name imageView. */
  public SimpleDraweeView getImageView() {
    return adImageView;
  }

  /** Callers read adChannelView under the name adLogoView. */
  @NonNull
  public AppCompatImageView getAdLogoView() {
    return adChannelView;
  }

  /** Callers read adChannelView under the name sourceLogoView. */
  @NonNull
  public AppCompatImageView getSourceLogoView() {
    return adChannelView;
  }
}
