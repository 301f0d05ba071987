/*
 * Binds the era picker dialog of the profile editor. bind finds cancel and done TextViews and a
 * RecyclerView under the FrameLayout root and keeps all four views in final fields. A missing
 * child ends the search and has its resource name logged, and bind then returns null.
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

public final class DialogProfileEditorEraBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView doneView;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogProfileEditorEraBinding(@NonNull FrameLayout rootView,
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
  public static DialogProfileEditorEraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go cancel, done, recycler, so a layout lacking both done_view and recycler_view
      // reports only done_view.
      id = R.id.cancel_view;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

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

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogProfileEditorEraBinding((FrameLayout) rootView, cancelView, doneView,
          recyclerView);
    }
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }
}
