/*
 * Holds the views of the story comment fragment layout under a ConstraintLayout root, including
 * two included sub-layouts that get their own binding objects. bind looks up each id in a fixed
 * order. For section_view and sendbar, it passes the found view straight to that sub-layout's bind
 * method and keeps the returned binding instead of the raw view. The first missing id ends the
 * search: its resource name is logged and bind returns null. Two getters expose the nested
 * bindings under second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateImageView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import unnamed.Logger2;

public final class FragmentStoryCommentBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView authorView;

  public final SimpleDraweeView coverView;

  public final EmptyView emptyView;

  public final RecyclerView recyclerView;

  public final SmoothRefreshLayout refreshLayout;

  /**
   * sectionView and sendbar hold binding objects, not views, so their root views and children are
   * reached through those bindings.
   */
  public final ItemCommonSectionBinding sectionView;

  public final IncludeAddCommentSendbarBinding sendbar;

  public final FrameLayout storyLayout;

  public final SkyStateImageView storyReadMoreView;

  public final TextView titleView;

  public final MaterialToolbar toolbar;

  private FragmentStoryCommentBinding(ConstraintLayout root,
      TextView authorView, SimpleDraweeView coverView,
      EmptyView emptyView, RecyclerView recyclerView,
      SmoothRefreshLayout refreshLayout, ItemCommonSectionBinding sectionView,
      IncludeAddCommentSendbarBinding sendbar, FrameLayout storyLayout,
      SkyStateImageView storyReadMoreView, TextView titleView,
      MaterialToolbar toolbar) {
    this.root = root;
    this.authorView = authorView;
    this.coverView = coverView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sectionView = sectionView;
    this.sendbar = sendbar;
    this.storyLayout = storyLayout;
    this.storyReadMoreView = storyReadMoreView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  /**
   * Returns null if any of the eleven ids is missing below rootView, so callers must check the
   * result before use.
   */
  public static FragmentStoryCommentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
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

      id = R.id.section_view;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // The nested bind runs as soon as section_view is found, before the remaining lookups. If a
      // later id is missing, this nested binding has already been built and is dropped along with
      // the null result.
      ItemCommonSectionBinding binding_sectionView = ItemCommonSectionBinding.bind(sectionView);

      id = R.id.sendbar;
      View sendbar = ViewBindings.findChildViewById(rootView, id);
      if (sendbar == null) {
        break missingId;
      }
      // Follows the same pattern as section_view: the found sendbar view goes through
      // IncludeAddCommentSendbarBinding.bind, and only that binding is kept.
      IncludeAddCommentSendbarBinding binding_sendbar = IncludeAddCommentSendbarBinding.bind(sendbar);

      id = R.id.story_layout;
      FrameLayout storyLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyLayout == null) {
        break missingId;
      }

      id = R.id.story_read_more_view;
      SkyStateImageView storyReadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (storyReadMoreView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than returning null. The two nested bindings go in the
      // sectionView and sendbar positions.
      return new FragmentStoryCommentBinding((ConstraintLayout) rootView, authorView, coverView,
          emptyView, recyclerView, refreshLayout, binding_sectionView, binding_sendbar, storyLayout,
          storyReadMoreView, titleView, toolbar);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, it holds
    // R.id.sendbar if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /** Callers read sectionView under the name titleBinding. */
  public ItemCommonSectionBinding getTitleBinding() {
    // Returns the stored nested binding, the same object on every call; no new bind happens.
    return sectionView;
  }

  /** Callers read sendbar under the name bottomLayout. */
  @NonNull
  public IncludeAddCommentSendbarBinding getBottomLayout() {
    return sendbar;
  }
}
