/*
 * Binds a layout with an EmptyView, a RecyclerView, an AppCompatImageView tips view and a
 * MaterialToolbar under a ConstraintLayout root. bind checks the four IDs in that order, and the
 * first lookup returning null ends the labelled block. After that, the ID being searched is
 * resolved to a resource name, passed to Logger2.reportError, and the method returns null. When
 * every lookup succeeds, the private constructor stores the views in final fields that callers
 * read directly, with getRoot returning the root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentAiCharacterCreateFromRoleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView tipsView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAiCharacterCreateFromRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView tipsView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.tipsView = tipsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentAiCharacterCreateFromRoleBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried; after a break it is the one that failed, e.g. R.id.tips_view
    // if the empty and recycler views were found but no tips view was.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      AppCompatImageView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before any cast failure can
      // occur.
      return new FragmentAiCharacterCreateFromRoleBinding((ConstraintLayout) rootView,
          emptyView, recyclerView, tipsView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
