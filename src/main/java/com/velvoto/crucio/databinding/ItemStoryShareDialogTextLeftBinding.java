/*
 * Inflates the left-hand text message row of the story share dialog and binds its avatar image,
 * name text and message text. The two-argument inflate finds these children in that order under a
 * RelativeLayout root. It builds the binding only when none is missing, and otherwise logs the
 * missing id's resource name and returns null. The three-argument form delegates and attaches on
 * request.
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

public final class ItemStoryShareDialogTextLeftBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final SimpleDraweeView avatarView;

  public final TextView nameView;

  public final TextView textView;

  private ItemStoryShareDialogTextLeftBinding(RelativeLayout rootView,
      SimpleDraweeView avatarView, TextView nameView,
      TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryShareDialogTextLeftBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_share_dialog_text_left, parent, false);
    int id;
    missingId: {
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

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root type would throw
      // ClassCastException here.
      return new ItemStoryShareDialogTextLeftBinding((RelativeLayout) root, avatarView, nameView,
          textView);
    }
    // id still names the lookup that failed, so the message identifies the one missing view before
    // null is returned.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  public static ItemStoryShareDialogTextLeftBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryShareDialogTextLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
