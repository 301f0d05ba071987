/*
 * Inflates the home self-button layout into a HomeSelfButton host, which becomes the binding's
 * root, and binds its icon image and its label text. inflate searches for image_view and then
 * text_view under the host. If either is missing, it logs that id's resource name and returns
 * null. The icon and label getters return those same two views.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.homeV5button.HomeSelfButton;

import unnamed.Logger2;

public final class WidgetHomeSelfButtonBinding implements ViewBinding {
  public final View rootView;

  public final ImageView imageView;

  public final TextView textView;

  private WidgetHomeSelfButtonBinding(View rootView, ImageView imageView,
      TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WidgetHomeSelfButtonBinding inflate(LayoutInflater inflater,
      HomeSelfButton parent) {
    // Attaching the layout to the host is what lets the two searches below run on parent.
    inflater.inflate(R.layout.widget_home_self_button, parent);
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(parent, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(parent, id);
      if (textView == null) {
        break missingId;
      }

      return new WidgetHomeSelfButtonBinding(parent, imageView, textView);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read imageView under the name iconView. */
  @NonNull
  public ImageView getIconView() {
    // The NonNull mark holds because a binding exists only after both lookups have found their
    // views.
    return imageView;
  }

  /** Callers read textView under the name labelView. */
  @NonNull
  public TextView getLabelView() {
    return textView;
  }
}
