/*
 * Binds a ConstraintLayout-rooted comment page: a close icon, a title, a RecyclerView with an
 * EmptyView, and three included layouts for a section, a comment send bar and a footer. bind fills
 * the included layouts' own binding classes as it goes, so sectionView, sendbar and footerLayout
 * hold nested bindings, not Views. A missing id sends its resource name to Logger2.i and makes the
 * result null. Three accessor methods expose closeView, sendbar and sectionView under other names.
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

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

public final class FragmentVideoHighlightCommentPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemCommonSectionBinding sectionView;

  @NonNull
  public final IncludeAddCommentSendbarBinding sendbar;

  @NonNull
  public final IncludeCommentPageFooterBinding footerLayout;

  private FragmentVideoHighlightCommentPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull ItemCommonSectionBinding sectionView,
      @NonNull IncludeAddCommentSendbarBinding sendbar, @NonNull TextView titleView,
      @NonNull IncludeCommentPageFooterBinding footerLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sectionView = sectionView;
    this.sendbar = sendbar;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoHighlightCommentPageBinding bind(@NonNull View rootView) {
    int id;
    // Seven IDs are checked in order. The first missing one ends the block with id still set to it.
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
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // The section's nested binding is built before the sendbar and title lookups. If a later id
      // is missing, this binding has already been made but is dropped with the rest.
      ItemCommonSectionBinding sectionViewBinding = ItemCommonSectionBinding.bind(sectionView);

      id = R.id.sendbar;
      View sendbar = ViewBindings.findChildViewById(rootView, id);
      if (sendbar == null) {
        break missingId;
      }
      IncludeAddCommentSendbarBinding sendbarBinding = IncludeAddCommentSendbarBinding.bind(sendbar);

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      // footer_layout is an included footer; the field keeps its binding.
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      // For example, if every view except footer_layout is present, id was last set to
      // R.id.footer_layout, so the reported name is footer_layout's. No page binding is built,
      // even though sectionViewBinding and sendbarBinding already exist.
      if (footerLayout == null) {
        break missingId;
      }
      IncludeCommentPageFooterBinding footerLayoutBinding = IncludeCommentPageFooterBinding.bind(footerLayout);

      // The cast requires a ConstraintLayout root. Another root type throws ClassCastException
      // after all seven lookups succeed.
      return new FragmentVideoHighlightCommentPageBinding((ConstraintLayout) rootView, closeView,
          emptyView, recyclerView, sectionViewBinding, sendbarBinding, titleView, footerLayoutBinding);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
      return null;
  }

  /** Callers read closeView under the name closeButton. */
  @NonNull
  public AppCompatImageView getCloseButton() {
    return closeView;
  }

  /** Callers read sendbar under the name editorBar. */
  @NonNull
  public IncludeAddCommentSendbarBinding getEditorBar() {
    // getEditorBar returns the sendbar field itself, not a copy, so changes made through either
    // name act on one binding.
    return sendbar;
  }

  /** The section view is the list's sticky header; callers read it as stickyLayout. */
  @NonNull
  public ItemCommonSectionBinding getStickyLayout() {
    return sectionView;
  }
}
