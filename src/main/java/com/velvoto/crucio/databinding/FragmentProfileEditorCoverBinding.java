/*
 * Binds a small layout with a FrameLayout root that holds a close image, a change-cover text and a
 * SimpleDraweeView. bind looks up the three children in that order and builds the holder only if
 * all of them exist; otherwise it logs the resource name of the first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class FragmentProfileEditorCoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView editorChangeCover;

  @NonNull
  public final SimpleDraweeView imageView;

  private FragmentProfileEditorCoverBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView closeView, @NonNull TextView editorChangeCover,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.editorChangeCover = editorChangeCover;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentProfileEditorCoverBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable keeps the last id tried, so a break reports exactly that view; for
    // example, a missing image_view leaves id at R.id.image_view.
    missingId: {
      // The close view is looked up by R.id.close, while the field is named closeView.
      id = R.id.close;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.editor_change_cover;
      TextView editorChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (editorChangeCover == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentProfileEditorCoverBinding((FrameLayout) rootView, closeView,
          editorChangeCover, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // null signals that at least one of the three views was absent.
    return null;
  }
}
