/*
 * Binds a toolbar layout rooted in a ConstraintLayout, exposing its close icon, more icon, status
 * text and word count text through final fields and renamed getters. bind looks up the four
 * children in order. It returns a filled binding, or logs the first missing id and returns null,
 * so callers must check the result before use.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeSugcPublishToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ImageView moreView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView wordCountView;

  private IncludeSugcPublishToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull ImageView moreView,
      @NonNull TextView statusView, @NonNull TextView wordCountView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.moreView = moreView;
    this.statusView = statusView;
    this.wordCountView = wordCountView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeSugcPublishToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed check breaks here with id left at the id just tried. When both status_view and
    // word_count_view are absent, only status_view is logged.
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      // moreView is stored but has no renamed getter below, so callers read the field directly.
      ImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.word_count_view;
      TextView wordCountView = ViewBindings.findChildViewById(rootView, id);
      if (wordCountView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; the arguments follow the
      // constructor's parameter order.
      return new IncludeSugcPublishToolbarBinding((ConstraintLayout) rootView, closeView,
          moreView, statusView, wordCountView);
    }
    // getResourceName turns the numeric id into its resource name so the log line is readable.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeView under the name btnClose. */
  @NonNull
  public AppCompatImageView getBtnClose() {
    return closeView;
  }

  /** Callers read wordCountView under the name tvWordCount. */
  @NonNull
  public TextView getTvWordCount() {
    return wordCountView;
  }

  /** Callers read statusView under the name tvSaveStatus. */
  @NonNull
  public TextView getTvSaveStatus() {
    return statusView;
  }
}
