/*
 * Holds a typed reference to the single LoadingView2 inside an already inflated entry-loading
 * layout whose root is a FrameLayout. bind finds loading_view, and if it is absent, bind reports
 * that id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.LoadingView2;

import unnamed.Logger2;

public final class FragmentAiifEnterLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingView2 loadingView;

  private FragmentAiifEnterLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView2 loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException if rootView is not a FrameLayout. The id variable and labeled block
   * follow the same missing-view pattern as the larger bindings, with loading_view as the only
   * lookup.
   */
  public static FragmentAiifEnterLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      LoadingView2 loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentAiifEnterLoadingBinding((FrameLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
