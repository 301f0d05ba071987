/*
 * Binds a chapters row in a LinearLayout made of a SkyStateButton state view and a title TextView.
 * bind requires both children, wraps them in an immutable binding, and on a missing child logs its
 * resource name and returns null. Alias getters return the same two views under different names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAiifDetailChaptersStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton stateView;

  @NonNull
  public final TextView titleView;

  private IncludeAiifDetailChaptersStateBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton stateView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The state view is looked up before the title, so if both are absent, state_view is logged.
   */
  public static IncludeAiifDetailChaptersStateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops at the first missing child, leaving its id in `id`.
    missingId: {
      id = R.id.state_view;
      SkyStateButton stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new IncludeAiifDetailChaptersStateBinding((LinearLayout) rootView, stateView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return means a required child was missing, and callers must test for it.
    return null;
  }

  /** Callers read stateView under the name stateTextView. */
  @NonNull
  public SkyStateButton getStateTextView() {
    // Although its name suggests a text view, the getter's declared type is SkyStateButton, and it
    // returns the stateView field itself.
    return stateView;
  }

  /** Callers read titleView, the chapter count text, under the name chapterTextView. */
  @NonNull
  public TextView getChapterTextView() {
    return titleView;
  }
}
