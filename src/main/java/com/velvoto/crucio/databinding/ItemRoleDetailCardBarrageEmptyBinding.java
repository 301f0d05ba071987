/*
 * Wraps the item_role_detail_card_barrage_empty layout and keeps its root as a plain View, so
 * neither a cast nor a child lookup is needed and any root element type works. inflate builds the
 * layout detached. The three-argument overload delegates to it and then optionally adds the root
 * to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemRoleDetailCardBarrageEmptyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private ItemRoleDetailCardBarrageEmptyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDetailCardBarrageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_role_detail_card_barrage_empty, parent, false);
    if (rootView == null) {
      Logger2.error("rootView");
      return null;
    }

    return new ItemRoleDetailCardBarrageEmptyBinding(rootView);
  }

  @NonNull
  public static ItemRoleDetailCardBarrageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemRoleDetailCardBarrageEmptyBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
