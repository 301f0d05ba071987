/*
 * Binds the long-text image dialogue item, a FrameLayout root holding one required
 * SimpleDraweeView. inflate creates the layout unattached and looks up image_view. It returns a
 * binding only when that view exists; otherwise it logs the missing resource name and returns
 * null.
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


import unnamed.Logger2;

public final class ItemStory3SegmentDialogueLongTextImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  private ItemStory3SegmentDialogueLongTextImageBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  public static ItemStory3SegmentDialogueLongTextImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_long_text_image, parent, false);
    int id;
    // With only one lookup, an early exit from this block always means image_view was not found in
    // the inflated tree.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root element throws ClassCastException instead
      // of returning null.
      return new ItemStory3SegmentDialogueLongTextImageBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return, not an exception, signals the missing image view to the caller.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
