/*
 * Binds the story reader fragment's layout to typed fields, combining plain views, fragment
 * containers and three nested include bindings for the auto-read panel, bottom bar and toolbar.
 * bind checks each required id in a fixed order and, at the first miss, logs that id's resource
 * name and returns null. Each nested binding is built right after its container view is found,
 * before the next lookup. When all lookups succeed, the private constructor stores the results,
 * and getRoot and getRootView both expose the same FrameLayout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.recyclerview.StoryRecyclerView;

import unnamed.Logger2;

public final class FragmentStory3ReaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Wraps the auto_read_panel_layout child; its inner views are read through this binding instead
   * of by searching the root.
   */
  @NonNull
  public final IncludeStory3AutoReadPanelBinding autoReadPanel;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final IncludeStory3ReaderBottomBarBinding bottomBarLayout;

  @NonNull
  public final FragmentContainerView detailContainer;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StoryRecyclerView recyclerView;

  @NonNull
  public final IncludeStory3ToolbarBinding toolbarLayout;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View insetsLayout;

  @NonNull
  public final View bottomPanelLayout;

  private FragmentStory3ReaderBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeStory3AutoReadPanelBinding autoReadPanel,
      @NonNull SimpleDraweeView backgroundView,
      @NonNull FragmentContainerView blockContainer,
      @NonNull IncludeStory3ReaderBottomBarBinding bottomBarLayout,
      @NonNull FragmentContainerView commentContainer,
      @NonNull FragmentContainerView detailContainer, @NonNull EmptyView emptyView,
      @NonNull ProgressBar progressBar, @NonNull StoryRecyclerView recyclerView,
      @NonNull IncludeStory3ToolbarBinding toolbarLayout, @NonNull View insetsLayout, @NonNull View bottomPanelLayout) {
    this.root = rootView;
    this.autoReadPanel = autoReadPanel;
    this.backgroundView = backgroundView;
    this.bottomBarLayout = bottomBarLayout;
    this.detailContainer = detailContainer;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
    this.insetsLayout = insetsLayout;
    this.bottomPanelLayout = bottomPanelLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static FragmentStory3ReaderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the first ten lookups succeed but insets_layout is absent, id is
    // R.id.insets_layout at the break and only that name is logged; the nested bindings already
    // built for the auto-read panel, bottom bar and toolbar are dropped along with the other
    // locals.
    missingId: {
      id = R.id.auto_read_panel_layout;
      View autoReadPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoReadPanelLayout == null) {
        break missingId;
      }
      IncludeStory3AutoReadPanelBinding autoReadPanel = IncludeStory3AutoReadPanelBinding.bind(autoReadPanelLayout);

      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      // block_container must exist for the bind to succeed; a missing container ends it here like
      // any other required view.
      id = R.id.block_container;
      FragmentContainerView blockContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockContainer == null) {
        break missingId;
      }

      id = R.id.bottom_bar_layout;
      View bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }
      // The _1 suffix separates the nested binding from the raw bottomBarLayout view found just
      // above; the constructor receives the binding, not the view.
      IncludeStory3ReaderBottomBarBinding bottomBarLayout_1 = IncludeStory3ReaderBottomBarBinding.bind(bottomBarLayout);

      id = R.id.comment_container;
      FragmentContainerView commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.detail_container;
      FragmentContainerView detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      StoryRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // As with the bottom bar, the toolbar view is wrapped in its own binding before being passed
      // on.
      IncludeStory3ToolbarBinding toolbarLayout_1 = IncludeStory3ToolbarBinding.bind(toolbarLayout);

      id = R.id.insets_layout;
      View insetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (insetsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_panel_layout;
      View bottomPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentStory3ReaderBinding((FrameLayout) rootView, autoReadPanel, backgroundView,
          blockContainer, bottomBarLayout_1, commentContainer, detailContainer, emptyView,
          progressBar, recyclerView, toolbarLayout_1, insetsLayout, bottomPanelLayout);
    }
    // getResourceName gives the package:type/entry name of the first missing id for the log, and
    // null tells the caller that no binding exists.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read root under the name rootView. */
  @NonNull
  public FrameLayout getRootView() {
    // Returns the same object as getRoot, but typed as FrameLayout, so callers can use FrameLayout
    // methods without a cast.
    return root;
  }
}
