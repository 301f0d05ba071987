/*
 * Inflates or binds a layout made of one SimpleDraweeView. inflate uses the parent only to supply
 * layout params and attaches the view itself when attachToParent is set. bind stores that same
 * view both as root and as avatarImage.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

/**
 * The root is a SimpleDraweeView, and it is also the avatar image.
 */
public final class WidgetLiveAvatarWidgetViewBinding implements ViewBinding {
  public final SimpleDraweeView rootView;

  public final SimpleDraweeView avatarImage;

  private WidgetLiveAvatarWidgetViewBinding(SimpleDraweeView rootView,
      SimpleDraweeView avatarView) {
    this.rootView = rootView;
    this.avatarImage = avatarView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveAvatarWidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets its layout params apply without attaching the
    // view. attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.widget_live_avatar_widget_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLiveAvatarWidgetViewBinding bind(@NonNull View rootView) {
    // The layout is the image view alone, so the root is the avatar.
    SimpleDraweeView avatarImage = (SimpleDraweeView) rootView;
    // The cast just above throws ClassCastException if rootView is not a SimpleDraweeView.
    return new WidgetLiveAvatarWidgetViewBinding(avatarImage, avatarImage);
  }
}
