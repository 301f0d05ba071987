/*
 * Binds a toolbar layout with five required child views to typed final fields. bind looks them up
 * in order, stops at the first absent id and throws a NullPointerException naming it. Otherwise it
 * casts the root to ConstraintLayout and builds the instance through the private constructor.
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

public final class IncludeAiMessageShareToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from back_icon.
   */
  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Bound from end_view and typed as TextView, so the view with that id in this layout must be a
   * TextView or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * closeView and shareView are plain View fields, so their ids may be on any view class.
   */
  @NonNull
  public final View closeView;

  @NonNull
  public final View shareView;

  private IncludeAiMessageShareToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull View closeView, @NonNull View shareView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.closeView = closeView;
    this.shareView = shareView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAiMessageShareToolbarBinding bind(@NonNull View rootView) {
    // After a break, this is the first id whose lookup returned null; ids later in the block were
    // never checked.
    int id;
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.end_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.share_view;
      View shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      return new IncludeAiMessageShareToolbarBinding((ConstraintLayout) rootView, iconView,
          titleView, subtitleView, closeView, shareView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
