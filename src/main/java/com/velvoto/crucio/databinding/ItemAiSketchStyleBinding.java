/*
 * Binds a list item layout whose FrameLayout root holds an image view and a state button. inflate
 * builds the view tree and passes it to bind. bind looks up each child by ID and builds the
 * binding only when both are found; otherwise it throws, naming the missing ID.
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

import li.etc.skywidget.button.SkyStateButton;

public final class ItemAiSketchStyleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton button;

  private ItemAiSketchStyleBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton button) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiSketchStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params without adding
    // the view. Adding happens explicitly below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131559066, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiSketchStyleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view, so the error names the missing one.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    missingId: {
      id = 2131363099;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131365275;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other view type throws ClassCastException.
      return new ItemAiSketchStyleBinding((FrameLayout) rootView, imageView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read button, which shows the style title, under the name titleView. */
  @NonNull
  public SkyStateButton getTitleView() {
    return button;
  }
}
