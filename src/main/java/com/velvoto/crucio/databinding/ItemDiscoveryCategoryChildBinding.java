/*
 * Holds typed references to the views of the item_discovery_category_child layout, a FrameLayout
 * root with one SimpleDraweeView and one TextView inside it. Callers either call inflate, which
 * builds the layout and hands its root to bind, or call bind on a root they already have. bind
 * finds each child by ID and builds the holder only when both are found; otherwise it logs the
 * resource name of the first missing ID and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDiscoveryCategoryChildBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView textView;

  private ItemDiscoveryCategoryChildBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false
    // defers attaching. With attachToParent true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_discovery_category_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCategoryChildBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's FrameLayout root; any other root type throws
      // ClassCastException here.
      return new ItemDiscoveryCategoryChildBinding((FrameLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read imageView under the name image. */
  @NonNull
  public SimpleDraweeView getImage() {
    return imageView;
  }

  /** Callers read textView under the name title. */
  @NonNull
  public TextView getTitle() {
    return textView;
  }
}
