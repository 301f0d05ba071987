/*
 * Binds the image-cropping screen's LinearLayout root to typed references for its action bar, its
 * cancel, rotate and done buttons, and the CropImageView. bind resolves the five ids in a fixed
 * order and stops at the first one not found, logging its resource name and returning null.
 * Otherwise it casts the root and builds the binding. Two getters expose cropView and cancelView
 * under the names other code reads.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.cropper.CropImageView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ActivityCropImageBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout actionBar;

  public final AppCompatImageView cancelView;

  public final CropImageView cropView;

  public final AppCompatImageView doneView;

  public final AppCompatImageView rotateView;

  private ActivityCropImageBinding(LinearLayout rootView, LinearLayout actionBar,
      AppCompatImageView cancelView, CropImageView cropView,
      AppCompatImageView doneView, AppCompatImageView rotateView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cancelView = cancelView;
    this.cropView = cropView;
    this.doneView = doneView;
    this.rotateView = rotateView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityCropImageBinding bind(View view) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the missing view. For
    // example, if R.id.crop_view is absent, the log names crop_view and the later done and rotate
    // lookups never run.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(view, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatImageView cancelView = ViewBindings.findChildViewById(view, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(view, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.done;
      AppCompatImageView doneView = ViewBindings.findChildViewById(view, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.rotate;
      AppCompatImageView rotateView = ViewBindings.findChildViewById(view, id);
      if (rotateView == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityCropImageBinding((LinearLayout) view, actionBar, cancelView, cropView,
          doneView, rotateView);
    }
    String missingId = view.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read cropView under the name cropImageView. */
  public CropImageView getCropImageView() {
    return cropView;
  }

  /** Callers read cancelView under the name closeView. */
  public AppCompatImageView getCloseView() {
    return cancelView;
  }
}
