/*
 * Binds a chapter dialog whose root is a DrawerLayout and holds thirteen child references, from
 * cover and title through the chapter list, the sort controls and a close view. bind looks each id
 * up beneath the root in order and returns an instance only when every one is found. Otherwise it
 * logs the first missing id's resource name through Logger2.fail and returns null. Three getters
 * expose existing fields under other names, so code written against those names reads the same
 * views as code that uses the fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PriorityRecyclerView;

import unnamed.Logger2;

public final class DialogStoryChapter2Binding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final PriorityRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView sortView;

  @NonNull
  public final Space spaceLayout;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout viewGroup;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descView;

  /**
   * backgroundView and closeView are typed as plain View, so callers get only View methods on them
   * unless they cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final View closeView;

  @NonNull
  public final TextView sortTextView;

  private DialogStoryChapter2Binding(@NonNull DrawerLayout rootView,
      @NonNull TextView authorTextView, @NonNull SimpleDraweeView coverView,
      @NonNull PriorityRecyclerView recyclerView, @NonNull AppCompatImageView sortView,
      @NonNull Space spaceLayout, @NonNull TextView stateView, @NonNull TextView titleView,
      @NonNull ConstraintLayout viewGroup, @NonNull LinearLayout contentLayout, @NonNull TextView descView, @NonNull View backgroundView, @NonNull View closeView, @NonNull TextView sortTextView) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.coverView = coverView;
    this.recyclerView = recyclerView;
    this.sortView = sortView;
    this.spaceLayout = spaceLayout;
    this.stateView = stateView;
    this.titleView = titleView;
    this.viewGroup = viewGroup;
    this.contentLayout = contentLayout;
    this.descView = descView;
    this.backgroundView = backgroundView;
    this.closeView = closeView;
    this.sortTextView = sortTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a DrawerLayout. The search starts at its children, so an id carried
   * by the root itself is not found.
   */
  public static DialogStoryChapter2Binding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. With view_group missing, the seven earlier checks
    // pass and the message names view_group, while content_layout through sort_text_view are never
    // searched.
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

      id = R.id.space_layout;
      Space spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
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

      id = R.id.view_group;
      ConstraintLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.sort_text_view;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and five of them are TextViews (author, state,
      // title, desc and sortText). A transposition among these compiles yet binds the wrong text
      // view.
      return new DialogStoryChapter2Binding((DrawerLayout) rootView, authorTextView, coverView,
          recyclerView, sortView, spaceLayout, stateView, titleView, viewGroup, contentLayout, descView, backgroundView, closeView, sortTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read sortView under the name sortImageView. */
  @NonNull
  public AppCompatImageView getSortImageView() {
    // Each alias getter returns the field itself, so setting text or a listener through
    // getCountView acts on the same view as stateView.
    return sortView;
  }

  /** Callers read titleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }

  /** Callers read stateView under the name countView. */
  @NonNull
  public TextView getCountView() {
    return stateView;
  }
}
