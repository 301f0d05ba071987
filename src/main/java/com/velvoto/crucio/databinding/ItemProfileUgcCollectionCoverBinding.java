/*
 * Inflates the item_profile_ugc_collection_cover layout and keeps direct references to its image,
 * text and type child views, so callers do not have to repeat lookups. inflate builds the view
 * tree and then looks up each required child by id in a fixed order. A binding is built only when
 * all three children are found; otherwise inflate logs the resource name of the first missing id
 * and returns null. getCoverView and getTitleView return the same objects as imageView and
 * textView.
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

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemProfileUgcCollectionCoverBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SkyStateButton typeView;

  private ItemProfileUgcCollectionCoverBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView textView,
      @NonNull SkyStateButton typeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileUgcCollectionCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false keeps the new tree detached; parent, when non-null, only supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.item_profile_ugc_collection_cover, parent, false);
    int id;
    // Each failed lookup breaks out of this labeled block to the logging code below, with id still
    // holding the id that failed; reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.type_view;
      SkyStateButton typeView = ViewBindings.findChildViewById(root, id);
      if (typeView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ItemProfileUgcCollectionCoverBinding((LinearLayout) root, imageView, textView,
          typeView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read imageView under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return imageView;
  }

  /** Callers read textView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return textView;
  }
}
