/*
 * Inflates the item_story_feed_op_solt layout: a CardFrameLayout root holding one image view.
 * inflate returns a binding when the image_view child exists. Otherwise it logs that ID's resource
 * name and returns null. Callers attach getRoot() themselves, because no attaching overload
 * exists.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStoryFeedOpSoltBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout root;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * Only inflate constructs this, after finding the image.
   */
  private ItemStoryFeedOpSoltBinding(@NonNull CardFrameLayout root,
      @NonNull SimpleDraweeView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryFeedOpSoltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Parent supplies layout parameters, but the root is not attached here.
    View rootView = inflater.inflate(R.layout.item_story_feed_op_solt, parent, false);
    int id;
    // With a single lookup, a break can only mean image_view was not found.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Requires the layout root to be a CardFrameLayout, or the cast throws ClassCastException.
      return new ItemStoryFeedOpSoltBinding((CardFrameLayout) rootView, imageView);
    }
    // Builds a readable resource name for the missing ID in the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
