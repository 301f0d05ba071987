/*
 * Binds the left-side red packet dialogue item, which holds an avatar, a description, a name and a
 * FrameLayout container under a RelativeLayout root. inflate creates the layout unattached and
 * checks the four children in that fixed order. It builds the binding only when all four are
 * present; otherwise the first missing id is resolved to its resource name, logged, and null is
 * returned.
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

public final class ItemStory3SegmentDialogueRedPacketLeftBinding implements ViewBinding {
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

  private ItemStory3SegmentDialogueRedPacketLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView descView, @NonNull TextView nameView,
      @NonNull FrameLayout viewGroup) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.nameView = nameView;
    this.viewGroup = viewGroup;
  }

  public static ItemStory3SegmentDialogueRedPacketLeftBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_segment_dialogue_red_packet_left, parent, false);
    int id;
    // For example, if desc_view is absent, id is R.id.desc_view at the break, name_view and
    // view_group are never looked up, and the log reports desc_view.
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

      // The RelativeLayout cast depends on the layout's root element; another type throws
      // ClassCastException.
      return new ItemStory3SegmentDialogueRedPacketLeftBinding((RelativeLayout) rootView,
          avatarView, descView, nameView, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null rather than an exception when a required child is missing.
    return null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
