/*
 * Holds typed references to four views under a CardFrameLayout root: a content ConstraintLayout, a
 * NestedScrollView, an indicator card and a more icon. bind looks up the children below the root
 * in a fixed order and returns null after logging the first one it cannot find. getIndicator and
 * getGroup return the same objects as the indicatorView and groupContentLayout fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeLeaderboardGroupLayoutBinding implements ViewBinding {
  public final CardFrameLayout rootView;

  public final ConstraintLayout groupContentLayout;

  public final NestedScrollView groupScrollLayout;

  /**
   * Shares its type with the root but is a separate child, found by indicator_view.
   */
  public final CardFrameLayout indicatorView;

  public final AppCompatImageView moreView;

  private IncludeLeaderboardGroupLayoutBinding(CardFrameLayout rootView,
      ConstraintLayout groupContentLayout, NestedScrollView groupScrollLayout,
      CardFrameLayout indicatorView, AppCompatImageView moreView) {
    this.rootView = rootView;
    this.groupContentLayout = groupContentLayout;
    this.groupScrollLayout = groupScrollLayout;
    this.indicatorView = indicatorView;
    this.moreView = moreView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeLeaderboardGroupLayoutBinding bind(View rootView) {
    // Last ID tried; when a lookup fails it still holds that child's ID for the error message.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.group_content_layout;
      ConstraintLayout groupContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupContentLayout == null) {
        break missingId;
      }

      id = R.id.group_scroll_layout;
      NestedScrollView groupScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupScrollLayout == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      CardFrameLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      // Only reached when every child exists; the cast throws ClassCastException for a root that
      // is not a CardFrameLayout.
      return new IncludeLeaderboardGroupLayoutBinding((CardFrameLayout) rootView,
          groupContentLayout, groupScrollLayout, indicatorView, moreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null, not an exception, for an incomplete layout.
    return null;
  }

  /** Callers read indicatorView under the name indicator. */
  public CardFrameLayout getIndicator() {
    return indicatorView;
  }

  /** Callers read groupContentLayout under the name group. */
  public ConstraintLayout getGroup() {
    return groupContentLayout;
  }
}
