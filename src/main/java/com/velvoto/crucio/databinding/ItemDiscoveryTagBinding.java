/*
 * Binds the item_discovery_tag layout. inflate builds a detached FrameLayout tree, then looks up
 * the flexbox content area, an image view and a text view, in that order. It returns a binding
 * only when all three exist; otherwise it logs the first missing id's resource name and returns
 * null. getTagLayout and getNameView return the same objects as contentLayout and textView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemDiscoveryTagBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FlexboxLayout contentLayout;

  public final SimpleDraweeView imageView;

  public final TextView textView;

  private ItemDiscoveryTagBinding(FrameLayout rootView,
      FlexboxLayout contentLayout, SimpleDraweeView imageView,
      TextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDiscoveryTagBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent only supplies layout params here, so the returned root is not yet a child of
    // parent.
    View rootView = inflater.inflate(R.layout.item_discovery_tag, parent, false);
    int id;
    // If content_layout is missing, id stays R.id.content_layout and neither image_view nor
    // text_view is searched.
    missingId: {
      id = R.id.content_layout;
      FlexboxLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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

      // Requires the layout root to be a FrameLayout; the cast throws ClassCastException
      // otherwise.
      return new ItemDiscoveryTagBinding((FrameLayout) rootView, contentLayout, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Returning null leaves the caller to handle a layout that lacks one of the three views.
    return null;
  }

  /** Callers read contentLayout, the flexbox of tags, under the name tagLayout. */
  public FlexboxLayout getTagLayout() {
    return contentLayout;
  }

  /** Callers read textView under the name nameView. */
  public TextView getNameView() {
    return textView;
  }
}
