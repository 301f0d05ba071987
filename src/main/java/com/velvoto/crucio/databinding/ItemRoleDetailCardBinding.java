/*
 * Binds the item_role_detail_card layout, whose root is a ConstraintLayout, to its single image
 * child. inflate inflates the layout detached and looks up image_view. If the image is found it
 * returns a binding; otherwise it logs the id's resource name and returns null. The attachToParent
 * overload reuses inflate and then optionally adds the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemRoleDetailCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  private ItemRoleDetailCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_role_detail_card, parent, false);
    int id;
    // With a single lookup, the only id that can reach the logging code is R.id.image_view.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemRoleDetailCardBinding((ConstraintLayout) root, imageView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemRoleDetailCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemRoleDetailCardBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
