/*
 * Holds typed references to a screen rooted in a FrameLayout with a close icon, a fragment
 * container frame and a loading frame. bind looks up those three children by id and returns a
 * binding only when all exist. Otherwise it logs the first missing id's resource name through
 * Logger2 and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityUgcSubmit2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  /**
   * A FrameLayout found under R.id.fragment_container; it is typed as a plain FrameLayout, not a
   * FragmentContainerView.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The loading view is a FrameLayout, so it can hold child views of its own.
   */
  @NonNull
  public final FrameLayout loadingView;

  private ActivityUgcSubmit2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.fragmentContainer = fragmentContainer;
    this.loadingView = loadingView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Order is close_view, fragment_container, loading_view. If, for example, only loading_view is
   * absent, the first two lookups succeed and the log names loading_view.
   */
  public static ActivityUgcSubmit2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all three lookups succeed; another root type
      // throws ClassCastException.
      return new ActivityUgcSubmit2Binding((FrameLayout) rootView, closeView, fragmentContainer,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    // Returns the same object as getRoot, typed as FrameLayout so callers need no cast.
    return rootView;
  }
}
