/*
 * Inflates the item_augc_character_avatar layout and holds its avatar container, avatar image,
 * label, mask and name views. There is only a two-argument inflate, so the caller always receives
 * a detached root and must add it to a parent itself. All five ids must be found under the root.
 * The first one missing stops the build, its resource name is passed to Logger2.i, and null is
 * returned.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemAugcCharacterAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateButton labelView;

  @NonNull
  public final SkyStateImageView maskView;

  @NonNull
  public final SkyStateButton nameView;

  /**
   * Private; inflate calls it only after all five lookups have returned views.
   */
  private ItemAugcCharacterAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull SimpleDraweeView avatarView,
      @NonNull SkyStateButton labelView, @NonNull SkyStateImageView maskView,
      @NonNull SkyStateButton nameView) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatarView = avatarView;
    this.labelView = labelView;
    this.maskView = maskView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAugcCharacterAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is fixed at false, so parent, which may be null, only supplies layout
    // parameters. The root is never added to parent by this class.
    View rootView = inflater.inflate(R.layout.item_augc_character_avatar, parent, false);
    int id;
    // Lookups run in the order avatar_layout, avatar_view, label_view, mask_view, name_view. Each
    // null result breaks out with id naming that view, so only the first gap is reported.
    missingId: {
      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.label_view;
      SkyStateButton labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      SkyStateImageView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Both the root and avatar_layout are FrameLayouts. The cast requires the layout's root
      // element to be one, or it throws ClassCastException.
      return new ItemAugcCharacterAvatarBinding((FrameLayout) rootView, avatarLayout, avatarView,
          labelView, maskView, nameView);
    }
    // getResourceName gives package:id/entry text. A missing mask_view, for example, produces a
    // message ending in id/mask_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
