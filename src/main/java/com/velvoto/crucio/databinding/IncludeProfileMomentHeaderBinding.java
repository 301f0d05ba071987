package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Typed handles to the moment header's creation-time and sticky text views; the root must be a
 * LinearLayout.
 */
public final class IncludeProfileMomentHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView createTimeView;

  @NonNull
  public final TextView stickyView;

  private IncludeProfileMomentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createTimeView, @NonNull TextView stickyView) {
    this.rootView = rootView;
    this.createTimeView = createTimeView;
    this.stickyView = stickyView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when either text view is missing; create_time_view is checked first, so its name
   * is the one logged if both are absent.
   */
  public static IncludeProfileMomentHeaderBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, report its resource name.
    int id;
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

      return new IncludeProfileMomentHeaderBinding((LinearLayout) rootView, createTimeView,
          stickyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
