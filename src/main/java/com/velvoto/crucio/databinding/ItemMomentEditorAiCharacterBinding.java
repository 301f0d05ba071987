/*
 * Inflates an item layout rooted in a CardFrameLayout and keeps its avatar image and two text
 * views in final fields. inflate looks up each child in a fixed order and builds the binding only
 * when all three are found. Otherwise it reports the first missing ID and returns null. The
 * three-argument overload delegates to it and then optionally attaches the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemMomentEditorAiCharacterBinding implements ViewBinding {
  public final CardFrameLayout rootView;

  public final SimpleDraweeView avatarView;

  public final TextView descView;

  public final TextView nameView;

  private ItemMomentEditorAiCharacterBinding(CardFrameLayout rootView,
      SimpleDraweeView avatarView, TextView descView,
      TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentEditorAiCharacterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_editor_ai_character, parent, false);
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // tried. For example, a missing desc_view leaves id at R.id.desc_view even though avatar_view
    // was found.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemMomentEditorAiCharacterBinding((CardFrameLayout) root, avatarView, descView,
          nameView);
    }
    // Only reached through a break; getResourceName turns the stored id into its resource name for
    // the message handed to Logger2.i.
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentEditorAiCharacterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMomentEditorAiCharacterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
