/*
 * Binds the item_ugc_sendbar_character layout: a LinearLayout root containing a CardFrameLayout
 * avatar container, an avatar image, a mask view and a name label. inflate creates the tree
 * detached and resolves the four children in a fixed order. It builds the binding only when all
 * four are found; otherwise it passes the resource name of the first id that failed to
 * Logger2.reportNull and returns null. The three-argument inflate delegates to it and optionally
 * attaches the root to parent.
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

/**
 * Exposes the avatar layout, avatar, mask and name views.
 */
public final class ItemUgcSendbarCharacterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardFrameLayout avatarLayout;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateImageView maskView;

  @NonNull
  public final TextView nameView;

  private ItemUgcSendbarCharacterBinding(@NonNull LinearLayout rootView,
      @NonNull CardFrameLayout avatarLayout, @NonNull SimpleDraweeView avatarView,
      @NonNull SkyStateImageView maskView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatarView = avatarView;
    this.maskView = maskView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemUgcSendbarCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false keeps the new root unattached; parent, if any, only supplies layout
    // parameters.
    View rootView = inflater.inflate(R.layout.item_ugc_sendbar_character, parent, false);
    int id;
    missingId: {
      id = R.id.avatar_layout;
      // findChildViewById checks the root's descendants but not the root itself, and its result
      // type is inferred from the variable, so a mismatched view type throws ClassCastException.
      CardFrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      SkyStateImageView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemUgcSendbarCharacterBinding((LinearLayout) rootView, avatarLayout, avatarView,
          maskView, nameView);
    }
    // Example: with mask_view absent, the lookups of avatar_layout and avatar_view succeed, the
    // third breaks, and the message ends in id/mask_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUgcSendbarCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemUgcSendbarCharacterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
