/*
 * Binds the item_ugc_tag_add layout, whose root is itself a SkyStateImageView with no child
 * lookups, so the binding holds just that one view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemUgcTagAddBinding implements ViewBinding {
  @NonNull
  public final SkyStateImageView rootView;

  private ItemUgcTagAddBinding(@NonNull SkyStateImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemUgcTagAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The whole inflated tree is the binding; the cast requires the layout root to be a
    // SkyStateImageView, else ClassCastException.
    View rootView = inflater.inflate(R.layout.item_ugc_tag_add, parent, false);
    if (rootView == null) {
      Logger2.reportNull("rootView");
      return null;
    }

    return new ItemUgcTagAddBinding((SkyStateImageView) rootView);
  }

  @NonNull
  public static ItemUgcTagAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is touched only when attachToParent is true, and it must then be non-null.
    ItemUgcTagAddBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
