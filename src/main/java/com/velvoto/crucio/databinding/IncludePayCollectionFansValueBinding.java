/*
 * Holds typed references to a fans-value card with a CardLinearLayout root: a badge, a "more"
 * button, a tips text and a value text. bind looks up the four children in order and builds the
 * instance when all are found. Otherwise it logs the resource name of the first absent id and
 * returns null. getFansBadgeView returns badgeView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.fresco.FansBadgeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class IncludePayCollectionFansValueBinding implements ViewBinding {
  @NonNull
  public final CardLinearLayout rootView;

  @NonNull
  public final FansBadgeView badgeView;

  @NonNull
  public final SkyStateButton moreView;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final TextView valueView;

  private IncludePayCollectionFansValueBinding(@NonNull CardLinearLayout rootView,
      @NonNull FansBadgeView badgeView, @NonNull SkyStateButton moreView,
      @NonNull TextView tipsView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.moreView = moreView;
    this.tipsView = tipsView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding, or null when a child is absent. rootView must be a CardLinearLayout,
   * because of the final cast.
   */
  public static IncludePayCollectionFansValueBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // A break leaves id at the failing lookup. For example, if tips_view is absent, badge_view and
    // more_view are found and R.id.tips_view is the name logged.
    missingId: {
      id = R.id.badge_view;
      FansBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      SkyStateButton moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardLinearLayout.
      return new IncludePayCollectionFansValueBinding((CardLinearLayout) rootView, badgeView,
          moreView, tipsView, valueView);
    }
    // Turns the failing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read badgeView under the name fansBadgeView. */
  @NonNull
  public FansBadgeView getFansBadgeView() {
    return badgeView;
  }
}
