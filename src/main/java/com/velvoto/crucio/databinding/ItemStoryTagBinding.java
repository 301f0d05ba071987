/*
 * Inflates a layout whose root view is a TagView and wraps it without any child lookups; the
 * three-argument inflate delegates to the two-argument one and attaches the root on request.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.TagView;

import unnamed.Logger2;

public final class ItemStoryTagBinding implements ViewBinding {
  public final TagView rootView;

  private ItemStoryTagBinding(TagView rootView) {
    this.rootView = rootView;
  }

  /**
   * getRoot narrows its return type to TagView, so callers can use the root's own methods without
   * a cast.
   */
  @Override
  public final TagView getRoot() {
    return rootView;
  }

  public static ItemStoryTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_tag, parent, false);
    if (root != null) {
      return new ItemStoryTagBinding((TagView) root);
    }
    Logger2.error("rootView");
    return null;
  }

  public static ItemStoryTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryTagBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
