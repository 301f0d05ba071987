/*
 * Binds the item_upload_image_add layout: a CardFrameLayout root containing a SkyStateImageView
 * with id image_view. The binding exposes only the root, but inflate still requires image_view. If
 * it is absent, inflate passes its resource name to Logger2.reportNull and returns null. The
 * three-argument inflate delegates here and optionally adds the root to parent.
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

public final class ItemUploadImageAddBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  private ItemUploadImageAddBinding(@NonNull CardFrameLayout rootView,
      @NonNull SkyStateImageView imageView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemUploadImageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_upload_image_add, parent, false);
    int id;
    missingId: {
      id = R.id.image_view;
      // Searches the root's descendants only; a view with this id but of another class would fail
      // the assignment with ClassCastException.
      SkyStateImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Requires the layout root to be a CardFrameLayout.
      return new ItemUploadImageAddBinding((CardFrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUploadImageAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUploadImageAddBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
