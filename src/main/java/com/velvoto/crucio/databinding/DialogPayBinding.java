/*
 * Binds the pay dialog layout. bind resolves the cancel image, the done button, the recycler view
 * and the title text under the LinearLayout root, in that order. It builds the binding only when
 * all four exist. A missing view stops the search, its resource name is logged, and bind returns
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class DialogPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  private DialogPayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull AppStyleButton doneView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.doneView = doneView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout uses the short ids cancel, done and title rather than *_view ids, while the
      // fields still carry the View suffix.
      id = R.id.cancel;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.done;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      // Reached only after cancel and done were both found; a layout missing done and
      // recycler_view reports just done.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new DialogPayBinding((LinearLayout) rootView, cancelView, doneView, recyclerView,
          titleView);
    }
    Logger2.error("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(id)));
    return null;
  }
}
