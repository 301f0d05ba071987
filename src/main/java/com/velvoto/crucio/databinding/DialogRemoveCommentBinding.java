/*
 * Gives typed access to the remove-comment dialog, a NestedScrollView holding a RecyclerView and a
 * title. bind requires both child ids, checked in order. It returns the binding only if both are
 * found; otherwise it logs the missing id and returns null. getList returns the same RecyclerView
 * as the public field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogRemoveCommentBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogRemoveCommentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null if recycler_view or title_view is absent, so callers must check before use.
   */
  public static DialogRemoveCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks here with id naming the missing view. If recycler_view is absent,
    // title_view is never looked up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the root to be a
      // NestedScrollView.
      return new DialogRemoveCommentBinding((NestedScrollView) rootView, recyclerView, titleView);
    }
    // Example: a missing title_view yields a message ending in a name of the form
    // package:id/title_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read recyclerView under the name list. */
  @NonNull
  public RecyclerView getList() {
    return recyclerView;
  }
}
