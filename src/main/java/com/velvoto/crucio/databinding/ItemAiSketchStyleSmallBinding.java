/*
 * Inflates the item_ai_sketch_style_small layout and keeps typed references to its FrameLayout
 * root, a SimpleDraweeView and a SkyStateButton. The two-argument inflate finds each required
 * child in turn and builds the binding only when all are present. Otherwise it logs the missing
 * ID's name through Logger2.reportError and returns null. The three-argument inflate reuses it and
 * may then add the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemAiSketchStyleSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton textView;

  private ItemAiSketchStyleSmallBinding(@NonNull FrameLayout rootView,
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

  public static ItemAiSketchStyleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_sketch_style_small, parent, false);
    int id;
    // Each step writes its ID into id before searching, so breaking out leaves id naming the view
    // that was absent. If image_view is found but text_view is not, the log names text_view.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      SkyStateButton textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemAiSketchStyleSmallBinding((FrameLayout) root, imageView, textView);
    }
    // getResourceName turns the int ID into its package:type/entry name for the log text.
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiSketchStyleSmallBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemAiSketchStyleSmallBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read textView under the name nameView. */
  @NonNull
  public SkyStateButton getNameView() {
    return textView;
  }
}
