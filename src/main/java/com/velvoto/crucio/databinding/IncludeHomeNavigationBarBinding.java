/*
 * Holds typed references to a set of navigation views: a bar container, five custom buttons
 * (index, discovery, live, notify, self) and a background image view. bind searches below the
 * given root for each child in a fixed order, from navigation_bar to background_view. It stops at
 * the first child that is absent, logs its resource name and returns null. The root itself must be
 * a HomeFragmentTabHost2, and getRoot returns it with that type so callers can use it without
 * casting. The getters at the end expose the buttons under shorter names and return the same
 * objects as the public fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.HomeFragmentTabHost2;
import com.velvoto.crucio.ui.widget.homeV5button.HomeDiscoveryButton;
import com.velvoto.crucio.ui.widget.homeV5button.HomeIndexButton;
import com.velvoto.crucio.ui.widget.homeV5button.HomeLiveButton;
import com.velvoto.crucio.ui.widget.homeV5button.HomeNotifyButton;
import com.velvoto.crucio.ui.widget.homeV5button.HomeSelfButton;

import unnamed.Logger2;

public final class IncludeHomeNavigationBarBinding implements ViewBinding {
  /**
   * Kept with its concrete type, matching the covariant return of getRoot.
   */
  public final HomeFragmentTabHost2 rootView;

  public final LinearLayout navigationBar;

  public final HomeDiscoveryButton navigationDiscoveryButton;

  public final HomeIndexButton navigationIndexButton;

  public final HomeLiveButton navigationLiveButton;

  public final HomeNotifyButton navigationNotifyButton;

  public final HomeSelfButton navigationSelfButton;

  public final SimpleDraweeView backgroundView;

  private IncludeHomeNavigationBarBinding(HomeFragmentTabHost2 rootView,
      LinearLayout navigationBar,
      HomeDiscoveryButton navigationDiscoveryButton,
      HomeIndexButton navigationIndexButton, HomeLiveButton navigationLiveButton,
      HomeNotifyButton navigationNotifyButton,
      HomeSelfButton navigationSelfButton, SimpleDraweeView backgroundView) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.navigationDiscoveryButton = navigationDiscoveryButton;
    this.navigationIndexButton = navigationIndexButton;
    this.navigationLiveButton = navigationLiveButton;
    this.navigationNotifyButton = navigationNotifyButton;
    this.navigationSelfButton = navigationSelfButton;
    this.backgroundView = backgroundView;
  }

  /**
   * Narrows the ViewBinding return type from View to HomeFragmentTabHost2; code holding the
   * interface type still receives it as a View.
   */
  @Override
  public final HomeFragmentTabHost2 getRoot() {
    return rootView;
  }

  public static IncludeHomeNavigationBarBinding bind(View rootView) {
    // ID of the lookup under way; when a break leaves the block it still holds the ID of the
    // missing child.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.navigation_bar;
      LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.navigation_discovery_button;
      HomeDiscoveryButton navigationDiscoveryButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationDiscoveryButton == null) {
        break missingId;
      }

      id = R.id.navigation_index_button;
      HomeIndexButton navigationIndexButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationIndexButton == null) {
        break missingId;
      }

      id = R.id.navigation_live_button;
      HomeLiveButton navigationLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationLiveButton == null) {
        break missingId;
      }

      id = R.id.navigation_notify_button;
      HomeNotifyButton navigationNotifyButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationNotifyButton == null) {
        break missingId;
      }

      id = R.id.navigation_self_button;
      HomeSelfButton navigationSelfButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationSelfButton == null) {
        break missingId;
      }

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // the root is a different view type.
      return new IncludeHomeNavigationBarBinding((HomeFragmentTabHost2) rootView, navigationBar,
          navigationDiscoveryButton, navigationIndexButton, navigationLiveButton,
          navigationNotifyButton, navigationSelfButton, backgroundView);
    }
    // For example, a missing self button reports the resource name of navigation_self_button,
    // since its ID was the last one stored in id.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Null, not an exception, is how a failed lookup is reported; callers have to check for it.
    return null;
  }

  /** Callers read navigationIndexButton under the name indexButton. */
  public HomeIndexButton getIndexButton() {
    return navigationIndexButton;
  }

  /** Callers read navigationDiscoveryButton under the name discoveryButton. */
  public HomeDiscoveryButton getDiscoveryButton() {
    return navigationDiscoveryButton;
  }

  /** Callers read navigationNotifyButton under the name notifyButton. */
  public HomeNotifyButton getNotifyButton() {
    return navigationNotifyButton;
  }

  /** Callers read navigationSelfButton under the name selfButton. */
  public HomeSelfButton getSelfButton() {
    return navigationSelfButton;
  }

  /** Callers read navigationLiveButton under the name liveButton. */
  public HomeLiveButton getLiveButton() {
    return navigationLiveButton;
  }
}
