package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import me.relex.largeimage.LargeDraweeView;

import unnamed.Logger2;

/**
 * View references for the long image page (fragment_long_image): the image fills the FrameLayout
 * root, the toolbar with its close button lies over it.
 */
public final class FragmentLongImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LargeDraweeView largeDraweeView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final View closeView;

  private FragmentLongImageBinding(@NonNull FrameLayout root, @NonNull LargeDraweeView largeDraweeView,
      @NonNull FrameLayout toolbar, @NonNull View closeView) {
    this.root = root;
    this.largeDraweeView = largeDraweeView;
    this.toolbar = toolbar;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Returns null (and logs the id) when a required child is missing. */
  public static FragmentLongImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.large_drawee_view;
      LargeDraweeView largeDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (largeDraweeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      return new FragmentLongImageBinding((FrameLayout) rootView, largeDraweeView, toolbar, closeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
