/*
 * Binds a FrameLayout root and its one CardLinearLayout loading view. bind builds the binding only
 * if loading_layout is found; otherwise it logs that ID's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ActivitySsoLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardLinearLayout loadingLayout;

  private ActivitySsoLoginBinding(@NonNull FrameLayout rootView,
      @NonNull CardLinearLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ActivitySsoLoginBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
    int id;
    missingId: {
      id = R.id.loading_layout;
      CardLinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The cast runs after the single lookup succeeds, so a root that is not a FrameLayout throws
      // here.
      return new ActivitySsoLoginBinding((FrameLayout) rootView, loadingLayout);
    }
    // With only one lookup, id is always R.id.loading_layout when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
