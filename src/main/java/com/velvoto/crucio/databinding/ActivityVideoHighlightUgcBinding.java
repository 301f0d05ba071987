/*
 * Gives typed access to the four child views of a layout whose root is a FrameLayout. bind
 * searches under the given root for each view by resource id. It stops at the first one that is
 * absent, logs that id's resource name and returns null. Only when all four are found does it cast
 * the root and build a binding whose fields never change afterwards. getRoot then hands back that
 * same root object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import unnamed.Logger2;

public final class ActivityVideoHighlightUgcBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FragmentContainerView childFragmentContainer;

  public final EmptyView emptyView;

  public final FragmentContainerView fragmentContainer;

  public final CardFrameLayout loadingLayout;

  private ActivityVideoHighlightUgcBinding(FrameLayout rootView,
      FragmentContainerView childFragmentContainer, EmptyView emptyView,
      FragmentContainerView fragmentContainer, CardFrameLayout loadingLayout) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.emptyView = emptyView;
    this.fragmentContainer = fragmentContainer;
    this.loadingLayout = loadingLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityVideoHighlightUgcBinding bind(View rootView) {
    int id;
    // The labeled block is one shared exit for every failed lookup. id is set before each search,
    // so after a break it still holds the id that was not found. For example, if
    // child_fragment_container exists but empty_view does not, id is R.id.empty_view when control
    // reaches the log below, and the last two lookups never run.
    missingId: {
      id = R.id.child_fragment_container;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // throws ClassCastException here instead of taking the null branch.
      FragmentContainerView childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      CardFrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root that is not a FrameLayout
      // throws ClassCastException here rather than returning null.
      return new ActivityVideoHighlightUgcBinding((FrameLayout) rootView, childFragmentContainer,
          emptyView, fragmentContainer, loadingLayout);
    }
    // getResourceName gives the package:type/entry name of the missing id for the log line, and
    // callers must check the null result.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
