/*
 * Binds the item_upload_image layout, a CardFrameLayout root with a delete button, an image and a
 * loading indicator. The two-argument inflate builds the tree unattached, looks up the three
 * children in order and passes them with the root to the private constructor. An absent child
 * stops the lookups; its resource name goes to Logger2.reportNull and null is returned. The
 * three-argument inflate reuses it and can attach the root.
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

public final class ItemUploadImageBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SkyStateImageView deleteView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final LoadingView loadingView;

  private ItemUploadImageBinding(@NonNull CardFrameLayout rootView,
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

  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_upload_image, parent, false);
    int id;
    // A break from this block leaves id equal to the lookup that failed, which is why each id is
    // assigned before its lookup.
    missingId: {
      // The lookup uses R.id.delete, not a delete_view id.
      id = R.id.delete;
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

      // The cast holds only if the layout's root element is a CardFrameLayout.
      return new ItemUploadImageBinding((CardFrameLayout) rootView, deleteView, imageView, loadingView);
    }
    // Example: with image_view absent, the message reads Missing required view with ID: followed
    // by a name ending in id/image_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUploadImageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
