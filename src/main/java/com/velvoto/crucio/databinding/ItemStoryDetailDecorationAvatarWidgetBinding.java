/*
 * Inflates the avatar widget item layout and holds its card root, one image and two state buttons
 * as final fields. The two-argument inflate looks up each required child by ID in a fixed order.
 * If any lookup fails, it logs the resource name of the first missing ID and returns null. The
 * three-argument inflate calls it and only then may attach the root to the parent. getTitleView
 * and getTipsView return the same objects as nameView and textView, so either name reaches one
 * view.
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
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStoryDetailDecorationAvatarWidgetBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout root;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton nameView;

  @NonNull
  public final SkyStateButton textView;

  /**
   * Private, so instances come only from inflate, after every required child has been found.
   */
  private ItemStoryDetailDecorationAvatarWidgetBinding(@NonNull CardFrameLayout root,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton nameView,
      @NonNull SkyStateButton textView) {
    this.root = root;
    this.imageView = imageView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryDetailDecorationAvatarWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passing parent with false lets the inflater build layout parameters from the parent without
    // adding the root; attaching is left to the three-argument overload.
    View rootView = inflater.inflate(R.layout.item_story_detail_decoration_avatar_widget, parent, false);
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was
    // missing, so the code after the block reports the first absent view in the order image, name,
    // text.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      SkyStateButton textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardFrameLayout; any other root type
      // throws ClassCastException here.
      return new ItemStoryDetailDecorationAvatarWidgetBinding((CardFrameLayout) rootView, imageView,
          nameView, textView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemStoryDetailDecorationAvatarWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inner call never attaches, so the root is added to parent only here, and only when
    // attachToParent is true.
    ItemStoryDetailDecorationAvatarWidgetBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read nameView under the name titleView. */
  @NonNull
  public SkyStateButton getTitleView() {
    return nameView;
  }

  /** Callers read textView under the name tipsView. */
  @NonNull
  public SkyStateButton getTipsView() {
    return textView;
  }
}
