/*
 * Inflates the avatar layout into a container supplied by the caller and returns the two image
 * views it contains, with the container as root. inflate attaches the layout, then searches for
 * avatar_view and widget_view under the container. It builds the binding only when both are found;
 * otherwise it logs the missing id's resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;



import unnamed.Logger2;

/**
 * Binding for an avatar widget view that inflates its two image views into itself.
 */
public final class WidgetAvatarWidgetViewBinding implements ViewBinding {
  public final View rootView;

  public final SimpleDraweeView avatarView;

  public final SimpleDraweeView widgetView;

  private WidgetAvatarWidgetViewBinding(View rootView,
      SimpleDraweeView avatarView, SimpleDraweeView widgetView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.widgetView = widgetView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WidgetAvatarWidgetViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Because parent is passed as the root, the inflated views are attached to it at once, and
    // calling inflate again on the same container adds a second copy.
    inflater.inflate(R.layout.widget_avatar_widget_view, parent);
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(parent, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.widget_view;
      SimpleDraweeView widgetView = ViewBindings.findChildViewById(parent, id);
      if (widgetView == null) {
        break missingId;
      }

      return new WidgetAvatarWidgetViewBinding(parent, avatarView, widgetView);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
