/*
 * Inflates the item_story_unlock_xyg_single layout and binds its one CyveNia child found under
 * text_view. The two-argument inflate returns null after logging if that child is absent. The
 * three-argument form delegates to it and attaches the root on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Holds the views of the item_story_unlock_xyg_single layout, whose only child field is a
 * CyveNia.
 */
public final class ItemStoryUnlockXygSingleBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final CyveNia textView;

  private ItemStoryUnlockXygSingleBinding(FrameLayout rootView,
      CyveNia textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryUnlockXygSingleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToParent is false, so parent only supplies layout parameters; attaching happens in the
    // overload below.
    View root = inflater.inflate(R.layout.item_story_unlock_xyg_single, parent, false);
    int id;
    missingId: {
      id = R.id.text_view;
      CyveNia textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout, matching the rootView field type.
      return new ItemStoryUnlockXygSingleBinding((FrameLayout) root, textView);
    }
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  public static ItemStoryUnlockXygSingleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryUnlockXygSingleBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read textView under the name button. */
  public CyveNia getButton() {
    // Returns the stored field rather than doing a new lookup, so it always matches textView for
    // the life of the binding.
    return textView;
  }
}
