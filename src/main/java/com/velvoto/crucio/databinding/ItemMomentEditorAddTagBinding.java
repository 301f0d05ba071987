/*
 * Wraps a layout whose root is itself a SkyStateImageView, so the binding holds no child views and
 * the root is the only widget. The two-argument inflate builds the binding detached from parent.
 * The three-argument overload reuses it and then adds the root to parent when asked.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemMomentEditorAddTagBinding implements ViewBinding {
  public final SkyStateImageView rootView;

  private ItemMomentEditorAddTagBinding(SkyStateImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentEditorAddTagBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_editor_add_tag, parent, false);
    // A null root is passed to Logger2.i as the message "rootView", and the method returns null
    // instead of a binding.
    if (root == null) { Logger2.i("rootView"); return null; }
    return new ItemMomentEditorAddTagBinding((SkyStateImageView) root);
  }

  public static ItemMomentEditorAddTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMomentEditorAddTagBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
