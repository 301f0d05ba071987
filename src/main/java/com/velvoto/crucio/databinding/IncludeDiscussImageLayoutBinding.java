/*
 * Binds the discuss image layout, a FrameLayout root holding an AutoSpaceGridLayout and a
 * SimpleDraweeView; bind names the first missing child through Logger2.i and returns null, and
 * IncludeDiscussDetailHeaderBinding calls it for its nested discuss_image_layout.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AutoSpaceGridLayout;

import unnamed.Logger2;

public final class IncludeDiscussImageLayoutBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AutoSpaceGridLayout discussMultiImageLayout;

  public final SimpleDraweeView imageView;

  private IncludeDiscussImageLayoutBinding(FrameLayout rootView,
      AutoSpaceGridLayout discussMultiImageLayout,
      SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.discussMultiImageLayout = discussMultiImageLayout;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeDiscussImageLayoutBinding bind(View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Checks discuss_multi_image_layout first, so when both children are absent the message names
    // that id rather than image_view.
    missingId: {
      id = R.id.discuss_multi_image_layout;
      AutoSpaceGridLayout discussMultiImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (discussMultiImageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException, not null, if the root has another class.
      return new IncludeDiscussImageLayoutBinding((FrameLayout) rootView, discussMultiImageLayout,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // The discuss header stores this null as its discussImageLayout field.
    return null;
  }
}
