/*
 * Binds the avatar page shown while a profile is edited. bind finds an avatar image view, a close
 * image view and a change-avatar text view under a FrameLayout root. It either builds the binding
 * from all three or reports the first missing id and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

/**
 * 编辑个人资料时的头像页面
 */
public final class FragmentProfileEditorAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final TextView editorChangeAvatar;

  private FragmentProfileEditorAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull AppCompatImageView closeView,
      @NonNull TextView editorChangeAvatar) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.closeView = closeView;
    this.editorChangeAvatar = editorChangeAvatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Checks avatar_view, close_view and editor_change_avatar in that order; a layout missing the
   * last two reports close_view only.
   */
  public static FragmentProfileEditorAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.editor_change_avatar;
      TextView editorChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editorChangeAvatar == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException for any other root type.
      return new FragmentProfileEditorAvatarBinding((FrameLayout) rootView, avatarView,
          closeView, editorChangeAvatar);
    }
    // id still names the lookup that failed when this line is reached through a break.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
