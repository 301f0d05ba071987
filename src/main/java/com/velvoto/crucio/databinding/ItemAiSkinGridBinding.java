/*
 * Binds the views of the item_ai_skin_grid layout: a card root holding cover, animated and blurred
 * images, a label, a name, a price and a like control with its count. The static inflate builds
 * the layout detached from its parent and looks up each required child by ID in a fixed order.
 * Only when all ten are found does it create the binding through the private constructor.
 * Otherwise it logs the first ID not found and returns null. The three-argument inflate wraps the
 * two-argument one and can then attach the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

/**
 * Every public field is final and set once by the private constructor, so a binding can only come
 * from inflate.
 */
public final class ItemAiSkinGridBinding implements ViewBinding {
  /**
   * Returned by getRoot; inflate casts the inflated view to CardFrameLayout, so the layout's top
   * element must be of that type or the cast throws ClassCastException.
   */
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final SkyStateButton likeCountView;

  @NonNull
  public final LikeV5AnimatedView likeView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final CyveNia priceView;

  @NonNull
  public final SimpleDraweeView blurImage;

  @NonNull
  public final View background;

  /**
   * Stores each view exactly as inflate found it; no argument is checked here because inflate
   * reaches this call only after every lookup returned non-null.
   */
  private ItemAiSkinGridBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull LinearLayout contentLayout,
      @NonNull SimpleDraweeView coverView, @NonNull SkyStateImageView labelView,
      @NonNull SkyStateButton likeCountView, @NonNull LikeV5AnimatedView likeView,
      @NonNull TextView nameView, @NonNull CyveNia priceView, @NonNull SimpleDraweeView blurImage, @NonNull View background) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.contentLayout = contentLayout;
    this.coverView = coverView;
    this.labelView = labelView;
    this.likeCountView = likeCountView;
    this.likeView = likeView;
    this.nameView = nameView;
    this.priceView = priceView;
    this.blurImage = blurImage;
    this.background = background;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so parent only supplies layout parameters and is not
   * changed; attaching is left to the caller or the three-argument overload.
   */
  public static ItemAiSkinGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_grid, parent, false);
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, which the error message below needs.
    int id;
    // Each break leaves the block at the first null lookup and skips the later lookups and the
    // constructor. For example, if like_view is absent, the first five lookups succeed, id becomes
    // R.id.like_view, and name_view through background are never searched.
    missingId: {
      id = R.id.animated_image_view;
      // findChildViewById returns null when no child of root carries this ID; the result is cast
      // to the declared variable type at assignment.
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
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

      id = R.id.like_count_view;
      SkyStateButton likeCountView = ViewBindings.findChildViewById(root, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(root, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.price_view;
      CyveNia priceView = ViewBindings.findChildViewById(root, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.blur_image;
      SimpleDraweeView blurImage = ViewBindings.findChildViewById(root, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(root, id);
      if (background == null) {
        break missingId;
      }

      // Falling through to here means all ten lookups succeeded.
      return new ItemAiSkinGridBinding((CardFrameLayout) root, animatedImageView, contentLayout,
          coverView, labelView, likeCountView, likeView, nameView, priceView, blurImage, background);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name, so the log shows which view, such as price_view, the layout lacks.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Failure is reported by a null return rather than an exception, so the caller must check the
    // result of this overload.
    return null;
  }

  /**
   * Calls the two-argument inflate, so the root is always created detached and is added to parent
   * with addView only when attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static ItemAiSkinGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinGridBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read likeCountView under the name countView. */
  @NonNull
  public SkyStateButton getCountView() {
    return likeCountView;
  }

  /** Callers read coverView under the name image. */
  @NonNull
  public SimpleDraweeView getImage() {
    return coverView;
  }
}
