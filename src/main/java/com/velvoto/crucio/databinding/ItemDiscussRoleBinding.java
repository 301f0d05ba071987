package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The only view this binding stores is the LinearLayout root, and getRoot returns that same
 * instance.
 */
public final class ItemDiscussRoleBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SimpleDraweeView avatarView;

  public final TextView nameView;

  private ItemDiscussRoleBinding(LinearLayout rootView,
      SimpleDraweeView avatarView, TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
