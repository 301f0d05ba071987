/*
 * Binds a toolbar layout rooted at a ConstraintLayout to typed references for its close,
 * green-mode state, more, subtitle and title views. The static bind method looks up each child by
 * resource id in a fixed order. It builds an instance through the private constructor only when
 * all five are found. Otherwise it logs the id of the first missing view and returns null, so
 * callers must check the result before use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStory3GreenToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView greenModeStateView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView toolbarTitleView;

  private IncludeStory3GreenToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull AppCompatImageView greenModeStateView,
      @NonNull AppCompatImageView moreView, @NonNull TextView subtitleView,
      @NonNull TextView toolbarTitleView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.greenModeStateView = greenModeStateView;
    this.moreView = moreView;
    this.subtitleView = subtitleView;
    this.toolbarTitleView = toolbarTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before searching, so when a check breaks out of the labeled block, id still
   * holds the view that was not found. For example, if close_view exists but green_mode_state_view
   * does not, the log names green_mode_state_view and no later lookups run.
   */
  public static IncludeStory3GreenToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.green_mode_state_view;
      AppCompatImageView greenModeStateView = ViewBindings.findChildViewById(rootView, id);
      if (greenModeStateView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_view;
      TextView toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of returning null.
      return new IncludeStory3GreenToolbarBinding((ConstraintLayout) rootView, closeView,
          greenModeStateView, moreView, subtitleView, toolbarTitleView);
    }
    // Reached only through a break; getResourceName turns the failing id into a readable resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
