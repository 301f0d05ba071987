package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The root is a SimpleDraweeView; the avatarView argument is ignored.
 */
public final class WidgetLiveAvatarWidgetViewBinding implements ViewBinding {
  public final SimpleDraweeView rootView;

  private WidgetLiveAvatarWidgetViewBinding(SimpleDraweeView rootView,
      SimpleDraweeView avatarView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
