/*
 * Inflates the story detail role item layout and holds its card root, an avatar image, a count
 * button and a name button. Its single inflate method looks up the avatar, count and name views in
 * that order. It returns a binding only when all three are present. Otherwise it logs the resource
 * name of the first missing one and returns null. There is no attaching overload, so callers add
 * getRoot() to a parent themselves.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemStoryDetailRoleBinding implements ViewBinding {
  @NonNull
  public final CardFrameLayout root;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateButton countView;

  @NonNull
  public final SkyStateButton nameView;

  /**
   * Private constructor; inflate is the only way in, and it passes views it has already
   * null-checked.
   */
  private ItemStoryDetailRoleBinding(@NonNull CardFrameLayout root,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateButton countView,
      @NonNull SkyStateButton nameView) {
    this.root = root;
    this.avatarView = avatarView;
    this.countView = countView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @Nullable
  public static ItemStoryDetailRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated with parent for layout parameters but not attached.
    View rootView = inflater.inflate(R.layout.item_story_detail_role, parent, false);
    int id;
    // Any break skips the construction and lands after the block with id set to the missing view.
    // For example, a missing count_view stops the search before name_view is looked up.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.count_view;
      SkyStateButton countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.name_view;
      SkyStateButton nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root is cast to CardFrameLayout, so the layout's top element must be that type or a
      // ClassCastException is thrown.
      return new ItemStoryDetailRoleBinding((CardFrameLayout) rootView, avatarView, countView,
          nameView);
    }
    // Resolves the failing ID to its resource name for the error log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
