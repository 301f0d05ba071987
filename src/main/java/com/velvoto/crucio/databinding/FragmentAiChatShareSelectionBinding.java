/*
 * Binds the share selection screen: a FrameLayout root holding a bottom bar, an
 * AiChatRecyclerView, a share text view, a toolbar and a header view. bind finds each of these by
 * id in that order. It builds the instance only if all five exist. Otherwise it logs the first
 * missing id's resource name and returns null. getBottomBar returns bottomBarLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.recyclerview.AiChatRecyclerView;

import unnamed.Logger2;

public final class FragmentAiChatShareSelectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBarLayout;

  @NonNull
  public final AiChatRecyclerView recyclerView;

  @NonNull
  public final TextView shareView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * This is a plain View rather than a nested binding, so a view of any class at header_layout
   * satisfies bind. Its children are not resolved here.
   */
  @NonNull
  public final View headerLayout;

  private FragmentAiChatShareSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomBarLayout, @NonNull AiChatRecyclerView recyclerView,
      @NonNull TextView shareView, @NonNull MaterialToolbar toolbar, @NonNull View headerLayout) {
    this.rootView = rootView;
    this.bottomBarLayout = bottomBarLayout;
    this.recyclerView = recyclerView;
    this.shareView = shareView;
    this.toolbar = toolbar;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a FrameLayout, and recycler_view must hold an AiChatRecyclerView. A
   * view of any other class at recycler_view makes this lookup throw instead of returning null.
   */
  public static FragmentAiChatShareSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_bar_layout;
      FrameLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AiChatRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share_view;
      TextView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      return new FragmentAiChatShareSelectionBinding((FrameLayout) rootView, bottomBarLayout,
          recyclerView, shareView, toolbar, headerLayout);
    }
    // The failure branch is reached only through a break, with id still set to the absent view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read bottomBarLayout under the name bottomBar. */
  @NonNull
  public FrameLayout getBottomBar() {
    return bottomBarLayout;
  }
}
