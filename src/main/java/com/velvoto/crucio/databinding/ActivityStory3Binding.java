/*
 * Binds a FrameLayout root with an included enter layout and a fragment container. bind wraps the
 * enter layout in its own binding, then looks up the container, and builds the binding only if
 * both are found. Otherwise it logs the missing ID's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityStory3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeStory3EnterLayoutBinding enterLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityStory3Binding(@NonNull FrameLayout rootView,
      @NonNull IncludeStory3EnterLayoutBinding enterLayout,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.enterLayout = enterLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ActivityStory3Binding bind(@NonNull View rootView) {
    // Every lookup leaves the block early when a required view is missing.
    int id;
    missingId: {
      id = R.id.enter_layout;
      View enterLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterLayout == null) {
        break missingId;
      }
      // The included root goes to IncludeStory3EnterLayoutBinding, and that binding, not the raw
      // view, is stored.
      IncludeStory3EnterLayoutBinding enterLayoutBinding = IncludeStory3EnterLayoutBinding.bind(enterLayout);

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityStory3Binding((FrameLayout) rootView, enterLayoutBinding, fragmentContainer);
    }
    // If enter_layout was found but fragment_container was not, id is R.id.fragment_container and
    // that name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
