/*
 * Inflates the simple recommend footer layout and binds its FrameLayout root plus a single
 * AppStyleButton found by story_read_more_view. If that view is missing, inflate throws with its
 * resource name.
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

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

public final class ItemStory3SegmentFooterSimpleRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppStyleButton readMoreButton;

  private ItemStory3SegmentFooterSimpleRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull AppStyleButton readMoreButton) {
    this.rootView = rootView;
    this.readMoreButton = readMoreButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterSimpleRecommendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only provides layout params and the caller adds the
    // root.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_simple_recommend, parent,
        false);
    int id;
    missingId:
    {
      // This is the only lookup, so a failure always reports story_read_more_view.
      id = R.id.story_read_more_view;
      AppStyleButton readMoreButton = ViewBindings.findChildViewById(root, id);
      if (readMoreButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ItemStory3SegmentFooterSimpleRecommendBinding((FrameLayout) root, readMoreButton);
    }
    // Converts the ID to its resource name so the NullPointerException names the missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
