/*
 * Binds the item_moment_tag layout, whose root is itself a TagView. There are no child views to
 * look up, so inflate only casts the inflated root and wraps it in a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.view.widget.TagView;

import unnamed.Logger2;

public final class ItemMomentTagBinding implements ViewBinding {
  @NonNull
  public final TagView rootView;

  private ItemMomentTagBinding(@NonNull TagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_tag, parent, false);
    // This branch checks only the inflated root, since no children are looked up; a root that is
    // not a TagView throws ClassCastException on the cast.
    if (root != null) {
      TagView rootView = (TagView) root;

      return new ItemMomentTagBinding(rootView);
    }
    // Reached only when the inflated root is null; the message names the root field and the method
    // returns null.
    Logger2.fail("rootView");
    return null;
  }

}
