/*
 * Inflates item_ai_skin_config_recommend and binds its CardFrameLayout root together with two
 * SimpleDraweeViews, a SkyStateImageView and a SkyStateButton. The two-argument inflate checks the
 * four children in a fixed order (animated_image_view, image_view, label_view, price_view) and
 * stops at the first one absent, logging its ID name and returning null. Only a complete set
 * reaches the constructor. The three-argument inflate wraps it and optionally attaches the root to
 * the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiSkinConfigRecommendBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView labelView;

  @NonNull
  public final SkyStateButton priceView;

  private ItemAiSkinConfigRecommendBinding(@NonNull CardFrameLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull SimpleDraweeView imageView,
      @NonNull SkyStateImageView labelView, @NonNull SkyStateButton priceView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.imageView = imageView;
    this.labelView = labelView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinConfigRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_config_recommend, parent, false);
    int id;
    // Lookups stop at the first miss. If label_view is absent, the two image views have already
    // been found, price_view is never searched, and only label_view is reported.
    missingId: {
      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateImageView labelView = ViewBindings.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.price_view;
      SkyStateButton priceView = ViewBindings.findChildViewById(root, id);
      if (priceView == null) {
        break missingId;
      }

      // Casting root requires the layout's top element to be a CardFrameLayout; another root type
      // would throw ClassCastException here.
      return new ItemAiSkinConfigRecommendBinding((CardFrameLayout) root, animatedImageView,
          imageView, labelView, priceView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiSkinConfigRecommendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinConfigRecommendBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // addView is called only when attachToParent is true, because the earlier inflate call did
      // not attach.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
