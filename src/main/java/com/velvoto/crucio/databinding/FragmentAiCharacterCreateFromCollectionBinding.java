/*
 * Binds a layout holding an EmptyView, a RecyclerView and a MaterialToolbar under a
 * ConstraintLayout root. The static bind method looks them up in that order inside the missingId
 * block and stops at the first null. In that case it reports the missing resource name through
 * Logger2 and returns null. Otherwise it hands all three views to the private constructor, which
 * stores them in final fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentAiCharacterCreateFromCollectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAiCharacterCreateFromCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentAiCharacterCreateFromCollectionBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path knows which of the three IDs failed.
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast fails with ClassCastException for
      // a root that is not a ConstraintLayout.
      return new FragmentAiCharacterCreateFromCollectionBinding((ConstraintLayout) rootView,
          emptyView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    // A null result means a required view was missing, so callers cannot assume a binding exists.
    return null;
  }
}
