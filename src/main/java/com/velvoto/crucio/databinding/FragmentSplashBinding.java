/*
 * Binds the splash layout, whose root is a FrameLayout. bind resolves fifteen required descendants
 * in a fixed order and builds an instance only when every one of them exists. The root is cast
 * once inside bind and passed to the constructor twice, so rootView and rootFrame name one object.
 * A missing id ends the walk, is logged by resource name and makes bind return null, so callers
 * must null-check before touching any field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainerLayout;

  /**
   * Holds the same object as rootView, because bind passes its single cast result into both slots.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout splashAdBar;

  @NonNull
  public final SkyStateButton splashAdSignView;

  @NonNull
  public final SkyStateButton splashAdSkipView;

  @NonNull
  public final SimpleDraweeView splashImageView;

  @NonNull
  public final ImageView splashLogoView;

  /**
   * A FrameLayout found by id toolbar_layout. In this binding the name refers to a field, whereas
   * the other bindings here expose a MaterialToolbar through a getter of that name.
   */
  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final SimpleDraweeView selfAdView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final SkyStateButton skipView;

  @NonNull
  public final SkyStateButton adBadgeView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flHideStatus;

  /**
   * Seventeen positional parameters, nine of them FrameLayouts and four SkyStateButtons. The call
   * in bind must keep this exact order, since a swap between same-typed neighbours compiles and
   * binds the wrong view.
   */
  private FragmentSplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainerLayout, @NonNull FrameLayout rootFrame,
      @NonNull FrameLayout splashAdBar, @NonNull SkyStateButton splashAdSignView,
      @NonNull SkyStateButton splashAdSkipView, @NonNull SimpleDraweeView splashImageView,
      @NonNull ImageView splashLogoView, @NonNull FrameLayout toolbarLayout,
      @NonNull FrameLayout bottomLayout, @NonNull SimpleDraweeView selfAdView, @NonNull FrameLayout adContainer, @NonNull ImageView logoView, @NonNull SkyStateButton skipView, @NonNull SkyStateButton adBadgeView, @NonNull FrameLayout flContainer, @NonNull FrameLayout flHideStatus) {
    this.rootView = rootView;
    this.adContainerLayout = adContainerLayout;
    this.rootFrame = rootFrame;
    this.splashAdBar = splashAdBar;
    this.splashAdSignView = splashAdSignView;
    this.splashAdSkipView = splashAdSkipView;
    this.splashImageView = splashImageView;
    this.splashLogoView = splashLogoView;
    this.toolbarLayout = toolbarLayout;
    this.bottomLayout = bottomLayout;
    this.selfAdView = selfAdView;
    this.adContainer = adContainer;
    this.logoView = logoView;
    this.skipView = skipView;
    this.adBadgeView = adBadgeView;
    this.flContainer = flContainer;
    this.flHideStatus = flHideStatus;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Fifteen ids are resolved, each assigned to id before its lookup so that a break leaves the
   * missing one there. For example, with splash_image_view absent, the first four lookups succeed,
   * the fifth breaks and the log names splash_image_view; the ten ids after it are never checked.
   */
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container_layout;
      FrameLayout adContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContainerLayout == null) {
        break missingId;
      }

      // The cast runs after the first lookup. A root that is not a FrameLayout throws
      // ClassCastException here, but only when ad_container_layout was found; otherwise bind has
      // already taken the null path.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.splash_ad_bar;
      FrameLayout splashAdBar = ViewBindings.findChildViewById(rootView, id);
      if (splashAdBar == null) {
        break missingId;
      }

      id = R.id.splash_ad_sign_view;
      SkyStateButton splashAdSignView = ViewBindings.findChildViewById(rootView, id);
      if (splashAdSignView == null) {
        break missingId;
      }

      id = R.id.splash_ad_skip_view;
      SkyStateButton splashAdSkipView = ViewBindings.findChildViewById(rootView, id);
      if (splashAdSkipView == null) {
        break missingId;
      }

      id = R.id.splash_image_view;
      SimpleDraweeView splashImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashImageView == null) {
        break missingId;
      }

      id = R.id.splash_logo_view;
      ImageView splashLogoView = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.self_ad_view;
      SimpleDraweeView selfAdView = ViewBindings.findChildViewById(rootView, id);
      if (selfAdView == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.skip_view;
      SkyStateButton skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.ad_badge_view;
      // Fourth SkyStateButton lookup; like the others, a view with this id but a different class
      // fails on assignment with ClassCastException instead of breaking out.
      SkyStateButton adBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (adBadgeView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_hide_status;
      FrameLayout flHideStatus = ViewBindings.findChildViewById(rootView, id);
      if (flHideStatus == null) {
        break missingId;
      }

      // rootFrame fills both the rootView and the rootFrame slots, so getRoot and the rootFrame
      // field return the same view.
      return new FragmentSplashBinding(rootFrame, adContainerLayout, rootFrame, splashAdBar,
          splashAdSignView, splashAdSkipView, splashImageView, splashLogoView, toolbarLayout,
          bottomLayout, selfAdView, adContainer, logoView, skipView, adBadgeView, flContainer, flHideStatus);
    }
    // Reached only via a break, with id holding whichever of the fifteen lookups found nothing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
