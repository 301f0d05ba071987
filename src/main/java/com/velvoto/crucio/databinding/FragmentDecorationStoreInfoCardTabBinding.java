/*
 * Binds a ConstraintLayout root to a nested header binding, an empty view, a tab layout and a view
 * pager. The static bind method is the only way to create it. It finds the included header's root
 * view and hands it to the header binding's own bind, then looks up the other three children by
 * id. It constructs the object only if none of the four lookups returns null, and getRoot returns
 * the original root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.widget.SmartTabLayout3;

import unnamed.Logger2;

public final class FragmentDecorationStoreInfoCardTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IncludeDecorationInfoCardHeaderBinding headerBinding;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SmartTabLayout3 tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDecorationStoreInfoCardTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeDecorationInfoCardHeaderBinding headerBinding,
      @NonNull EmptyView emptyView, @NonNull SmartTabLayout3 tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.emptyView = emptyView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentDecorationStoreInfoCardTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.decoration_card_layout;
      // decoration_card_layout is fetched as a plain View because it is the root of an included
      // layout. Its inner views are resolved separately by IncludeDecorationInfoCardHeaderBinding,
      // and only the result of that call is kept.
      View decorationCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (decorationCardLayout == null) {
        break missingId;
      }
      // The nested bind runs before the empty view, tab layout and view pager are checked. Its
      // work is therefore done even when one of the later lookups fails and null is returned.
      IncludeDecorationInfoCardHeaderBinding headerBinding = IncludeDecorationInfoCardHeaderBinding.bind(decorationCardLayout);

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout3 tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentDecorationStoreInfoCardTabBinding((ConstraintLayout) rootView, headerBinding,
          emptyView, tabLayout, viewPager);
    }
    // id still holds the last id tried, which is the one that was not found. Its resource name is
    // passed to Logger2.fail, and null follows if that call returns.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
