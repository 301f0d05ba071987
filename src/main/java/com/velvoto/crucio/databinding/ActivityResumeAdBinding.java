/*
 * Binds a FrameLayout root and two FrameLayout children, an ad container and a splash ad bar, to
 * typed fields. bind looks up both IDs in order and calls the private constructor only if both are
 * found; otherwise it logs the missing ID's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityResumeAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainerLayout;

  @NonNull
  public final FrameLayout splashAdBar;

  private ActivityResumeAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainerLayout, @NonNull FrameLayout splashAdBar) {
    this.rootView = rootView;
    this.adContainerLayout = adContainerLayout;
    this.splashAdBar = splashAdBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ActivityResumeAdBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
    int id;
    missingId: {
      id = R.id.ad_container_layout;
      FrameLayout adContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContainerLayout == null) {
        break missingId;
      }

      id = R.id.splash_ad_bar;
      FrameLayout splashAdBar = ViewBindings.findChildViewById(rootView, id);
      if (splashAdBar == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed, so a root that is not a FrameLayout throws here.
      return new ActivityResumeAdBinding((FrameLayout) rootView, adContainerLayout, splashAdBar);
    }
    // If only splash_ad_bar is missing, id was last set to R.id.splash_ad_bar, so that is the name
    // logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
