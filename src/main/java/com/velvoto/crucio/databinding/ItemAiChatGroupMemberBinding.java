/*
 * Inflates item_ai_chat_group_member and keeps a FrameLayout root with an avatar, a description
 * and a name view. Its only inflate looks up avatar_view, desc_view and name_view in that order
 * and builds the binding only when all three are found. Otherwise it passes the resource name of
 * the failed id to Logger2.i and returns null. There is no attachToParent overload, so callers add
 * the root themselves.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemAiChatGroupMemberBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * A separate TextView from nameView, told apart from it only by its id.
   */
  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  private ItemAiChatGroupMemberBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView descView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing false leaves the root detached; a non-null parent only supplies its layout params.
    View root = inflater.inflate(R.layout.item_ai_chat_group_member, parent, false);
    int id;
    missingId: {
      // Checked in this order: with desc_view and name_view both absent, desc_view is the one
      // reported.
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

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemAiChatGroupMemberBinding((FrameLayout) root, avatarView, descView, nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
