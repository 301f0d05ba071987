/*
 * Gives typed access to the views of a fragment layout rooted in a ConstraintLayout, holding an
 * EmptyView, a RecyclerView, a toolbar and a LinearLayout container. bind looks up each required
 * id in a fixed order and stops at the first one missing. It reports that id's resource name
 * through Logger2.fail and, if that call returns, yields null; otherwise it builds the instance
 * through the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentAugcCollectionCandidateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private, so every instance comes from bind with all arguments already found; the positional
   * order must match the call in bind.
   */
  private FragmentAugcCollectionCandidateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectionLabelView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be this layout's root and a ConstraintLayout, or the cast before construction
   * throws ClassCastException.
   */
  public static FragmentAugcCollectionCandidateBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view
    missingId: {
      // collection_label_view is looked up first, so it must be present for bind to succeed, and
      // if it is missing it is the id reported even when others are missing too.
      id = R.id.collection_label_view;
      TextView collectionLabelView = ViewBindings.findChildViewById(rootView, id);
      if (collectionLabelView == null) {
        break missingId;
      }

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

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new FragmentAugcCollectionCandidateBinding((ConstraintLayout) rootView,
          collectionLabelView, emptyView, recyclerView, toolbar, contentLayout);
    }
    // The id still holds the failed lookup, so getResourceName yields a name ending in, for
    // example, id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Only reached if Logger2.fail returns, leaving callers with null.
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    // Same toolbar object as the public field, not a copy.
    return toolbar;
  }
}
