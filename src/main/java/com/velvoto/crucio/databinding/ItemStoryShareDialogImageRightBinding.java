/*
 * Inflates the right-hand image message row of the story share dialog and binds its avatar image,
 * content image and name text. The two-argument inflate creates the tree unattached, checks each
 * child in order and, on the first miss, logs the id's resource name and returns null. The
 * three-argument form calls it and then adds the root to the parent when attachToParent is true.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStoryShareDialogImageRightBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final SimpleDraweeView avatarView;

  public final SimpleDraweeView imageView;

  public final TextView nameView;

  private ItemStoryShareDialogImageRightBinding(RelativeLayout rootView,
      SimpleDraweeView avatarView, SimpleDraweeView imageView,
      TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryShareDialogImageRightBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_share_dialog_image_right, parent, false);
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast assumes the layout root is a
      // RelativeLayout and would throw ClassCastException otherwise.
      return new ItemStoryShareDialogImageRightBinding((RelativeLayout) root, avatarView, imageView,
          nameView);
    }
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  public static ItemStoryShareDialogImageRightBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryShareDialogImageRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
