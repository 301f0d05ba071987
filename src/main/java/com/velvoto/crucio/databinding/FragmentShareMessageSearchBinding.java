/*
 * Binds the share message search layout. bind finds six required views under a FrameLayout root
 * and stores them in final fields: a search input and its clear image, a result container, a
 * SmartTabLayout3 tab strip, a toolbar and a ViewPager2. A missing id ends bind early with a
 * logged resource name and a null result. getSearchEditText and getClearImageView return the edit
 * and clear views under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentShareMessageSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView searchCleanView;

  @NonNull
  public final EditText searchEditView;

  @NonNull
  public final FrameLayout searchResultContainer;

  /**
   * The tab strip and the pager are found independently; this class does not link them, so pairing
   * tabs with pages happens in the caller.
   */
  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order follows the lookup order in bind. The root and the result container are both
   * FrameLayouts, so swapping them would still compile.
   */
  private FragmentShareMessageSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView searchCleanView, @NonNull EditText searchEditView,
      @NonNull FrameLayout searchResultContainer, @NonNull SmartTabLayout3 tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.searchCleanView = searchCleanView;
    this.searchEditView = searchEditView;
    this.searchResultContainer = searchResultContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * id is assigned before every lookup, so the break leaves the failing id behind. With
   * search_edit_view absent, search_clean_view is found first, the second lookup breaks and the
   * log names search_edit_view; search_result_container and every later id are never checked.
   */
  public static FragmentShareMessageSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_clean_view;
      ImageView searchCleanView = ViewBindings.findChildViewById(rootView, id);
      if (searchCleanView == null) {
        break missingId;
      }

      id = R.id.search_edit_view;
      // The lookup is typed as EditText, so a view with this id but another class throws
      // ClassCastException here rather than yielding null.
      EditText searchEditView = ViewBindings.findChildViewById(rootView, id);
      if (searchEditView == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      FrameLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six lookups succeeded here; the cast requires a FrameLayout root and throws
      // ClassCastException otherwise.
      return new FragmentShareMessageSearchBinding((FrameLayout) rootView, searchCleanView,
          searchEditView, searchResultContainer, tabLayout, toolbar, viewPager);
    }
    // Reached only via a break; returning null leaves it to the caller to decide how to handle an
    // incomplete layout.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read searchEditView under the name searchEditText. */
  @NonNull
  public EditText getSearchEditText() {
    return searchEditView;
  }

  /** Callers read searchCleanView under the name clearImageView. */
  @NonNull
  public ImageView getClearImageView() {
    return searchCleanView;
  }
}
