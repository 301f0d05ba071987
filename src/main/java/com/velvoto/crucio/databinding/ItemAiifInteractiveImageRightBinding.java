/*
 * Inflates the item_aiif_interactive_image_right layout and confirms that its arrow, content,
 * image and name views exist, keeping the arrow, image and name views as fields. The two-argument
 * inflate inflates the root detached, then searches for the views in order. It returns either a
 * complete binding or, after passing the missing id's resource name to Logger2.i, null. The
 * three-argument inflate calls it and optionally appends the root to parent.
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

public final class ItemAiifInteractiveImageRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AIIFReadingIconView arrowView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  /**
   * Private; inflate calls it only once all four lookups have found their views.
   */
  private ItemAiifInteractiveImageRightBinding(@NonNull RelativeLayout rootView,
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

  public static ItemAiifInteractiveImageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot false keeps parent only as the source of layout parameters; parent may be null.
    View rootView = inflater.inflate(R.layout.item_aiif_interactive_image_right, parent, false);
    int id;
    // Every failure leaves the block through break, so only a complete set of views reaches the
    // constructor. The variable id always records the last id tried, and that is the one reported
    // as missing.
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

      // The layout's root element must be a RelativeLayout for this cast to succeed.
      return new ItemAiifInteractiveImageRightBinding((RelativeLayout) rootView, arrowView,
          contentLayout, imageView, nameView);
    }
    // getResourceName turns the int id into package:id/entry text. A missing name_view, for
    // example, is reported with id/name_view at the end.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiifInteractiveImageRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent.addView runs only when the caller asks for it. It adds the root at the end of
    // parent's children.
    ItemAiifInteractiveImageRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
