/*
 * Inflates item_ai_character_sketch_loading and exposes its two CardFrameLayout containers and a
 * TextView for time, all found by ID under a FrameLayout root. The two-argument inflate inflates
 * without attaching and checks the three children in order. On the first missing child it logs
 * that ID's resource name and returns null. The three-argument form calls it and adds the root to
 * parent when attachToParent is true.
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

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiCharacterSketchLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under R.id.content_layout; a different view from viewGroup, although both have the same
   * type.
   */
  @NonNull
  public final CardFrameLayout contentLayout;

  /**
   * Looked up under R.id.time_view; the binding only holds the view and sets no text.
   */
  @NonNull
  public final TextView timeView;

  @NonNull
  public final CardFrameLayout viewGroup;

  private ItemAiCharacterSketchLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView timeView,
      @NonNull CardFrameLayout viewGroup) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.timeView = timeView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiCharacterSketchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_character_sketch_loading, parent, false);
    int id;
    // Checked in the order content_layout, time_view, view_group; a missing content_layout stops
    // the search before time_view is tried.
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.view_group;
      CardFrameLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast needs the layout's top element to
      // be a FrameLayout.
      return new ItemAiCharacterSketchLoadingBinding((FrameLayout) rootView, contentLayout,
          timeView, viewGroup);
    }
    // The failure path turns the last tried ID into a resource name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiCharacterSketchLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiCharacterSketchLoadingBinding binding = inflate(inflater, parent);
    // The root is added to parent only when asked, because inflation used attachToRoot false;
    // parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
