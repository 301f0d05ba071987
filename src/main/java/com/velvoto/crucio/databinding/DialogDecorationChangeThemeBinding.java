/*
 * Binds a dialog layout whose FrameLayout root holds a RingProgressBar and a TextView. bind finds
 * both children by ID, the progress view first, and wraps them with the root. If either is
 * missing, it logs the missing ID's resource name and returns null instead of throwing.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.progress.RingProgressBar;

import unnamed.Logger2;

public final class DialogDecorationChangeThemeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RingProgressBar progressView;

  @NonNull
  public final TextView textView;

  private DialogDecorationChangeThemeBinding(@NonNull FrameLayout rootLayout,
      @NonNull RingProgressBar progressView, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.progressView = progressView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public static DialogDecorationChangeThemeBinding bind(@NonNull View view) {
    int id;
    // Breaking out leaves id at the failed lookup, so when neither child is present only
    // progress_view is reported.
    missingId: {
      id = R.id.progress_view;
      RingProgressBar progressView = ViewBindings.findChildViewById(view, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(view, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogDecorationChangeThemeBinding((FrameLayout) view, progressView, textView);
    }
    String missingId = view.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read textView under the name view. */
  @NonNull
  public TextView getView() {
    return textView;
  }
}
