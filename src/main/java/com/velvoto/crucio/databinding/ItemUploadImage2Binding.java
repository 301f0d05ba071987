/*
 * Binds the item_upload_image2 layout: a CardFrameLayout root holding a delete button, an image
 * and a loading indicator. inflate creates the tree detached and resolves the three children in
 * the order delete, image, loading. It returns a binding only when all three exist; on the first
 * miss it passes that id's resource name to Logger2.reportNull and returns null. The
 * three-argument inflate wraps it and may attach the root to parent.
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


import com.velvoto.theme.loading.LoadingView;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemUploadImage2Binding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SkyStateImageView deleteView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LoadingView loadingView;

  private ItemUploadImage2Binding(@NonNull CardFrameLayout rootView,
      @NonNull SkyStateImageView deleteView, @NonNull SimpleDraweeView imageView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.imageView = imageView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemUploadImage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_upload_image2, parent, false);
    int id;
    missingId: {
      // The field is named deleteView, but the id it reads is R.id.delete.
      id = R.id.delete;
      // The lookup searches under the root only, and the variable's type fixes the expected class,
      // so a view of another type throws ClassCastException.
      SkyStateImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The layout's root element must be a CardFrameLayout for this cast to succeed.
      return new ItemUploadImage2Binding((CardFrameLayout) rootView, deleteView, imageView,
          loadingView);
    }
    // Example: if loading_view is absent, the first two lookups pass and the message names
    // id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUploadImage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUploadImage2Binding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
