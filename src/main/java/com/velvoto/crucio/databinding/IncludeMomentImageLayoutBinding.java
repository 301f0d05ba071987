/*
 * Wraps the image area of a moment, whose root must be a FrameLayout, holding a single image view
 * and a grid for several images. The static bind requires both ids and reports the first missing
 * one's resource name, returning null in that case. Other bindings that include this layout call
 * this bind on the include root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AutoSpaceGridLayout;

import unnamed.Logger2;

public final class IncludeMomentImageLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final AutoSpaceGridLayout multiImageLayout;

  private IncludeMomentImageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView image, @NonNull AutoSpaceGridLayout multiImageLayout) {
    this.rootView = rootView;
    this.image = image;
    this.multiImageLayout = multiImageLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static IncludeMomentImageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path when a required view is missing.
    int id;
    missingId: {
      // image_view is looked up first, so if both ids are missing only image_view is reported.
      id = R.id.image_view;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.moment_multi_image_layout;
      AutoSpaceGridLayout multiImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiImageLayout == null) {
        break missingId;
      }

      // Both children exist at this point. The cast requires the include root passed in to be a
      // FrameLayout.
      return new IncludeMomentImageLayoutBinding((FrameLayout) rootView, image, multiImageLayout);
    }
    // id holds whichever of the two lookups failed; for example, a missing
    // moment_multi_image_layout with image_view present reports moment_multi_image_layout's name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read multiImageLayout under the name momentMultiImageLayout. */
  @NonNull
  public AutoSpaceGridLayout getMomentMultiImageLayout() {
    return multiImageLayout;
  }

  /** Callers read image under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    return image;
  }
}
