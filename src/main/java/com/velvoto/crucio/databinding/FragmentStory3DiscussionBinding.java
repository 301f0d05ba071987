/*
 * Binds the story discussion fragment's inflated layout to typed view references so callers avoid
 * repeated lookups. The static bind walks the required child ids in a fixed order, stops at the
 * first one it cannot find, logs that resource name and returns null. Only when every lookup
 * succeeds does it call the private constructor, which stores each view in a final field. The
 * section area is kept as a nested ItemCommonSectionBinding rather than a raw view, and getRoot
 * returns the FrameLayout the tree hangs from.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentStory3DiscussionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SkyStateButton discussAuthorView;

  @NonNull
  public final CardFrameLayout discussIndicatorView;

  @NonNull
  public final SkyStateButton discussNormalView;

  @NonNull
  public final CardConstraintLayout discussTabView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmoothRefreshLayout refreshLayout;

  /**
   * Holds the binding built from the section_layout child, so its inner views are reached through
   * this object rather than by searching the root again.
   */
  @NonNull
  public final ItemCommonSectionBinding sectionLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomSpace;

  /**
   * Only bind calls this, and only after every lookup returned non-null; each argument is assigned
   * directly, so every field refers to a live view in the inflated tree.
   */
  private FragmentStory3DiscussionBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton discussAuthorView, @NonNull CardFrameLayout discussIndicatorView,
      @NonNull SkyStateButton discussNormalView, @NonNull CardConstraintLayout discussTabView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SmoothRefreshLayout refreshLayout, @NonNull ItemCommonSectionBinding sectionLayout, @NonNull LinearLayout bottomBar, @NonNull View bottomSpace) {
    this.root = rootView;
    this.discussAuthorView = discussAuthorView;
    this.discussIndicatorView = discussIndicatorView;
    this.discussNormalView = discussNormalView;
    this.discussTabView = discussTabView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sectionLayout = sectionLayout;
    this.bottomBar = bottomBar;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static FragmentStory3DiscussionBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so the code after the labeled block knows which id
    // was missing when a lookup fails.
    int id;
    // Any break out of this block skips creating the binding and falls through to the error path
    // below. Example: if discuss_author_view is found but discuss_indicator_view is not, id still
    // holds R.id.discuss_indicator_view at the break, and that name is logged.
    missingId: {
      id = R.id.discuss_author_view;
      // findChildViewById searches beneath rootView, so rootView itself never matches one of these
      // ids.
      SkyStateButton discussAuthorView = ViewBindings.findChildViewById(rootView, id);
      if (discussAuthorView == null) {
        break missingId;
      }

      id = R.id.discuss_indicator_view;
      CardFrameLayout discussIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (discussIndicatorView == null) {
        break missingId;
      }

      id = R.id.discuss_normal_view;
      SkyStateButton discussNormalView = ViewBindings.findChildViewById(rootView, id);
      if (discussNormalView == null) {
        break missingId;
      }

      id = R.id.discuss_tab_view;
      CardConstraintLayout discussTabView = ViewBindings.findChildViewById(rootView, id);
      if (discussTabView == null) {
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

      id = R.id.refresh_layout;
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.section_layout;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // The nested section binding is built only after its view was found, because the null check
      // above breaks out first.
      ItemCommonSectionBinding sectionLayout = ItemCommonSectionBinding.bind(sectionView);

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentStory3DiscussionBinding((FrameLayout) rootView, discussAuthorView,
          discussIndicatorView, discussNormalView, discussTabView, emptyView, recyclerView,
          refreshLayout, sectionLayout, bottomBar, bottomSpace);
    }
    // getResourceName gives the full name in package:type/entry form, so the log shows which id is
    // absent; the caller gets null rather than an exception and must check for it.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read discussIndicatorView under the name indicatorView. */
  @NonNull
  public CardFrameLayout getIndicatorView() {
    return discussIndicatorView;
  }
}
