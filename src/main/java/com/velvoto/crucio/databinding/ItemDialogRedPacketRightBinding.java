/*
 * Binds the item_dialog_red_packet_right layout: a RelativeLayout root with an avatar, a
 * description text, a name, a FrameLayout group and a content text. inflate checks the five
 * children in a fixed order, and at the first one missing hands its resource name to Logger2.log
 * and returns null. Four getters re-expose fields: two return descView and two return viewGroup.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemDialogRedPacketRightBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final SimpleDraweeView avatarView;

  public final TextView descView;

  public final TextView nameView;

  public final FrameLayout viewGroup;

  public final TextView contentView;

  private ItemDialogRedPacketRightBinding(RelativeLayout rootView,
      SimpleDraweeView avatarView, TextView descView, TextView nameView,
      FrameLayout viewGroup, TextView contentView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.nameView = nameView;
    this.viewGroup = viewGroup;
    this.contentView = contentView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDialogRedPacketRightBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the parent gives layout params but the root is not added to it.
    View rootView = inflater.inflate(R.layout.item_dialog_red_packet_right, parent, false);
    // Holds the id of the lookup in progress; e.g. with view_group absent, avatar_view, desc_view
    // and name_view pass and view_group is reported.
    int id;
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

      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Only reached with all five children found; the cast needs a RelativeLayout root.
      return new ItemDialogRedPacketRightBinding((RelativeLayout) rootView, avatarView, descView,
          nameView, viewGroup, contentView);
    }
    // Shared exit for every break: reports the failed id by resource name and returns null instead
    // of throwing.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read descView under the name descriptionView. */
  public TextView getDescriptionView() {
    return descView;
  }

  /** Callers read viewGroup, the red packet card, under the name redPacketLayout. */
  public FrameLayout getRedPacketLayout() {
    // Same FrameLayout as getPacketLayout and the viewGroup field.
    return viewGroup;
  }

  /** Callers read viewGroup, the red packet card, under the name packetLayout. */
  public FrameLayout getPacketLayout() {
    return viewGroup;
  }

  /** Callers read descView, the red packet title, under the name redPacketTitleView. */
  public TextView getRedPacketTitleView() {
    // Same TextView as getDescriptionView and the descView field.
    return descView;
  }
}
