/*
 * Inflates the story feed topic item layout, a LinearLayout with an image view and a text view.
 * The two-argument inflate checks the image and then the text. It logs the resource name of the
 * first missing ID and returns null, or returns the binding when both are found. The
 * three-argument overload builds on it and adds the root to the parent only when attachToParent is
 * true.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemStoryFeedTopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Instances come only from inflate, after both lookups succeed.
   */
  private ItemStoryFeedTopicBinding(@NonNull LinearLayout root,
      @NonNull SimpleDraweeView imageView, @NonNull TextView textView) {
    this.root = root;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryFeedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Detached inflation; parent supplies layout parameters only.
    View rootView = inflater.inflate(R.layout.item_story_feed_topic, parent, false);
    int id;
    // A break leaves id on the missing view. If image_view is absent, text_view is never searched
    // and the log names image_view.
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

      // The cast requires a LinearLayout root element.
      return new ItemStoryFeedTopicBinding((LinearLayout) rootView, imageView, textView);
    }
    // Turns the failing ID into its resource name for logging.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemStoryFeedTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inner inflate does not attach, so this method is the only place the root is added to
    // parent.
    ItemStoryFeedTopicBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
