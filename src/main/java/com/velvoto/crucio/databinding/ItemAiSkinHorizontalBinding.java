/*
 * Binds the item_ai_skin_horizontal layout, whose root is a FrameLayout, and exposes its animated
 * image, cover and label views. inflate builds the layout detached and checks five child IDs in
 * order, so content_layout and view_group must be present as well. The first absent ID is logged
 * and inflate returns null. The three-argument inflate may then attach the root, and getCover and
 * getLabelImage return existing fields under other names.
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

public final class ItemAiSkinHorizontalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateImageView labelView;

  /**
   * Private, so instances come only from inflate, which passes five looked-up views; the fields
   * set here are the root and three of those views.
   */
  private ItemAiSkinHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull CardFrameLayout contentLayout,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateImageView labelView,
      @NonNull CardFrameLayout viewGroup) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.coverView = coverView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The false argument keeps parent unchanged; it is used only to build layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.item_ai_skin_horizontal, parent, false);
    int id;
    // The first lookup that returns null breaks out with id still naming that view, and later
    // lookups are skipped.
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Here content_layout is a CardFrameLayout, unlike the LinearLayout with the same ID in the
      // grid item; because the generic return is cast on assignment, a view of another type throws
      // ClassCastException instead of returning null.
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateImageView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.view_group;
      CardFrameLayout viewGroup = ViewBindings.findChildViewById(root, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Requires the layout's root element to be a FrameLayout or a subclass of it.
      return new ItemAiSkinHorizontalBinding((FrameLayout) root, animatedImageView, contentLayout,
          coverView, labelView, viewGroup);
    }
    // Logs the resource name of the first missing ID and then yields null.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Attaches the detached root to parent only when attachToParent is true; parent must be non-null
   * in that case.
   */
  @NonNull
  public static ItemAiSkinHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinHorizontalBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read coverView under the name cover. */
  @NonNull
  public SimpleDraweeView getCover() {
    return coverView;
  }

  /** Callers read animatedImageView (the auto-playing label image) under the name labelImage. */
  @NonNull
  public SimpleDraweeView getLabelImage() {
    return animatedImageView;
  }
}
