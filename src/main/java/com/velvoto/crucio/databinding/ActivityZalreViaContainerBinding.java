/*
 * Binds a FrameLayout root holding three fragment containers and a background view. bind looks up
 * the detail, enter and reader containers and then background_view, building the instance only
 * when all four exist. The first missing ID is reported by its qualified resource name. getRoot
 * returns the root given to bind.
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

public final class ActivityZalreViaContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FragmentContainerView detailFragmentContainer;

  @NonNull
  public final FragmentContainerView enterFragmentContainer;

  @NonNull
  public final FragmentContainerView readerFragmentContainer;

  /**
   * Typed as a plain View, so the child under background_view can be of any view class here.
   */
  @NonNull
  public final View backgroundView;

  private ActivityZalreViaContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView detailFragmentContainer,
      @NonNull FragmentContainerView enterFragmentContainer,
      @NonNull FragmentContainerView readerFragmentContainer, @NonNull View backgroundView) {
    this.root = rootView;
    this.detailFragmentContainer = detailFragmentContainer;
    this.enterFragmentContainer = enterFragmentContainer;
    this.readerFragmentContainer = readerFragmentContainer;
    this.backgroundView = backgroundView;
  }

  /**
   * Each failed lookup breaks out with id set to that ID, so later lookups are skipped and the
   * first missing child is the one reported.
   */
  public static ActivityZalreViaContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_fragment_container;
      FragmentContainerView detailFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailFragmentContainer == null) {
        break missingId;
      }

      id = R.id.enter_fragment_container;
      FragmentContainerView enterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.reader_fragment_container;
      FragmentContainerView readerFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerFragmentContainer == null) {
        break missingId;
      }

      id = R.id.background_view;
      // Accepts any View subclass, so this lookup fails only when no child has the ID.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      return new ActivityZalreViaContainerBinding((FrameLayout) rootView, detailFragmentContainer,
          enterFragmentContainer, readerFragmentContainer, backgroundView);
    }
    // For example, if only background_view is missing, the three container lookups pass and the
    // message ends with id/background_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
