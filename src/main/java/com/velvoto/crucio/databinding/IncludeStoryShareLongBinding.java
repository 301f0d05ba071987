/*
 * Holds references to a long story share layout rooted in a NestedScrollView: a RecyclerView, a
 * LinearLayout and a nested watermark binding. bind looks up the three children in order and hands
 * the story_bottom_layout view to LayoutStoryScreenshotWatermarkDayBinding.bind. At the first
 * missing child it reports the id's resource name through Logger2.report and returns null.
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

public final class IncludeStoryShareLongBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view; getQrCodeLayout returns this same object.
   */
  @NonNull
  public final LayoutStoryScreenshotWatermarkDayBinding storyBottomBinding;

  @NonNull
  public final LinearLayout viewGroup;

  private IncludeStoryShareLongBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull LayoutStoryScreenshotWatermarkDayBinding storyBottomBinding,
      @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.storyBottomBinding = storyBottomBinding;
    this.viewGroup = viewGroup;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * May return null, so callers must check.
   */
  public static IncludeStoryShareLongBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.story_bottom_layout;
      View storyBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyBottomLayout == null) {
        break missingId;
      }
      // The nested bind runs before view_group is checked, so it has already run even if this bind
      // then fails there; its result is passed on as returned.
      LayoutStoryScreenshotWatermarkDayBinding storyBottomBinding = LayoutStoryScreenshotWatermarkDayBinding.bind(storyBottomLayout);

      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here.
      return new IncludeStoryShareLongBinding((NestedScrollView) rootView, recyclerView,
          storyBottomBinding, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read storyBottomBinding, the watermark bar with the QR code, under the name qrCodeLayout. */
  @NonNull
  public LayoutStoryScreenshotWatermarkDayBinding getQrCodeLayout() {
    return storyBottomBinding;
  }
}
