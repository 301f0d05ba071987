/*
 * Wraps an action bar layout with a LinearLayout root. bind looks up a history icon, a previous
 * card, an action button and a toggle view, in that order. It returns a binding that stores all
 * four, or it logs the first id it could not find and returns null. getHistoryModeView returns the
 * history icon under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeAugcReaderActionbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView historyView;

  @NonNull
  public final CardFrameLayout previousView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final View toggleButton;

  /**
   * Every view that bind finds is assigned, so each of the four lookups is reachable through a
   * field.
   */
  private IncludeAugcReaderActionbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView historyView, @NonNull CardFrameLayout previousView, @NonNull SkyStateButton actionButton, @NonNull View toggleButton) {
    this.rootView = rootView;
    this.historyView = historyView;
    this.previousView = previousView;
    this.actionButton = actionButton;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Callers must handle null. A root that is not a LinearLayout throws ClassCastException at the
   * final cast instead of returning null.
   */
  public static IncludeAugcReaderActionbarBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.history_view;
      AppCompatImageView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.previous_view;
      CardFrameLayout previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.action_button;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // toggle_button is typed as a plain View, so the layout may use any view class for it.
      id = R.id.toggle_button;
      View toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new IncludeAugcReaderActionbarBinding((LinearLayout) rootView, historyView,
          previousView, actionButton, toggleButton);
    }
    // id holds the id of the last lookup attempted, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read historyView under the name historyModeView. */
  @NonNull
  public AppCompatImageView getHistoryModeView() {
    // Returns the historyView field itself rather than a separate lookup.
    return historyView;
  }
}
