/*
 * Wraps the item_role_discuss_image_detail layout, whose root is a LargeDraweeView with no child
 * lookups. inflate inflates the layout detached and casts the root. The attachToParent overload
 * delegates to inflate and then appends the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import me.relex.largeimage.LargeDraweeView;

import unnamed.Logger2;

public final class ItemRoleDiscussImageDetailBinding implements ViewBinding {
  @NonNull
  public final LargeDraweeView rootView;

  private ItemRoleDiscussImageDetailBinding(@NonNull LargeDraweeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDiscussImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_role_discuss_image_detail, parent, false);
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }

    // The cast throws ClassCastException if the layout's root element is not a LargeDraweeView.
    return new ItemRoleDiscussImageDetailBinding((LargeDraweeView) rootView);
  }

  @NonNull
  public static ItemRoleDiscussImageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemRoleDiscussImageDetailBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
