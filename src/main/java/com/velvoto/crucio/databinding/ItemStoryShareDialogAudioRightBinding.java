/*
 * Inflates the right-hand audio message row of the story share dialog, a RelativeLayout, and binds
 * its duration text, avatar image and name text. Children are looked up as duration, avatar, name,
 * and the binding is built only when all three are present. Otherwise the first missing id is
 * logged by resource name and null is returned. The three-argument inflate reuses the two-argument
 * one and attaches the root only when attachToParent is true.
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

public final class ItemStoryShareDialogAudioRightBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView durationView;

  public final SimpleDraweeView avatarView;

  public final TextView nameView;

  private ItemStoryShareDialogAudioRightBinding(RelativeLayout rootView,
      TextView durationView, SimpleDraweeView avatarView,
      TextView nameView) {
    this.rootView = rootView;
    this.durationView = durationView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryShareDialogAudioRightBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_share_dialog_audio_right, parent, false);
    int id;
    missingId: {
      // This id is taken from li.etc.media.widget.R, not the app's R, so the layout must declare
      // the library's apb_duration_view id for the duration text to be found.
      id = li.etc.media.widget.R.id.apb_duration_view;
      TextView durationView = ViewBindings.findChildViewById(root, id);
      if (durationView == null) {
        break missingId;
      }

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

      return new ItemStoryShareDialogAudioRightBinding((RelativeLayout) root, durationView,
          avatarView, nameView);
    }
    // Example: if avatar_view is missing, id equals R.id.avatar_view at the break, and that
    // resource name is what gets logged.
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }

  public static ItemStoryShareDialogAudioRightBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemStoryShareDialogAudioRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read durationView under the name apbDurationView. */
  public TextView getApbDurationView() {
    return durationView;
  }
}
