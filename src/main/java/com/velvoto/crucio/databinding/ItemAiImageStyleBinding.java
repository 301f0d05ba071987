/*
 * Inflates an image-style item, a FrameLayout with a SimpleDraweeView (image_view) and a
 * SkyStateButton bound to text_view. inflate returns the binding when both are found, or null
 * after naming the missing id. No attach overload exists.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemAiImageStyleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton textView;

  private ItemAiImageStyleBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiImageStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_image_style, parent, false);
    int id;
    // text_view is expected to be a SkyStateButton here; the generic lookup's result is cast on
    // assignment, so a text_view of another type throws ClassCastException instead of taking the
    // null path.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      SkyStateButton textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout at the layout root; image_view and text_view are passed
      // through unchanged.
      return new ItemAiImageStyleBinding((FrameLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
