/*
 * Binds a FrameLayout-rooted loading row to its avatar image view. inflate builds the tree and
 * passes it to bind. bind rejects a null root, then looks up the avatar below the root and throws
 * NullPointerException naming the id if it is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import com.velvoto.crucio.R;
import com.facebook.drawee.view.SimpleDraweeView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAiMessageLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  private ItemAiMessageLoadingBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView avatarView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is inflated unattached, so this returns it rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131559072, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    int id = R.id.avatar_view;
    SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
    if (avatarView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // Throws ClassCastException when the root is not a FrameLayout.
    return new ItemAiMessageLoadingBinding((FrameLayout) rootView, avatarView);
  }
}
