/*
 * Holds typed references to the reply detail page views, two of them as nested bindings for
 * included layouts. bind looks up seven ids in order beneath a ConstraintLayout root. For the
 * section and the send bar it finds the include's root view and hands it to that layout's own
 * bind. At the first missing id it passes the id's name to Logger2.i and returns null. The two
 * getters at the end return existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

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

public final class FragmentCommentReplyDetailPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view: the included section's inner views are reached through
   * that object's own fields.
   */
  @NonNull
  public final ItemCommonSectionBinding sectionView;

  @NonNull
  public final IncludeAddCommentSendbarBinding sendbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCommentReplyDetailPageBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView closeView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull ItemCommonSectionBinding sectionView,
      @NonNull IncludeAddCommentSendbarBinding sendbar, @NonNull TextView titleView, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.closeView = closeView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sectionView = sectionView;
    this.sendbar = sendbar;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null when any required id is missing, so callers must check. The cast in the return
   * requires rootView to be a ConstraintLayout.
   */
  public static FragmentCommentReplyDetailPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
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

      id = R.id.section_view;
      // Looked up as a plain View because only the include's root is needed here. Its inner views
      // are resolved by ItemCommonSectionBinding.bind, which runs only after this null check
      // passes.
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      ItemCommonSectionBinding binding_sectionView = ItemCommonSectionBinding.bind(sectionView);

      id = R.id.sendbar;
      // Same pattern as the section: a missing send bar is reported under R.id.sendbar, before the
      // nested bind is ever called.
      View sendbar = ViewBindings.findChildViewById(rootView, id);
      if (sendbar == null) {
        break missingId;
      }
      IncludeAddCommentSendbarBinding binding_sendbar = IncludeAddCommentSendbarBinding.bind(sendbar);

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

      return new FragmentCommentReplyDetailPageBinding((ConstraintLayout) rootView, closeView,
          emptyView, recyclerView, binding_sectionView, binding_sendbar, titleView, toolbar);
    }
    // id holds whichever lookup broke out. For example, it is R.id.title_view when close, empty,
    // recycler and both includes were found but the title is absent.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read sectionView under the name stickyHeader. */
  @NonNull
  public ItemCommonSectionBinding getStickyHeader() {
    return sectionView;
  }

  /** Callers read titleView, which shows the total reply count, under the name commentCountView. */
  @NonNull
  public TextView getCommentCountView() {
    return titleView;
  }
}
