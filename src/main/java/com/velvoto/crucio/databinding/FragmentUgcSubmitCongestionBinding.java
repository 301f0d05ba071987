/*
 * Binds the submit congestion layout, whose root is a ConstraintLayout. bind looks up five
 * required children by id, in the order expediting_view, image_view, submit_view, subtitle_view,
 * title_view, and constructs the binding only if all are found. The first missing id is named
 * through Logger2.fail, after which bind returns null. getRoot returns the root that bind
 * received.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentUgcSubmitCongestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * expeditingView and submitView are both AppStyleButton, so swapping them in the constructor
   * call would compile and wire each click to the wrong button.
   */
  @NonNull
  public final AppStyleButton expeditingView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final AppStyleButton submitView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * subtitleView and titleView are both TextView and follow each other, so the argument order in
   * bind must match this list.
   */
  private FragmentUgcSubmitCongestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton expeditingView, @NonNull SimpleDraweeView imageView,
      @NonNull AppStyleButton submitView, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.expeditingView = expeditingView;
    this.imageView = imageView;
    this.submitView = submitView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * If rootView is not a ViewGroup, the first lookup already fails, so the error names
   * expediting_view.
   */
  public static FragmentUgcSubmitCongestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expediting_view;
      AppStyleButton expeditingView = ViewBindings.findChildViewById(rootView, id);
      if (expeditingView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.submit_view;
      AppStyleButton submitView = ViewBindings.findChildViewById(rootView, id);
      if (submitView == null) {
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

      // The cast requires a ConstraintLayout root.
      return new FragmentUgcSubmitCongestionBinding((ConstraintLayout) rootView, expeditingView,
          imageView, submitView, subtitleView, titleView);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
