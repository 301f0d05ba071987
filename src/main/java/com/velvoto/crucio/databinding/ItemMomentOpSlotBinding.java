/*
 * Binds the item_moment_op_slot layout, a card frame holding one image view. inflate makes the
 * layout detached, looks up image_view, and builds the binding from the card root and that image.
 * If image_view is absent, its resource name is reported and null is returned. The three-argument
 * inflate can also add the root to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemMomentOpSlotBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  private ItemMomentOpSlotBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentOpSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_op_slot, parent, false);
    int id;
    missingId: {
      // The only required child, so it is the only id this message can name.
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      // The layout's root element must be a CardFrameLayout for this cast to hold.
      return new ItemMomentOpSlotBinding((CardFrameLayout) root, imageView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemMomentOpSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemMomentOpSlotBinding binding = inflate(inflater, parent);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read imageView under the name banner. */
  @NonNull
  public SimpleDraweeView getBanner() {
    // The same SimpleDraweeView as imageView, reached under a second name.
    return imageView;
  }
}
