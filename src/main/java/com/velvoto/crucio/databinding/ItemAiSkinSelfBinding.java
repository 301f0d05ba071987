/*
 * Binds the item_ai_skin_self layout: a FrameLayout root with cover, animated and blurred images,
 * a label, and text views for name, author, description and state. inflate builds the layout
 * detached, then looks up nine child IDs in a fixed order and builds the binding through the
 * private constructor only if every lookup succeeds. Otherwise it logs the first missing ID and
 * returns null. Four getters return existing text and image fields under other names, and the
 * three-argument inflate can attach the root to a parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

/**
 * Fields are final and assigned only by the private constructor, so each one refers to the same
 * view for the binding's whole life.
 */
public final class ItemAiSkinSelfBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final SimpleDraweeView blurImage;


  /**
   * Gets all nine views found by inflate plus the root; contentLayout is accepted here but no
   * field is assigned from it.
   */
  private ItemAiSkinSelfBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull TextView authorView,
      @NonNull LinearLayout contentLayout, @NonNull SimpleDraweeView coverView,
      @NonNull TextView descView, @NonNull SkyStateImageView labelView, @NonNull TextView nameView,
      @NonNull TextView stateView, @NonNull SimpleDraweeView blurImage) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.authorView = authorView;
    this.coverView = coverView;
    this.descView = descView;
    this.labelView = labelView;
    this.nameView = nameView;
    this.stateView = stateView;
    this.blurImage = blurImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is built with attachToParent false, so the root has parent-based layout parameters
   * but no parent yet.
   */
  public static ItemAiSkinSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_self, parent, false);
    // Stays set to the ID being looked up, so after a break it names the first view that was not
    // found.
    int id;
    // Lookups run from animated_image_view to blur_image. For example, if desc_view is absent, the
    // four lookups before it succeed, id is left at R.id.desc_view, and the last four lookups
    // never run.
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(root, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // A missing content_layout fails inflate like any other ID, even though the constructor
      // keeps no field for it.
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateImageView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(root, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.blur_image;
      SimpleDraweeView blurImage = ViewBindings.findChildViewById(root, id);
      if (blurImage == null) {
        break missingId;
      }

      // Casting root to FrameLayout requires the layout's top element to be a FrameLayout or a
      // subclass, or a ClassCastException is thrown.
      return new ItemAiSkinSelfBinding((FrameLayout) root, animatedImageView, authorView,
          contentLayout, coverView, descView, labelView, nameView, stateView, blurImage);
    }
    // getResourceName resolves the stored numeric ID into its full resource name, which makes the
    // log line readable.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // The caller receives null when a required view is missing and has to check for it.
    return null;
  }

  /**
   * Creates the binding with the two-argument inflate, then adds the root to parent only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemAiSkinSelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinSelfBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read stateView under the name statusView. */
  @NonNull
  public TextView getStatusView() {
    return stateView;
  }

  /** Callers read descView under the name descriptionView. */
  @NonNull
  public TextView getDescriptionView() {
    return descView;
  }

  /** Callers read authorView under the name creatorView. */
  @NonNull
  public TextView getCreatorView() {
    return authorView;
  }

  /** Callers read coverView under the name image. */
  @NonNull
  public SimpleDraweeView getImage() {
    return coverView;
  }
}
