/*
 * Inflates the home index-button layout into a HomeIndexButton host, which becomes the binding's
 * root, and binds two image views and one text view. inflate searches for image_view, logo_view
 * and text_view in that order. The first one missing is logged by resource name, and the method
 * then returns null. Three alias getters give callers the label, icon and refresh-icon names for
 * those same views.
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


import com.velvoto.crucio.ui.widget.homeV5button.HomeIndexButton;

import unnamed.Logger2;

public final class WidgetHomeIndexButtonBinding implements ViewBinding {
  public final View rootView;

  public final ImageView imageView;

  public final ImageView logoView;

  public final TextView textView;

  private WidgetHomeIndexButtonBinding(View rootView, ImageView imageView,
      ImageView logoView, TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.logoView = logoView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WidgetHomeIndexButtonBinding inflate(LayoutInflater inflater,
      HomeIndexButton parent) {
    // The layout is attached to the host here, so the searches below run on parent.
    inflater.inflate(R.layout.widget_home_index_button, parent);
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(parent, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(parent, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(parent, id);
      if (textView == null) {
        break missingId;
      }

      return new WidgetHomeIndexButtonBinding(parent, imageView, logoView, textView);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read textView under the name labelView. */
  @NonNull
  public TextView getLabelView() {
    return textView;
  }

  /** Callers read imageView under the name iconView. */
  @NonNull
  public ImageView getIconView() {
    return imageView;
  }

  /** Callers read logoView under the name refreshIconView. */
  @NonNull
  public ImageView getRefreshIconView() {
    // The refresh icon is the view with id logo_view, found by the second lookup. It is never null
    // in a binding, because construction requires all three lookups to succeed.
    return logoView;
  }
}
