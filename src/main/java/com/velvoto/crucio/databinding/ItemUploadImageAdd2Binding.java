/*
 * Binds the item_upload_image_add2 layout, a CardFrameLayout root with one required child image
 * view. inflate checks that image_view exists before building the binding, which keeps only the
 * root. When image_view is absent, the id's resource name goes to Logger2.reportNull and null is
 * returned. The three-argument inflate wraps this and may attach the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemUploadImageAdd2Binding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  private ItemUploadImageAdd2Binding(@NonNull CardFrameLayout rootView,
      @NonNull SkyStateImageView imageView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemUploadImageAdd2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the root comes back unattached and parent only shapes its layout
    // parameters.
    View rootView = inflater.inflate(R.layout.item_upload_image_add2, parent, false);
    int id;
    missingId: {
      id = R.id.image_view;
      SkyStateImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemUploadImageAdd2Binding((CardFrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUploadImageAdd2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // addView runs only when attachToParent is true, and parent must then be non-null.
    ItemUploadImageAdd2Binding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
