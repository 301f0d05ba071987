/*
 * Binds the auto-read-speed preference dialog. bind finds cancel and done TextViews and a
 * RecyclerView under the FrameLayout root, in that order, and wraps them. It logs the resource
 * name of the first missing id and returns null. getConfirmView returns the done text under a
 * second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogPreferencesSettingAutoReadSpeedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogPreferencesSettingAutoReadSpeedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelView, @NonNull TextView doneView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.doneView = doneView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreferencesSettingAutoReadSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      // The result is assigned to a TextView, so a view under done_view of another type throws
      // ClassCastException here instead of making bind return null.
      id = R.id.done_view;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout.
      return new DialogPreferencesSettingAutoReadSpeedBinding((FrameLayout) rootView, cancelView,
          doneView, recyclerView);
    }
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read doneView under the name confirmView. */
  @NonNull
  public TextView getConfirmView() {
    // Returns the doneView field itself, so confirmView and doneView refer to one view.
    return doneView;
  }
}
