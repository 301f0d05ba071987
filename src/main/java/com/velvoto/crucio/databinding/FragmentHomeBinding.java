/*
 * Binds a ConstraintLayout-rooted layout made of a FragmentContainerView, a scrim View, a
 * HomeNavigationShadowView and an included navigation bar. bind checks each child in order. For
 * the tab_layout include, it wraps the found subtree through IncludeHomeNavigationBarBinding.bind,
 * so the tabLayout field holds a nested binding rather than a raw View. Any missing id ends the
 * walk: its resource name goes to Logger2.i and the result is null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.home.binder.HomeNavigationShadowView;

import unnamed.Logger2;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View navigationScrimView;

  @NonNull
  public final HomeNavigationShadowView shadowView;

  @NonNull
  public final IncludeHomeNavigationBarBinding tabLayout;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull View navigationScrimView, @NonNull HomeNavigationShadowView shadowView,
      @NonNull IncludeHomeNavigationBarBinding tabLayout) {
    this.rootView = rootView;
    this.navigationScrimView = navigationScrimView;
    this.shadowView = shadowView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fragment_container is looked up first and is required, so a layout without it fails to
      // bind even when the other three views exist.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.navigation_scrim_view;
      View navigationScrimView = ViewBindings.findChildViewById(rootView, id);
      if (navigationScrimView == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      HomeNavigationShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // The nested bind runs on the view found under tab_layout, so the include's own children are
      // resolved relative to that subtree, not the whole root.
      IncludeHomeNavigationBarBinding binding_tabLayout = IncludeHomeNavigationBarBinding.bind(tabLayout);

      return new FragmentHomeBinding((ConstraintLayout) rootView, fragmentContainerView,
          navigationScrimView, shadowView, binding_tabLayout);
    }
    // If the break came from the tab_layout check, no nested binding was built, and the message
    // names tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
