/*
 * Inflates the click-space footer layout and wraps its FrameLayout root, the only view this
 * binding holds, so callers can attach it through getRoot.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class ItemStory3SegmentFooterClickSpaceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemStory3SegmentFooterClickSpaceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterClickSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only provides layout params.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_click_space, parent, false);
    // Throws a NullPointerException with message "rootView" if inflation yields no view, before
    // the cast below runs.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a FrameLayout, or this cast fails.
    return new ItemStory3SegmentFooterClickSpaceBinding((FrameLayout) root);
  }
}
