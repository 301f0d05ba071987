/*
 * Holds the seven child views of the story block cards fragment layout, found by id below a
 * ConstraintLayout root. bind looks them up in a fixed order and stops at the first missing one.
 * It then logs that id's resource name and returns null. Otherwise it builds an instance whose
 * final fields never change.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentStoryBlockCardsBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final FrameLayout doneLayout;

  public final AppStyleButton doneView;

  public final EmptyView emptyView;

  public final RecyclerView recyclerView;

  public final TextView subtitleView;

  public final AppCompatImageView tipsView;

  public final MaterialToolbar toolbar;

  private FragmentStoryBlockCardsBinding(ConstraintLayout root,
      FrameLayout doneLayout, AppStyleButton doneView,
      EmptyView emptyView, RecyclerView recyclerView,
      TextView subtitleView, AppCompatImageView tipsView,
      MaterialToolbar toolbar) {
    this.root = root;
    this.doneLayout = doneLayout;
    this.doneView = doneView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.tipsView = tipsView;
    this.toolbar = toolbar;
  }

  /**
   * A null return means one of the seven ids was not found below rootView, so callers must handle
   * it. The root is cast to ConstraintLayout only after all seven lookups succeed.
   */
  public static FragmentStoryBlockCardsBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was missing.
      // For example, it holds R.id.empty_view if done_layout and done_view were found but
      // empty_view was not.
      id = R.id.done_layout;
      FrameLayout doneLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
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

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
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

      return new FragmentStoryBlockCardsBinding((ConstraintLayout) rootView, doneLayout, doneView,
          emptyView, recyclerView, subtitleView, tipsView, toolbar);
    }
    // Reached only through a break: the resource name of the failed id goes into the log, then
    // null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  public final View getRoot() {
    // Returns the root that was passed to bind.
    return root;
  }
}
