/*
 * Binds a chapter-list dialog rooted in a ConstraintLayout. bind looks up the author, cover, list,
 * sort, state and title views by id, in that order. It either returns an instance holding all six
 * plus the root, or, at the first id not found, logs that id's resource name through Logger2.fail
 * and returns null. The fields are final and set once by the private constructor, so a returned
 * binding never has a null child.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

import unnamed.Logger2;

public final class DialogStory3ChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final PriorityRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView sortView;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final TextView titleView;

  private DialogStory3ChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorTextView, @NonNull SimpleDraweeView coverView,
      @NonNull PriorityRecyclerView recyclerView, @NonNull AppCompatImageView sortView,
      @NonNull TextView stateView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.coverView = coverView;
    this.recyclerView = recyclerView;
    this.sortView = sortView;
    this.stateView = stateView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each child is looked up among the root's descendants, not the root itself. The first absent id
   * ends the search, so a layout lacking both sort_view and state_view is reported only for
   * sort_view.
   */
  public static DialogStory3ChapterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it always holds one of the six ids
    // searched here.
    missingId: {
      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PriorityRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort_view;
      AppCompatImageView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after all six lookups
      // succeed.
      return new DialogStory3ChapterBinding((ConstraintLayout) rootView, authorTextView, coverView,
          recyclerView, sortView, stateView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
