/*
 * Wraps an already inflated footer view instead of inflating one. bind checks that the view
 * contains done_view and title_view and keeps the done button. If either id is missing, it passes
 * that id's resource name to Logger2.i and returns null.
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

public final class ItemAiifReaderFooterAiEndingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton doneView;

  private ItemAiifReaderFooterAiEndingBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton doneView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.doneView = doneView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * bind does no inflation. rootView must already hold the footer layout, and its root element
   * must be a LinearLayout for the cast below.
   */
  public static ItemAiifReaderFooterAiEndingBinding bind(@NonNull View rootView) {
    int id;
    // done_view is searched first. If it is missing, the title lookup is skipped and done_view is
    // reported.
    missingId: {
      id = R.id.done_view;
      SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when both views exist. The cast throws ClassCastException if rootView is not
      // a LinearLayout.
      return new ItemAiifReaderFooterAiEndingBinding((LinearLayout) rootView, doneView, titleView);
    }
    // id still holds the failed lookup, so the message names done_view or title_view by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read doneView under the name aiEndingButton. */
  @NonNull
  public SkyStateButton getAiEndingButton() {
    return doneView;
  }
}
