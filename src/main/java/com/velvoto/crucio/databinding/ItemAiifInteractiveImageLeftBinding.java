/*
 * Inflates the item_aiif_interactive_image_left layout and checks that four child views are
 * present: arrow, content, image and name. Only the arrow, image and name views are kept as
 * fields. The flow matches the other item bindings: the two-argument inflate does the inflation
 * and all the lookups, and the three-argument form wraps it with an optional addView. A missing id
 * ends the build, and null is returned after the resource name is handed to Logger2.i.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiifInteractiveImageLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AIIFReadingIconView arrowView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  /**
   * Reached only from inflate, after every lookup has succeeded.
   */
  private ItemAiifInteractiveImageLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull AIIFReadingIconView arrowView, @NonNull CardFrameLayout contentLayout,
      @NonNull SimpleDraweeView imageView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiifInteractiveImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is inflated with attachToRoot false, so it is not in parent's hierarchy until the
    // three-argument inflate adds it.
    View rootView = inflater.inflate(R.layout.item_aiif_interactive_image_left, parent, false);
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the block. Because id is
    // assigned before each search, it still names the failed view when control reaches the error
    // code. For example, if image_view is missing, the name lookup never runs.
    missingId: {
      id = R.id.arrow_view;
      AIIFReadingIconView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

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

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, or the cast throws.
      return new ItemAiifInteractiveImageLeftBinding((RelativeLayout) rootView, arrowView,
          contentLayout, imageView, nameView);
    }
    // The name comes from the resources, so the message shows a readable id, such as one ending in
    // id/content_layout, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiifInteractiveImageLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the caller's flag. With attachToParent false, the root stays detached
    // and the caller places it, as a list adapter would.
    ItemAiifInteractiveImageLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
