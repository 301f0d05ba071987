/*
 * Gives typed access to the item_index_module_topic layout: a CardRelativeLayout root holding a
 * description TextView, a Fresco SimpleDraweeView image and a title TextView. inflate builds the
 * tree from the layout resource, adds it to the parent only on request, then passes the root to
 * bind. bind looks up the three children by id in a fixed order (desc_view, image_view,
 * title_view) and wraps them in a new instance. At the first child not found, it logs that id's
 * resource name through Logger2.error and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemIndexModuleTopicBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView titleView;

  private ItemIndexModuleTopicBinding(@NonNull CardRelativeLayout rootView,
      @NonNull TextView descView, @NonNull SimpleDraweeView imageView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the
    // parent, while the add is done explicitly below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_index_module_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleTopicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardRelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemIndexModuleTopicBinding((CardRelativeLayout) rootView, descView, imageView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read imageView under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return imageView;
  }
}
