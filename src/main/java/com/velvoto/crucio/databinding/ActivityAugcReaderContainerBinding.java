/*
 * Binds a FrameLayout root holding two fragment containers, one under the enter ID and one under
 * the reader ID. bind looks them up in that order and builds the instance only when both exist. If
 * either is missing, it reports that ID's resource name. getRoot returns the root given to bind.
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

public final class ActivityAugcReaderContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FragmentContainerView enterFragmentContainer;

  @NonNull
  public final FragmentContainerView readerFragmentContainer;

  private ActivityAugcReaderContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView enterFragmentContainer,
      @NonNull FragmentContainerView readerFragmentContainer) {
    this.root = rootView;
    this.enterFragmentContainer = enterFragmentContainer;
    this.readerFragmentContainer = readerFragmentContainer;
  }

  /**
   * If enter_fragment_container is missing, the reader lookup is skipped and the enter ID is the
   * one reported.
   */
  public static ActivityAugcReaderContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The root cast requires a FrameLayout. Another root class throws ClassCastException here.
      return new ActivityAugcReaderContainerBinding((FrameLayout) rootView, enterFragmentContainer,
          readerFragmentContainer);
    }
    // id holds whichever of the two IDs failed, giving its qualified name for the message.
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
