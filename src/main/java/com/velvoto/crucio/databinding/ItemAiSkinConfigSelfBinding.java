/*
 * Inflates item_ai_skin_config_self and binds its CardFrameLayout root with two SkyStateButtons,
 * two SimpleDraweeViews and a SkyStateImageView. The two-argument inflate looks up the five
 * children in order and builds the binding only when every one is found. Otherwise it logs the
 * missing ID's name through Logger2.reportError and returns null. The three-argument inflate wraps
 * that call and can attach the root to the parent. Three getters return the same objects as the
 * public fields actionView, imageView and animatedImageView under other names.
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

public final class ItemAiSkinConfigSelfBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout rootView;

  @NonNull
  public final SkyStateButton actionView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final SkyStateButton defaultView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateImageView labelView;

  private ItemAiSkinConfigSelfBinding(@NonNull CardFrameLayout rootView,
      @NonNull SkyStateButton actionView, @NonNull SimpleDraweeView animatedImageView,
      @NonNull SkyStateButton defaultView, @NonNull SimpleDraweeView imageView,
      @NonNull SkyStateImageView labelView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.animatedImageView = animatedImageView;
    this.defaultView = defaultView;
    this.imageView = imageView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiSkinConfigSelfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_skin_config_self, parent, false);
    int id;
    // id is reassigned before every lookup, so after a break it holds whichever ID failed. With
    // action_view and animated_image_view present but default_view missing, the log names
    // default_view, and image_view and label_view are never searched.
    missingId: {
      id = R.id.action_view;
      SkyStateButton actionView = ViewBindings.findChildViewById(root, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.animated_image_view;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(root, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.default_view;
      SkyStateButton defaultView = ViewBindings.findChildViewById(root, id);
      if (defaultView == null) {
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

      // Arguments must follow the constructor's parameter order. actionView and defaultView are
      // both SkyStateButton, and the two image views are both SimpleDraweeView, so swapping either
      // pair would compile but bind the wrong views.
      return new ItemAiSkinConfigSelfBinding((CardFrameLayout) root, actionView, animatedImageView,
          defaultView, imageView, labelView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiSkinConfigSelfBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemAiSkinConfigSelfBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read actionView under the name useButton. */
  @NonNull
  public SkyStateButton getUseButton() {
    // Returns the final field itself, so getUseButton() and actionView always refer to the same
    // view.
    return actionView;
  }

  /** Callers read imageView under the name cover. */
  @NonNull
  public SimpleDraweeView getCover() {
    return imageView;
  }

  /** Callers read animatedImageView (the auto-playing label image) under the name labelImage. */
  @NonNull
  public SimpleDraweeView getLabelImage() {
    return animatedImageView;
  }
}
