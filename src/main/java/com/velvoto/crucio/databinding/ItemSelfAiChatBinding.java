/*
 * Inflates the self AI chat item and binds its avatar, cover, interaction type and name views. It
 * uses the same avatar_view, cover_view and name_view ids as ItemSelfAiCharacterBinding and adds
 * interaction_type_view, which is checked third. inflate logs the resource name of the first
 * absent child and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class ItemSelfAiChatBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SimpleDraweeView avatarView;

  public final SimpleDraweeView coverView;

  public final TextView interactionTypeView;

  public final SkyStateButton nameView;

  private ItemSelfAiChatBinding(LinearLayout rootView,
      SimpleDraweeView avatarView, SimpleDraweeView coverView,
      TextView interactionTypeView, SkyStateButton nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.coverView = coverView;
    this.interactionTypeView = interactionTypeView;
    this.nameView = nameView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemSelfAiChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_self_ai_chat, parent, false);
    int id;
    // Control leaves this block only through a break, so the lines after it run only with id set
    // to the lookup that failed. A complete pass returns the binding from inside the block.
    missingId: {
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

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(root, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // This cast succeeds only if the layout's root is a LinearLayout.
      return new ItemSelfAiChatBinding((LinearLayout) root, avatarView, coverView,
          interactionTypeView, nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
