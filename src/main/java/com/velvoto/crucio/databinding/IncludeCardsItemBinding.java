/*
 * Wraps a card item layout with a LinearLayout root. bind looks up four SkyStateButton children,
 * in the order subtitle, time, title and source, and stores them all. If any is missing, it logs
 * the first missing id and returns null. The time button is also available through
 * getExpireTimeButton.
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

public final class IncludeCardsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton subtitleView;

  @NonNull
  public final SkyStateButton timeView;

  @NonNull
  public final SkyStateButton titleView;

  @NonNull
  public final SkyStateButton sourceButton;

  private IncludeCardsItemBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton subtitleView, @NonNull SkyStateButton timeView,
      @NonNull SkyStateButton titleView, @NonNull SkyStateButton sourceButton) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.sourceButton = sourceButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * All four children share one type, so a layout that swaps two of these ids still binds. Only a
   * missing id makes this return null.
   */
  public static IncludeCardsItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.subtitle_view;
      SkyStateButton subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.time_view;
      SkyStateButton timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.title_view;
      SkyStateButton titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.source_button;
      SkyStateButton sourceButton = ViewBindings.findChildViewById(rootView, id);
      if (sourceButton == null) {
        break missingId;
      }

      return new IncludeCardsItemBinding((LinearLayout) rootView, subtitleView, timeView,
          titleView, sourceButton);
    }
    // The failing id is turned into its resource name for the log, and the method then returns
    // null, which callers must check.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read timeView under the name expireTimeButton. */
  @NonNull
  public SkyStateButton getExpireTimeButton() {
    // Returns the timeView field itself, so text set through either name shows on one button.
    return timeView;
  }
}
