/*
 * Binds the invite tab screen's views from an inflated layout whose root is a ConstraintLayout.
 * bind looks up seven required children by id in a fixed order. Only if all seven are found does
 * it build an instance holding them in final fields. Otherwise it logs the missing id's resource
 * name and returns null. getSearchViewContainer returns searchUserContainer under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAiChatInviteTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton doneView;

  /**
   * A Guideline only positions other views and draws nothing. bind still requires it, so removing
   * it from the layout makes bind return null.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final FrameLayout searchUserContainer;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentAiChatInviteTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton doneView, @NonNull Guideline guidelineBottom,
      @NonNull FrameLayout searchUserContainer, @NonNull TextView searchView,
      @NonNull SmartTabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.doneView = doneView;
    this.guidelineBottom = guidelineBottom;
    this.searchUserContainer = searchUserContainer;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a ConstraintLayout, or the cast in the return throws. Lookups stop at
   * the first miss. For example, with no tab_layout the log names tab_layout, and the toolbar and
   * view_pager lookups never run.
   */
  public static FragmentAiChatInviteTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that the failure branch can report which view was absent.
      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.search_user_container;
      FrameLayout searchUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchUserContainer == null) {
        break missingId;
      }

      id = R.id.search_view;
      TextView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above.
      return new FragmentAiChatInviteTabBinding((ConstraintLayout) rootView, doneView,
          guidelineBottom, searchUserContainer, searchView, tabLayout, toolbar, viewPager);
    }
    // Only the first missing id is reported, and the caller receives null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read searchUserContainer under the name searchViewContainer. */
  @NonNull
  public FrameLayout getSearchViewContainer() {
    return searchUserContainer;
  }
}
