/*
 * Wraps the item_role_barrage layout, whose root is itself a SkyStateButton, so no child lookups
 * are made. inflate inflates the layout detached and casts the root. The overload taking
 * attachToParent reuses inflate and then appends the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemRoleBarrageBinding implements ViewBinding {
  @NonNull
  public final SkyStateButton rootView;

  private ItemRoleBarrageBinding(@NonNull SkyStateButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleBarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_role_barrage, parent, false);
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }

    // The cast throws ClassCastException if the layout's root element is not a SkyStateButton.
    return new ItemRoleBarrageBinding((SkyStateButton) rootView);
  }

  @NonNull
  public static ItemRoleBarrageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemRoleBarrageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
