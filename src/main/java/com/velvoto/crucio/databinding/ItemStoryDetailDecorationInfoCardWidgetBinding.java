/*
 * Inflates the info card widget item layout and holds its card root, image and two state buttons.
 * It uses the same pattern as the avatar widget binding. The two-argument inflate checks the
 * image, name and text views in that order. On the first missing view it logs that view's resource
 * name and returns null; otherwise it builds the binding. The three-argument overload wraps that
 * result and adds the root to the parent on request. getTitleView and getTipsView are second names
 * for nameView and textView and return the very same button instances.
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

public final class ItemStoryDetailDecorationInfoCardWidgetBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout root;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton nameView;

  @NonNull
  public final SkyStateButton textView;

  /**
   * Reachable only through inflate, so every field is set from a view that was found.
   */
  private ItemStoryDetailDecorationInfoCardWidgetBinding(@NonNull CardFrameLayout root,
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
  public static ItemStoryDetailDecorationInfoCardWidgetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The layout is inflated against parent but not attached, so the root gets parent-based layout
    // parameters and stays detached until the caller or the overload adds it.
    View rootView = inflater.inflate(R.layout.item_story_detail_decoration_info_card_widget, parent, false);
    int id;
    // A break leaves this block with id naming the view that was not found. For example, if
    // text_view is absent, id equals R.id.text_view when control reaches the logging code.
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

      // Casting rootView assumes the layout root is a CardFrameLayout; a different root element
      // would throw ClassCastException.
      return new ItemStoryDetailDecorationInfoCardWidgetBinding((CardFrameLayout) rootView, imageView,
          nameView, textView);
    }
    // The numeric ID is converted to its resource name so the log shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemStoryDetailDecorationInfoCardWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation happens detached first, so the single addView below is the only place the root
    // joins parent.
    ItemStoryDetailDecorationInfoCardWidgetBinding binding = inflate(inflater, parent);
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
