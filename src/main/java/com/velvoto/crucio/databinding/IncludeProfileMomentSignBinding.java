/*
 * Binds a FrameLayout holding two plain Views, a top line and a bottom line, so callers can reach
 * both directly. bind checks bottom_line before top_line. If either is absent, it logs the missing
 * resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeProfileMomentSignBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View topLine;

  private IncludeProfileMomentSignBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomLine, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeProfileMomentSignBinding bind(@NonNull View rootView) {
    // Resolve each required child; on the first missing one, report its resource name.
    int id;
    // When both lines are missing, only bottom_line is reported, because its break comes first.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. The lines are kept as View, so no
      // particular subclass is required for them.
      return new IncludeProfileMomentSignBinding((FrameLayout) rootView, bottomLine, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
