/*
 * Inflates the self AI character item and binds its avatar, cover and name views, where the name
 * is a SkyStateButton rather than a plain text view. The two-argument inflate does the lookups and
 * returns null at the first missing child; the three-argument inflate wraps it and can also add
 * the root to parent. getAvatar and getNameText return the same objects as avatarView and
 * nameView.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemSelfAiCharacterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SimpleDraweeView avatarView;

  public final SimpleDraweeView coverView;

  public final SkyStateButton nameView;

  private ItemSelfAiCharacterBinding(LinearLayout rootView,
      SimpleDraweeView avatarView, SimpleDraweeView coverView,
      SkyStateButton nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.coverView = coverView;
    this.nameView = nameView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSelfAiCharacterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_self_ai_character, parent, false);
    int id;
    missingId: {
      // avatar_view, cover_view and name_view are checked in that order, and that order fixes
      // which id a broken layout reports.
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(root, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemSelfAiCharacterBinding((LinearLayout) root, avatarView, coverView, nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  public static ItemSelfAiCharacterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root was inflated with attachToRoot false, so adding it here is the only way it joins
    // parent. The flag lets callers skip this step and attach the root later.
    ItemSelfAiCharacterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent for this call.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read avatarView under the name avatar. */
  public SimpleDraweeView getAvatar() {
    return avatarView;
  }

  /** Callers read nameView under the name nameText. */
  public SkyStateButton getNameText() {
    return nameView;
  }
}
