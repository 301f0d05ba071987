/*
 * Inflates the sketch-image item layout and keeps typed references to its CardFrameLayout root and
 * six children. The two-argument inflate resolves the children in a fixed order inside a labeled
 * block. The first failed lookup breaks out with id still set to that view, which is logged by
 * name before null is returned. The three-argument inflate wraps it and can add the root to a
 * parent, and getBackgroundImage and getMainImage return the same objects as backgroundView and
 * imageView.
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

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAugcCharacterSketchImageBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView backgroundView;

  @NonNull
  public final SkyStateImageView deleteView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView previewView;

  @NonNull
  public final SkyStateButton actionButton;

  @NonNull
  public final View draftButton;

  /**
   * Only inflate calls this, after every lookup succeeded, so each field gets a non-null view.
   */
  private ItemAugcCharacterSketchImageBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView backgroundView, @NonNull SkyStateImageView deleteView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateImageView previewView, @NonNull SkyStateButton actionButton, @NonNull View draftButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.deleteView = deleteView;
    this.imageView = imageView;
    this.previewView = previewView;
    this.actionButton = actionButton;
    this.draftButton = draftButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcCharacterSketchImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and
    // parent only supplies layout parameters.
    View rootView = inflater.inflate(R.layout.item_augc_character_sketch_image, parent, false);
    int id;
    // Order matters for diagnosis: if both image_view and action_button are missing, only
    // image_view is reported, because checking stops at the first null.
    missingId: {
      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.delete_view;
      SkyStateImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SkyStateImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.action_button;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.draft_button;
      View draftButton = ViewBindings.findChildViewById(rootView, id);
      if (draftButton == null) {
        break missingId;
      }

      // The layout's root element must be a CardFrameLayout or this cast throws
      // ClassCastException.
      return new ItemAugcCharacterSketchImageBinding((CardFrameLayout) rootView, backgroundView,
          deleteView, imageView, previewView, actionButton, draftButton);
    }
    // getResourceName renders the failing id as package:type/entry, such as
    // com.velvoto.crucio:id/delete_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // The caller receives null here rather than an exception.
    return null;
  }

  @NonNull
  public static ItemAugcCharacterSketchImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAugcCharacterSketchImageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // addView without an index places the root after parent's existing children.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read backgroundView under the name backgroundImage. */
  @NonNull
  public SimpleDraweeView getBackgroundImage() {
    return backgroundView;
  }

  /** Callers read imageView under the name mainImage. */
  @NonNull
  public SimpleDraweeView getMainImage() {
    return imageView;
  }
}
