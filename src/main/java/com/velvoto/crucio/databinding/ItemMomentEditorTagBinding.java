/*
 * Inflates a FrameLayout-rooted tag item and exposes its single TagView child. With only one
 * required child there is no labeled block: inflate checks text_view directly. If it is absent,
 * inflate reports its name and returns null; otherwise it builds the binding. The attachToParent
 * overload wraps that call.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.view.widget.TagView;

import unnamed.Logger2;

public final class ItemMomentEditorTagBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TagView textView;

  private ItemMomentEditorTagBinding(FrameLayout rootView, TagView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentEditorTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_editor_tag, parent, false);
    // The id is kept in a local so the same value drives both the lookup and the resource name in
    // the failure message.
    int id = R.id.text_view;
    TagView textView = ViewBindings.findChildViewById(root, id);
    if (textView == null) {
      Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
      return null;
    }

    return new ItemMomentEditorTagBinding((FrameLayout) root, textView);
  }

  public static ItemMomentEditorTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMomentEditorTagBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
