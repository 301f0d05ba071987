/*
 * Wraps the root FrameLayout of a placeholder gift item layout that has no child views to look up,
 * so bind only checks the root for null and casts it.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

public final class ItemRoleDonateGiftPlaceHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ItemRoleDonateGiftPlaceHolderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDonateGiftPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the view is inflated unattached and added by hand. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_role_donate_gift_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleDonateGiftPlaceHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws ClassCastException here.
    return new ItemRoleDonateGiftPlaceHolderBinding((FrameLayout) rootView);
  }
}
