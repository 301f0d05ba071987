/*
 * Binds the milerex user search screen. bind finds seven children of a ConstraintLayout root in a
 * fixed order, from the cancel button to the following-list container, and builds the binding only
 * when all are present. The search text field, its clear icon, the search label and the two
 * FrameLayout containers become fields for callers. getRoot returns that root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * Holds the search bar and following-list container of the milerex user search screen, with a
 * ConstraintLayout root.
 */
public final class FragmentMilerexSearchUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final ImageView searchCleanView;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchTextView;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final FrameLayout userFollowingContainer;

  private FragmentMilerexSearchUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelView, @NonNull ImageView searchCleanView,
      @NonNull FrameLayout searchContainer, @NonNull AppCompatEditText searchTextView,
      @NonNull TextView searchView, @NonNull TextView toolbarTitle,
      @NonNull FrameLayout userFollowingContainer) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.searchCleanView = searchCleanView;
    this.searchContainer = searchContainer;
    this.searchTextView = searchTextView;
    this.searchView = searchView;
    this.userFollowingContainer = userFollowingContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilerexSearchUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its lookup. If search_text_view is absent, cancel, clean and container
    // have already been found, the break leaves id at R.id.search_text_view, and the log names
    // that id.
    missingId: {
      id = R.id.cancel_view;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.search_clean_view;
      ImageView searchCleanView = ViewBindings.findChildViewById(rootView, id);
      if (searchCleanView == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      // The generic lookup result is cast to AppCompatEditText at this assignment. A
      // search_text_view of an unrelated type therefore throws ClassCastException rather than
      // returning null.
      AppCompatEditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.search_view;
      TextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.user_following_container;
      FrameLayout userFollowingContainer = ViewBindings.findChildViewById(rootView, id);
      if (userFollowingContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last; a root of another type throws ClassCastException
      // instead of reaching the log.
      return new FragmentMilerexSearchUserBinding((ConstraintLayout) rootView, cancelView,
          searchCleanView, searchContainer, searchTextView, searchView, toolbarTitle,
          userFollowingContainer);
    }
    // This line is reached only through a break; it logs the missing view's full resource name and
    // returns null.
    Logger2.i("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
