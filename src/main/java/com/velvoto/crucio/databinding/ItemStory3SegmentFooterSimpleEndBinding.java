/*
 * Inflates the simple-end footer layout and binds its FrameLayout root plus a single TextView
 * found by text_view. If that view is not found, inflate throws with its resource name.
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

public final class ItemStory3SegmentFooterSimpleEndBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private ItemStory3SegmentFooterSimpleEndBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterSimpleEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_simple_end, parent, false);
    int id;
    missingId:
    {
      // This is the only lookup, so any failure here reports text_view.
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ItemStory3SegmentFooterSimpleEndBinding((FrameLayout) root, textView);
    }
    // Turns the ID into its "package:type/entry" name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
