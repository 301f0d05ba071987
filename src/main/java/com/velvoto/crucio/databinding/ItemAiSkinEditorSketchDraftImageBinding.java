/*
 * Inflates item_ai_skin_editor_sketch_draft_image and binds its FrameLayout root with two
 * CardFrameLayouts, a SimpleDraweeView and a SkyStateImageView. Inflation always leaves the root
 * detached, so the caller adds it to a parent itself. Children are looked up in order
 * (content_layout, image_view, preview_view, view_group). The first one absent is named through
 * Logger2.reportError, and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiSkinEditorSketchDraftImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView previewView;

  @NonNull
  public final CardFrameLayout viewGroup;

  private ItemAiSkinEditorSketchDraftImageBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull SimpleDraweeView imageView,
      @NonNull SkyStateImageView previewView, @NonNull CardFrameLayout viewGroup) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.previewView = previewView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinEditorSketchDraftImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_editor_sketch_draft_image, parent, false);
    int id;
    // If view_group is the one missing, three lookups have already succeeded and id holds
    // R.id.view_group when the block is left.
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SkyStateImageView previewView = ViewBindings.findChildViewById(root, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.view_group;
      // contentLayout and viewGroup are both CardFrameLayout, so only their distinct IDs keep them
      // from being bound to the same view or swapped.
      CardFrameLayout viewGroup = ViewBindings.findChildViewById(root, id);
      if (viewGroup == null) {
        break missingId;
      }

      return new ItemAiSkinEditorSketchDraftImageBinding((FrameLayout) root, contentLayout,
          imageView, previewView, viewGroup);
    }
    // Reached only by a break; the successful path returns from inside the block.
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
