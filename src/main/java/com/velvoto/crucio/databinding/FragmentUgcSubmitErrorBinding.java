/*
 * Binds a layout rooted in a ConstraintLayout that holds an image and two text views, and exposes
 * the root and the subtitle. bind looks up the three children in a fixed order inside a labeled
 * block. The first child that is not found breaks out of the block with id still holding its
 * value, so that id's resource name goes into a message passed to Logger2.i and null is returned.
 * Only a lookup that finds all three children reaches the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentUgcSubmitErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleView;

  private FragmentUgcSubmitErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUgcSubmitErrorBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the exit path after it can read which lookup
    // failed. For example, if subtitle_view is absent, id still equals R.id.subtitle_view and
    // title_view is never looked up.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FragmentUgcSubmitErrorBinding((ConstraintLayout) rootView, imageView,
          subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
      return null;
  }
}
