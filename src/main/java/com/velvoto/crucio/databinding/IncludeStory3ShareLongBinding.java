/*
 * Binds a layout whose root is a NestedScrollView holding a RecyclerView, a LinearLayout and a
 * nested section. bind finds the three children and wraps the story_bottom_layout view in
 * LayoutStory3ShareScreenshotWatermarkBinding. It returns null as soon as one lookup fails.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class IncludeStory3ShareLongBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding over the story_bottom_layout child, built by that class's own bind.
   */
  @NonNull
  public final LayoutStory3ShareScreenshotWatermarkBinding storyBottomLayout;

  @NonNull
  public final LinearLayout viewGroup;

  private IncludeStory3ShareLongBinding(@NonNull NestedScrollView root,
      @NonNull RecyclerView recyclerView,
      @NonNull LayoutStory3ShareScreenshotWatermarkBinding storyBottomLayout,
      @NonNull LinearLayout viewGroup) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.storyBottomLayout = storyBottomLayout;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static IncludeStory3ShareLongBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Looked up before view_group, so if both are missing the message names story_bottom_layout.
      id = R.id.story_bottom_layout;
      View storyBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyBottomLayout == null) {
        break missingId;
      }
      LayoutStory3ShareScreenshotWatermarkBinding binding_storyBottomLayout = LayoutStory3ShareScreenshotWatermarkBinding.bind(storyBottomLayout);

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The NestedScrollView cast runs last; a root of any other type throws ClassCastException.
      return new IncludeStory3ShareLongBinding((NestedScrollView) rootView, recyclerView,
          binding_storyBottomLayout, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
