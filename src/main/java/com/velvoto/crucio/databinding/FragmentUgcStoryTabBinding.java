/*
 * Binds the story tab layout, whose root is a ConstraintLayout. bind looks up five required
 * children by id in a fixed order and constructs the binding only if every lookup succeeds.
 * Otherwise it passes the missing id's resource name to Logger2.fail and returns null. Two extra
 * getters return the stored guideline and toolbar under other names, so callers using either name
 * reach the same views.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentUgcStoryTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper view, so guideline_bottom must be placed inside the
   * ConstraintLayout root for this lookup to find it.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AppStyleButton publishView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each parameter here has a distinct type, so a misordered call in bind fails to compile rather
   * than crossing views.
   */
  private FragmentUgcStoryTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull AppStyleButton publishView,
      @NonNull SmartTabLayout3 tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.publishView = publishView;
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
   * Lookups run in the order guideline_bottom, publish_view, tab_layout, toolbar, view_pager. A
   * layout missing both tab_layout and view_pager reports only tab_layout. Only descendants of
   * rootView are searched, never the root itself.
   */
  public static FragmentUgcStoryTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline_bottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.publish_view;
      AppStyleButton publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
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

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentUgcStoryTabBinding((ConstraintLayout) rootView, bottomGuideline,
          publishView, tabLayout, toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read bottomGuideline under the name guidelineBottom. */
  @NonNull
  public Guideline getGuidelineBottom() {
    // Returns the same Guideline instance as the field.
    return bottomGuideline;
  }

  /** Callers read toolbar under the name topBar. */
  @NonNull
  public MaterialToolbar getTopBar() {
    // Returns the same toolbar instance as the field, so menu or title changes made through either
    // name act on one view.
    return toolbar;
  }
}
