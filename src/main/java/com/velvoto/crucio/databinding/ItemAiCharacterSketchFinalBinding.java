/*
 * Inflates item_ai_character_sketch_final, requires four children and keeps the edit, image and
 * preview views as public fields next to the FrameLayout root. content_layout must be present but
 * is dropped by the constructor. Only the two-argument inflate exists, so adding the root to a
 * parent is left to the caller. On the first missing child it logs that ID's resource name and
 * returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiCharacterSketchFinalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateImageView editView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView previewView;

  /**
   * contentLayout is taken so that inflate can pass every view it found, but it has no field and
   * is not stored.
   */
  private ItemAiCharacterSketchFinalBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull SkyStateImageView editView,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateImageView previewView) {
    this.rootView = rootView;
    this.editView = editView;
    this.imageView = imageView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ItemAiCharacterSketchFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller adds the
    // view itself.
    View rootView = inflater.inflate(R.layout.item_ai_character_sketch_final, parent, false);
    int id;
    // Order is content_layout, edit_view, image_view, preview_view; if edit_view is missing,
    // image_view and preview_view are never searched and the log names edit_view.
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_view;
      SkyStateImageView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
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

      // Reached only after all four lookups succeed; the root cast fails with ClassCastException
      // if the layout's top element is not a FrameLayout.
      return new ItemAiCharacterSketchFinalBinding((FrameLayout) rootView, contentLayout, editView,
          imageView, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Callers must treat null as a layout without a required child.
    return null;
  }
}
