/*
 * Binds the item_ugc_sendbar_character_add layout, whose LinearLayout root holds an avatar
 * container, an avatar image, a name label and an icon. inflate looks up all four children by id
 * and stops at the first one that is absent. The constructor receives all four but keeps only
 * avatarView and iconView as fields. The three-argument inflate wraps it and may attach the root,
 * and two getters hand out the kept fields under other names.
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


import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemUgcSendbarCharacterAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateImageView avatarView;

  @NonNull
  public final SimpleDraweeView iconView;

  private ItemUgcSendbarCharacterAddBinding(@NonNull LinearLayout rootView,
      @NonNull CardFrameLayout avatarLayout, @NonNull SkyStateImageView avatarView,
      @NonNull TextView nameView, @NonNull SimpleDraweeView iconView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemUgcSendbarCharacterAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false here, so the root is returned detached and parent only shapes its
    // layout parameters.
    View rootView = inflater.inflate(R.layout.item_ugc_sendbar_character_add, parent, false);
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the id that failed, e.g. R.id.name_view when the name label is absent.
    missingId: {
      id = R.id.avatar_layout;
      CardFrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SkyStateImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      SimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Requires a LinearLayout as the layout root; avatarLayout and nameView must be found before
      // this point even though they are not stored.
      return new ItemUgcSendbarCharacterAddBinding((LinearLayout) rootView, avatarLayout,
          avatarView, nameView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUgcSendbarCharacterAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUgcSendbarCharacterAddBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarView, sized to the avatar size, under the name avatarLayout. */
  @NonNull
  public SkyStateImageView getAvatarLayout() {
    return avatarView;
  }

  /** Callers read iconView under the name icon. */
  @NonNull
  public SimpleDraweeView getIcon() {
    return iconView;
  }
}
