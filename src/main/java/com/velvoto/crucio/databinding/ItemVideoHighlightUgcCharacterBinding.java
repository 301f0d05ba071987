/*
 * Gives typed access to the item_video_highlight_ugc_character layout: an avatar image and a name
 * text under a FrameLayout root. inflate looks up the avatar, the edit image and the name in that
 * order, and builds the binding only if all three exist. Otherwise it logs the missing id's
 * resource name and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemVideoHighlightUgcCharacterBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final SimpleDraweeView avatarView;

  public final TextView nameView;

  private ItemVideoHighlightUgcCharacterBinding(FrameLayout rootView,
      SimpleDraweeView avatarView, AppCompatImageView editView,
      TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemVideoHighlightUgcCharacterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflated unattached; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_video_highlight_ugc_character, parent, false);
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatImageView editView = ViewBindings.findChildViewById(root, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemVideoHighlightUgcCharacterBinding((FrameLayout) root, avatarView, editView,
          nameView);
    }
    // id still holds the failed lookup. If edit_view is missing, the message names R.id.edit_view,
    // and nothing after it is searched.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id))
    );
    return null;
  }
}
