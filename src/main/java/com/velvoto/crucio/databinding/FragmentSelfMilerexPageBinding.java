/*
 * Wraps the self milerex page layout. The static bind method searches the inflated tree for five
 * required child views by id. If all are present, it stores them with the root in an immutable
 * instance, and getRoot hands that root back to whoever attaches the layout. A failed lookup ends
 * bind early, logs the resource name of the missing id and yields null, so callers must check the
 * result before reading fields. getToolbarLayout is a second read path to the same toolbar.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

/**
 * Holds the views of the self milerex page layout, looked up once so callers need no repeated
 * findViewById calls. Every field is non-null after a successful bind.
 */
public final class FragmentSelfMilerexPageBinding implements ViewBinding {
  /**
   * Root of the layout, also returned by getRoot; bind stores its own argument here after a cast,
   * so this is the very view that was passed in.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarCardsView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentSelfMilerexPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarCardsView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.toolbarCardsView = toolbarCardsView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each step first writes the id it is about to look up into id. When a lookup returns null and
   * breaks out of the labeled block, id therefore still names the view that was absent. Lookups
   * run in a fixed order and stop at the first miss: if recycler_view and toolbar are both absent,
   * only recycler_view is reported.
   */
  public static FragmentSelfMilerexPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches the descendants of rootView, and the result type comes from the
      // assignment. A view with this id but another class fails here with ClassCastException
      // rather than yielding null.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_finshpond_cards_view;
      TextView toolbarCardsView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCardsView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of taking the null path.
      return new FragmentSelfMilerexPageBinding((ConstraintLayout) rootView, emptyView,
          recyclerView, refreshLayout, toolbar, toolbarCardsView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the log message, and returning null instead of throwing leaves
    // the failure to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read toolbar under the name toolbarLayout. */
  @NonNull
  public MaterialToolbar getToolbarLayout() {
    return toolbar;
  }
}
