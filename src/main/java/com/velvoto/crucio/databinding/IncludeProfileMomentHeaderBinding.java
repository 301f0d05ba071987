/*
 * Binds a moment header whose root is a LinearLayout, holding a creation time, a sticky label, a
 * more icon and a title. bind looks them up in that order and returns a finished binding only when
 * all four exist. Otherwise it logs the first missing resource name and returns null. getTimeText
 * returns createTimeView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeProfileMomentHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView stickyView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances exist only through bind, after each view has been checked for null.
   */
  private IncludeProfileMomentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createTimeView, @NonNull TextView stickyView, @NonNull AppCompatImageView moreView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.createTimeView = createTimeView;
    this.stickyView = stickyView;
    this.moreView = moreView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeProfileMomentHeaderBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, report its resource name.
    int id;
    // id keeps the value of the lookup that broke out. For example, if only more_view is absent,
    // create_time_view and sticky_view pass, id ends as more_view, and title_view is never
    // searched.
    missingId: {
      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(rootView, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.sticky_view;
      TextView stickyView = ViewBindings.findChildViewById(rootView, id);
      if (stickyView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type, even
      // when all four children were found.
      return new IncludeProfileMomentHeaderBinding((LinearLayout) rootView, createTimeView,
          stickyView, moreView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read createTimeView under the name timeText. */
  @NonNull
  public TextView getTimeText() {
    return createTimeView;
  }
}
