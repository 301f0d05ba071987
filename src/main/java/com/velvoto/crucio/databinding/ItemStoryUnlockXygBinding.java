/*
 * Inflates the item_story_unlock_xyg layout, a FrameLayout with a label text, two CyveNia children
 * and a title text, and binds them. Lookups run in the order label, subtitle, text, title. The
 * first missing one stops the search, is logged by resource name and gives null. The
 * three-argument inflate delegates and attaches the root only when attachToParent is true.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class ItemStoryUnlockXygBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView labelView;

  public final CyveNia subtitleView;

  public final CyveNia textView;

  public final TextView titleView;

  private ItemStoryUnlockXygBinding(FrameLayout rootView, TextView labelView,
      CyveNia subtitleView, CyveNia textView, TextView titleView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryUnlockXygBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_unlock_xyg, parent, false);
    int id;
    missingId: {
      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      // subtitle_view and text_view are read as CyveNia, so findChildViewById's generic result
      // takes its type from these declarations; a view of another type under those ids would fail
      // at this assignment with ClassCastException.
      CyveNia subtitleView = ViewBindings.findChildViewById(root, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.text_view;
      CyveNia textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemStoryUnlockXygBinding((FrameLayout) root, labelView, subtitleView, textView,
          titleView);
    }
    // Example: with label_view present but subtitle_view absent, id equals R.id.subtitle_view at
    // the break, and that name is what gets logged.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  public static ItemStoryUnlockXygBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryUnlockXygBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
