/*
 * Holds typed references to the views of a single-image viewer layout whose root is a FrameLayout.
 * bind searches below the root for each required id in a fixed order. If all of them are present
 * it builds the binding; otherwise it passes the first missing resource name to Logger2.i and
 * returns null. The extra getters expose three of the fields under other names and return the very
 * same objects.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import me.relex.largeimage.LargeDraweeView;
import me.relex.largeimage.TransitionLayout;

import unnamed.Logger2;

public final class ActivityLargePhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LargeDraweeView imageView;

  @NonNull
  public final SkyStateImageView saveView;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TransitionLayout transitionLayout;

  private ActivityLargePhotoBinding(@NonNull FrameLayout root, @NonNull View backgroundView,
      @NonNull LargeDraweeView imageView, @NonNull SkyStateImageView saveView,
      @NonNull FrameLayout toolbarLayout, @NonNull TransitionLayout transitionLayout) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.imageView = imageView;
    this.saveView = saveView;
    this.toolbarLayout = toolbarLayout;
    this.transitionLayout = transitionLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Callers must check for null, which is returned when any of the five children is missing. A
   * root that is not a FrameLayout throws ClassCastException at the return below, and does so only
   * after all five lookups succeed.
   */
  public static ActivityLargePhotoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.image_view;
      LargeDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.save_view;
      SkyStateImageView saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.transition_Layout;
      TransitionLayout transitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transitionLayout == null) {
        break missingId;
      }

      // The root is not looked up by id. It is the passed-in view itself, cast to FrameLayout, and
      // getRoot returns exactly this object.
      return new ActivityLargePhotoBinding((FrameLayout) rootView, backgroundView, imageView,
          saveView, toolbarLayout, transitionLayout);
    }
    // id is the value assigned last before the break. For example, if image_view is absent, the
    // reported name is that of R.id.image_view and none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read saveView under the name saveButton. */
  @NonNull
  public SkyStateImageView getSaveButton() {
    return saveView;
  }

  /** Callers read backgroundView under the name background. */
  @NonNull
  public View getBackground() {
    return backgroundView;
  }

  /** Callers read imageView under the name view. */
  @NonNull
  public LargeDraweeView getView() {
    return imageView;
  }
}
