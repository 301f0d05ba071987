/*
 * Inflates the home notify-button layout into a HomeNotifyButton host that doubles as the
 * binding's root. It binds the icon, the label, and two state buttons for the notification count
 * and tip. inflate searches for image_view, notification_count_view, notification_tip_view and
 * text_view in that order. On the first missing id, it logs that id's resource name and returns
 * null. The getters let callers use view-style names for the two notification buttons and
 * icon-and-label names for the image and text.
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


import com.velvoto.crucio.ui.widget.homeV5button.HomeNotifyButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class WidgetHomeNotifyButtonBinding implements ViewBinding {
  public final View rootView;

  public final ImageView imageView;

  public final SkyStateButton notificationCountButton;

  public final SkyStateButton notificationTipButton;

  public final TextView textView;

  private WidgetHomeNotifyButtonBinding(View rootView, ImageView imageView,
      SkyStateButton notificationCountButton,
      SkyStateButton notificationTipButton, TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.notificationCountButton = notificationCountButton;
    this.notificationTipButton = notificationTipButton;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WidgetHomeNotifyButtonBinding inflate(LayoutInflater inflater,
      HomeNotifyButton parent) {
    // Attaching the layout to the host is what lets the four searches below run on parent.
    inflater.inflate(R.layout.widget_home_notify_button, parent);
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(parent, id);
      if (imageView == null) {
        break missingId;
      }

      // The ids end in _view while the fields name the found views as buttons, and the getters
      // below expose them again under view-style names.
      id = R.id.notification_count_view;
      SkyStateButton notificationCountButton = ViewBindings.findChildViewById(parent, id);
      if (notificationCountButton == null) {
        break missingId;
      }

      id = R.id.notification_tip_view;
      SkyStateButton notificationTipButton = ViewBindings.findChildViewById(parent, id);
      if (notificationTipButton == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(parent, id);
      if (textView == null) {
        break missingId;
      }

      return new WidgetHomeNotifyButtonBinding(parent, imageView, notificationCountButton,
          notificationTipButton, textView);
    }
    String missingId = parent.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read notificationCountButton under the name notificationCountView. */
  public SkyStateButton getNotificationCountView() {
    // This value is never null in a constructed binding, because inflate builds one only after all
    // four lookups succeed, even though this getter carries no NonNull mark.
    return notificationCountButton;
  }

  /** Callers read notificationTipButton under the name notificationTipView. */
  public SkyStateButton getNotificationTipView() {
    return notificationTipButton;
  }

  /** Callers read imageView under the name iconView. */
  @NonNull
  public ImageView getIconView() {
    return imageView;
  }

  /** Callers read textView under the name labelView. */
  @NonNull
  public TextView getLabelView() {
    return textView;
  }
}
