/*
 * Wraps a layout whose root is a single TextView, so the root is the binding's only view and no
 * child lookup is needed. inflate creates the binding detached from parent. The three-argument
 * overload calls it and then adds the root to parent when attachToParent is true.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemMomentEditorStoryChapterBinding implements ViewBinding {
  public final TextView rootView;

  private ItemMomentEditorStoryChapterBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentEditorStoryChapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_editor_story_chapter, parent, false);
    // A null root is passed to Logger2.i, and the method returns null.
    if (root == null) { Logger2.i("rootView"); return null; }
    return new ItemMomentEditorStoryChapterBinding((TextView) root);
  }

  public static ItemMomentEditorStoryChapterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMomentEditorStoryChapterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
