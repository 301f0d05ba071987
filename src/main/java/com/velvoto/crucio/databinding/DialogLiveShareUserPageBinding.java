/*
 * Gives typed access to an icon, an EmptyView, a RecyclerView and a TextView inside a dialog
 * layout with a ConstraintLayout root. bind looks each one up by id and builds the binding only
 * when all four exist. A missing one ends the search with an exception naming it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class DialogLiveShareUserPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private DialogLiveShareUserPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveShareUserPageBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw can report whichever lookup broke out.
    int id;
    missingId: {
      id = 2131362335;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362749;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364553;
      // Typed as a plain RecyclerView, so a view with this id that is a RecyclerView subclass
      // still passes the cast.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365188;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. Any other root type throws ClassCastException.
      return new DialogLiveShareUserPageBinding((ConstraintLayout) rootView, iconView, emptyView,
          recyclerView, textView);
    }
    // If iconView and emptyView resolve but recyclerView is null, id still holds the recyclerView
    // id, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
