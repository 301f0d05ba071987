/*
 * Binds a bottom bar in a LinearLayout that holds two SkyStateButtons, done and subscribe. bind
 * requires both, returns an immutable binding when they are present, and otherwise logs the
 * missing id and returns null. Two alias getters expose the same buttons under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeAiifDetailBottombarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton doneView;

  @NonNull
  public final SkyStateButton subscribeView;

  private IncludeAiifDetailBottombarBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton doneView, @NonNull SkyStateButton subscribeView) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.subscribeView = subscribeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The buttons are looked up as done_view first, then subscribe_view. The first one missing ends
   * the search and is the one logged.
   */
  public static IncludeAiifDetailBottombarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops at the first missing child, leaving its id in `id`.
    missingId: {
      id = R.id.done_view;
      SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.subscribe_view;
      SkyStateButton subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. Both buttons are guaranteed
      // non-null at this point.
      return new IncludeAiifDetailBottombarBinding((LinearLayout) rootView, doneView, subscribeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers receive null rather than an exception when either button is absent.
    return null;
  }

  /** Callers read subscribeView under the name subscribeButton. */
  @NonNull
  public SkyStateButton getSubscribeButton() {
    // This returns the subscribeView field itself, not a separate view.
    return subscribeView;
  }

  /** Callers read doneView, the button beside subscribe, under the name secondaryButton. */
  @NonNull
  public SkyStateButton getSecondaryButton() {
    // Both this method and the doneView field give the same button object.
    return doneView;
  }
}
