/*
 * Inflates item_ai_character_sketch_draft_image and keeps all five required children as public
 * fields beside the FrameLayout root. The two-argument inflate inflates without attaching and
 * checks the children in a fixed order. If one is absent, it logs the first missing ID's resource
 * name through Logger2.i and returns null. The three-argument inflate calls it and adds the root
 * to parent when asked.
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

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiCharacterSketchDraftImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * CardFrameLayout found under R.id.content_layout; it is a separate view from viewGroup, which
   * has the same type.
   */
  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView previewView;

  @NonNull
  public final CardFrameLayout viewGroup;

  @NonNull
  public final SkyStateButton clickView;

  private ItemAiCharacterSketchDraftImageBinding(@NonNull FrameLayout rootView,
      @NonNull CardFrameLayout contentLayout, @NonNull SimpleDraweeView imageView,
      @NonNull SkyStateImageView previewView, @NonNull CardFrameLayout viewGroup, @NonNull SkyStateButton clickView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.previewView = previewView;
    this.viewGroup = viewGroup;
    this.clickView = clickView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with attachToRoot false, so it is never added to parent here; parent may
   * be null.
   */
  public static ItemAiCharacterSketchDraftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_ai_character_sketch_draft_image, parent, false);
    int id;
    // Lookups run in the order content_layout, image_view, preview_view, view_group, click_view;
    // the first null breaks out with id left at that view, e.g. R.id.preview_view if only the
    // preview is absent.
    missingId: {
      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.view_group;
      CardFrameLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.click_view;
      SkyStateButton clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's top element
      // to be a FrameLayout.
      return new ItemAiCharacterSketchDraftImageBinding((FrameLayout) rootView, contentLayout,
          imageView, previewView, viewGroup, clickView);
    }
    // The numeric ID is resolved to its resource name only on this failure path, for the Logger2.i
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiCharacterSketchDraftImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiCharacterSketchDraftImageBinding binding = inflate(inflater, parent);
    // Because the two-argument call never attaches, this addView is the only place the root joins
    // parent, and it runs only when attachToParent is true; parent must then be non-null.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
