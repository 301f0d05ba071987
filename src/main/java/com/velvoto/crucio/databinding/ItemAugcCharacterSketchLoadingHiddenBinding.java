/*
 * Inflates the hidden-loading item layout, which needs no child lookups, and wraps its
 * CardFrameLayout root; the three-argument inflate can additionally add that root to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAugcCharacterSketchLoadingHiddenBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  private ItemAugcCharacterSketchLoadingHiddenBinding(@NonNull CardFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcCharacterSketchLoadingHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With no children to resolve, the only check is on the inflated root itself.
    View rootView = inflater.inflate(R.layout.item_augc_character_sketch_loading_hidden, parent, false);
    if (rootView == null) {
      // The log message here is the bare text rootView rather than a resource name, since there is
      // no id to look up.
      Logger2.error("rootView");
      return null;
    }

    // The cast needs the layout root to be a CardFrameLayout.
    return new ItemAugcCharacterSketchLoadingHiddenBinding((CardFrameLayout) rootView);
  }

  @NonNull
  public static ItemAugcCharacterSketchLoadingHiddenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAugcCharacterSketchLoadingHiddenBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
