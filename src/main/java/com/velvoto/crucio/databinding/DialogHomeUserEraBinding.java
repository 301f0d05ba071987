/*
 * Builds a typed holder for the home user era dialog. It has a FrameLayout root holding a close
 * image, a done button and a RecyclerView. bind() looks these up in that order. It either returns
 * a binding with all four fields non-null, or logs the first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogHomeUserEraBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatImageView closeView;

  public final AppStyleButton doneView;

  public final RecyclerView recyclerView;

  private DialogHomeUserEraBinding(FrameLayout rootView,
      AppCompatImageView closeView, AppStyleButton doneView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.doneView = doneView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Callers must null-check the result. A root that is not a FrameLayout throws ClassCastException
   * at the final cast.
   */
  public static DialogHomeUserEraBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogHomeUserEraBinding((FrameLayout) rootView, closeView, doneView, recyclerView);
    }
    // For example, if close_view and done_view are found but recycler_view is not, id holds
    // R.id.recycler_view, and the log line ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
