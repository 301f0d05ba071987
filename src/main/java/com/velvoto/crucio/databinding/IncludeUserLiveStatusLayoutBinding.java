/*
 * Wraps a FrameLayout root with one required child, statusIcon. bind looks the icon up by id and
 * throws a NullPointerException naming that id when it is absent. Otherwise it casts the root to
 * FrameLayout and keeps both views for later reads.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeUserLiveStatusLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView statusIcon;

  private IncludeUserLiveStatusLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView statusIcon) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserLiveStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362953;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another class fails with ClassCastException
      // only once the icon has been found.
      return new IncludeUserLiveStatusLayoutBinding((FrameLayout) rootView, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
