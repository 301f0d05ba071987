/*
 * Binds the comment page layout. bind finds the empty view, the recycler view and the included
 * section view under the FrameLayout root, in that order, wraps the section view in its own
 * binding, and builds the result. A missing id ends the lookups, is named to Logger2.error, and
 * makes bind return null. Two extra getters return the same section binding under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

/**
 * Created only through bind; the four final fields are set once by the private constructor.
 */
public final class FragmentStoryDialogCommentPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemDialogCommentSectionBinding sectionView;

  private FragmentStoryDialogCommentPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ItemDialogCommentSectionBinding sectionView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sectionView = sectionView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the three ids has no match below rootView, so callers must check it.
   * The root must be a FrameLayout or the final cast throws ClassCastException.
   */
  public static FragmentStoryDialogCommentPageBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // If empty_view is missing, the later ids are never looked up and only this one is reported.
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
      // Built as soon as section_view is found. It is the last lookup, so a non-null return from
      // bind always carries this binding.
      ItemDialogCommentSectionBinding sectionViewBinding = ItemDialogCommentSectionBinding.bind(sectionView);

      return new FragmentStoryDialogCommentPageBinding((FrameLayout) rootView, emptyView,
          recyclerView, sectionViewBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read sectionView under the name stickyHeader. */
  @NonNull
  public ItemDialogCommentSectionBinding getStickyHeader() {
    return sectionView;
  }

  /** The section view floats over the list as the page's sticky header bar; callers read it as headerBar. */
  @NonNull
  public ItemDialogCommentSectionBinding getHeaderBar() {
    // Returns the same instance as getStickyHeader and the sectionView field, so all three names
    // refer to one object.
    return sectionView;
  }
}
