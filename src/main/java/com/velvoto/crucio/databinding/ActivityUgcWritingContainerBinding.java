/*
 * Binds a layout rooted in a FrameLayout that holds two FragmentContainerView hosts, one for
 * fragments and one for child fragments. bind requires both; if either lookup returns null, it
 * logs that id's resource name through Logger2 and returns null instead of a binding.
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

public final class ActivityUgcWritingContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under R.id.child_fragment_container, which is looked up before fragment_container.
   */
  @NonNull
  public final FragmentContainerView childFragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityUgcWritingContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView childFragmentContainer,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * With two required children, a layout lacking both reports only child_fragment_container, since
   * that lookup runs first and its null ends the block.
   */
  public static ActivityUgcWritingContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.child_fragment_container;
      FragmentContainerView childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once both containers are found; a root of another
      // type throws ClassCastException.
      return new ActivityUgcWritingContainerBinding((FrameLayout) rootView,
          childFragmentContainer, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
