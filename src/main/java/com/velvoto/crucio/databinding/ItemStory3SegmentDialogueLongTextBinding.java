/*
 * Binds the long-text dialogue item, a FrameLayout root holding one required TextView. inflate
 * creates the layout without attaching it to the parent and looks up text_view. It returns a
 * binding only when that view is found; otherwise it logs the missing resource name and returns
 * null.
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

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemStory3SegmentDialogueLongTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private ItemStory3SegmentDialogueLongTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  public static ItemStory3SegmentDialogueLongTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_long_text, parent, false);
    int id;
    // With a single lookup, the labeled block can only exit early for text_view, so the logged
    // name is always that id.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root element would throw ClassCastException
      // here.
      return new ItemStory3SegmentDialogueLongTextBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Returning null leaves it to the caller to notice that text_view was absent.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
