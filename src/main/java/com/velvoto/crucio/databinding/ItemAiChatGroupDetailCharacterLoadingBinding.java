/*
 * Inflates item_ai_chat_group_detail_character_loading and keeps a LinearLayout root with an
 * avatar image and a name TextView. The two-argument inflate checks avatar_view, then name_view,
 * and builds the binding only when both are found. Otherwise it passes the resource name of the
 * failed id to Logger2.i and returns null. The three-argument overload wraps this and can add the
 * root to the parent.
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

import unnamed.Logger2;

public final class ItemAiChatGroupDetailCharacterLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A SimpleDraweeView, so the image is set through its own API rather than as a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameView;

  private ItemAiChatGroupDetailCharacterLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatGroupDetailCharacterLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passing false keeps the root detached; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_ai_chat_group_detail_character_loading, parent, false);
    int id;
    missingId: {
      // avatar_view is checked first, so with both views absent the message names avatar_view.
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout root must match.
      return new ItemAiChatGroupDetailCharacterLoadingBinding((LinearLayout) root, avatarView,
          nameView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatGroupDetailCharacterLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatGroupDetailCharacterLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
