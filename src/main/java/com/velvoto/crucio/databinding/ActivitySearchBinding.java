/*
 * Binds the views of a search layout: a text field, cancel and done buttons, a clean button and
 * three FragmentContainerView hosts. bind checks seven IDs in a fixed order and builds the binding
 * through the private constructor only when every ID resolves. On the first miss it logs that ID's
 * resource name and returns null. Five extra getters expose existing fields under other names, so
 * code using either name reaches the same view object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final SkyStateButton doneView;

  @NonNull
  public final ImageView searchCleanView;

  /**
   * One of three fragment hosts; this class only holds the container and puts no fragment in it.
   */
  @NonNull
  public final FragmentContainerView searchRecommendContainer;

  @NonNull
  public final FragmentContainerView searchResultContainer;

  @NonNull
  public final FragmentContainerView searchSuggestionContainer;

  @NonNull
  public final AppCompatEditText searchTextView;

  private ActivitySearchBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull SkyStateButton doneView,
      @NonNull ImageView searchCleanView,
      @NonNull FragmentContainerView searchRecommendContainer,
      @NonNull FragmentContainerView searchResultContainer,
      @NonNull FragmentContainerView searchSuggestionContainer,
      @NonNull AppCompatEditText searchTextView) {
    // Plain assignment; the null checks behind the NonNull fields already ran in bind.
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.doneView = doneView;
    this.searchCleanView = searchCleanView;
    this.searchRecommendContainer = searchRecommendContainer;
    this.searchResultContainer = searchResultContainer;
    this.searchSuggestionContainer = searchSuggestionContainer;
    this.searchTextView = searchTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null rather than a partial binding when any of the seven views is absent.
   */
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
    int id;
    // id keeps the value of the last lookup tried, which is what the logging code reports after a
    // break.
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.done_view;
      SkyStateButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.search_clean_view;
      ImageView searchCleanView = ViewBindings.findChildViewById(rootView, id);
      if (searchCleanView == null) {
        break missingId;
      }

      id = R.id.search_recommend_container;
      FragmentContainerView searchRecommendContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchRecommendContainer == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      FragmentContainerView searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.search_suggestion_container;
      FragmentContainerView searchSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      AppCompatEditText searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after all seven lookups, so a root of another type
      // throws ClassCastException instead of returning null.
      return new ActivitySearchBinding((FrameLayout) rootView, cancelView, doneView,
          searchCleanView, searchRecommendContainer, searchResultContainer,
          searchSuggestionContainer, searchTextView);
    }
    // For example, if search_suggestion_container is missing, the first five lookups pass, id is
    // R.id.search_suggestion_container, and that name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers must check for null before using the binding.
    return null;
  }

  /** Callers read searchResultContainer under the name resultLayout. */
  @NonNull
  public FragmentContainerView getResultLayout() {
    // No new lookup happens here: the field set by the constructor is returned, so this is the
    // view bind found.
    return searchResultContainer;
  }

  /** Callers read doneView under the name searchButton. */
  @NonNull
  public SkyStateButton getSearchButton() {
    return doneView;
  }

  /** Callers read searchTextView under the name searchEditText. */
  @NonNull
  public AppCompatEditText getSearchEditText() {
    return searchTextView;
  }

  /** Callers read searchRecommendContainer under the name defaultLayout. */
  @NonNull
  public FragmentContainerView getDefaultLayout() {
    return searchRecommendContainer;
  }

  /** Callers read searchCleanView under the name clearView. */
  @NonNull
  public ImageView getClearView() {
    return searchCleanView;
  }
}
