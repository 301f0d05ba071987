/*
 * Binds the right-side red packet dialogue item, which holds an avatar, a description, a name and
 * a FrameLayout container under a RelativeLayout root. inflate inflates the layout without
 * attaching it and checks the four children in a fixed order. It creates the binding only if all
 * four exist; otherwise the first missing id's resource name is logged and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemStory3SegmentDialogueRedPacketRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final FrameLayout viewGroup;

  /**
   * Reachable only through inflate, which passes views already checked for null.
   */
  private ItemStory3SegmentDialogueRedPacketRightBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView descView, @NonNull TextView nameView,
      @NonNull FrameLayout viewGroup) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.nameView = nameView;
    this.viewGroup = viewGroup;
  }

  public static ItemStory3SegmentDialogueRedPacketRightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_red_packet_right, parent, false);
    int id;
    // The first null lookup breaks out with id still set to it. For example, if avatar_view and
    // desc_view are found but name_view is not, the log names name_view, and view_group is never
    // checked.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.view_group;
      FrameLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root element; another root type throws
      // ClassCastException.
      return new ItemStory3SegmentDialogueRedPacketRightBinding((RelativeLayout) rootView,
          avatarView, descView, nameView, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Returns null instead of throwing, so a layout missing a required child gives the caller a
    // null binding.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
