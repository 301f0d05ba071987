/*
 * Binds the story discussion page. bind looks up ten child views under the FrameLayout root in a
 * fixed order: the two tab buttons, their indicator and the tab container, then the empty view,
 * list, refresh layout and included section header, and finally the bottom bar and spacer. Only
 * section_layout is wrapped in a nested binding; every other id maps straight to a typed field.
 * The first id without a match is named to Logger2.error, and bind returns null.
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

/**
 * Instances come only from bind; every field is final and set once by the private constructor.
 */
public final class FragmentStoryDiscussionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * discussAuthorView and discussNormalView are separate buttons found by separate ids, and bind
   * fails if either is absent.
   */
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
   * Holds the nested binding for the included section layout rather than the view itself.
   */
  @NonNull
  public final ItemCommonSectionBinding sectionLayout;

  /**
   * Here bottom_bar is a plain LinearLayout, whereas in the story detail and comment tab bindings
   * the same id is an included layout with its own binding.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomSpace;

  private FragmentStoryDiscussionBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton discussAuthorView,
      @NonNull CardFrameLayout discussIndicatorView, @NonNull SkyStateButton discussNormalView,
      @NonNull CardConstraintLayout discussTabView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SmoothRefreshLayout refreshLayout,
      @NonNull ItemCommonSectionBinding sectionLayout, @NonNull LinearLayout bottomBar, @NonNull View bottomSpace) {
    this.rootView = rootView;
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
    return rootView;
  }

  /**
   * Returns null when any of the ten ids has no match below rootView, so callers must check the
   * result. The root must be a FrameLayout or the final cast throws ClassCastException.
   */
  public static FragmentStoryDiscussionBinding bind(@NonNull View rootView) {
    // Example: if the four tab views and empty_view are found but recycler_view is not, id equals
    // R.id.recycler_view when the block is left, and that name is reported.
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.discuss_author_view;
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
      // The lookup result is cast on assignment, so a view with this id of another class throws
      // ClassCastException rather than counting as missing.
      SmoothRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.section_layout;
      View sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }
      // Built before bottom_bar and bottom_space are checked, so it is created even when one of
      // those is missing and bind returns null.
      ItemCommonSectionBinding sectionLayoutBinding = ItemCommonSectionBinding.bind(sectionLayout);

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

      // Reached only when all ten lookups succeeded.
      return new FragmentStoryDiscussionBinding((FrameLayout) rootView, discussAuthorView,
          discussIndicatorView, discussNormalView, discussTabView, emptyView, recyclerView,
          refreshLayout, sectionLayoutBinding, bottomBar, bottomSpace);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }
}
