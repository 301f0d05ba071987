/*
 * Holds typed references to the views of a layout whose root is a ConstraintLayout: an empty view,
 * a title, a tab layout, a toolbar and a ViewPager2. The static bind method looks up each child by
 * resource id, and only when all five are found does it call the private constructor, so every
 * field of a built binding is set. getRoot returns the root that was given to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.widget.SmartTabLayout3;

public final class FragmentCardsSelfTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView title;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCardsSelfTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull TextView title, @NonNull SmartTabLayout3 tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.title = title;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsSelfTabBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // The checks run in a fixed order and stop at the first failure, so only the first missing
    // view is reported and the views after it are never looked up.
    missingId: {
      id = 2131362649;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364560;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131365510;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365579;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131365884;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a ConstraintLayout; any other view type
      // throws ClassCastException here even when all five children were found.
      return new FragmentCardsSelfTabBinding((ConstraintLayout) rootView, emptyView, title,
          tabLayout, toolbar, viewPager);
    }
    // Reached only through a break, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
