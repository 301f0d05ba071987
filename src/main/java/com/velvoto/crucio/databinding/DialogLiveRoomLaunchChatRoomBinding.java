/*
 * Holds typed references to four children of a dialog layout with a RelativeLayout root. The
 * constructor is private, so instances come only from the static bind method.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.velvoto.theme.button.AppStyleButton;

public final class DialogLiveRoomLaunchChatRoomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final TextView textView;

  private DialogLiveRoomLaunchChatRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppStyleButton button,
      @NonNull FlexboxLayout tagLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.button = button;
    this.tagLayout = tagLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Finds each kept view by its id in dialog_live_room_launch_chat_room; a missing one throws with that id's name. */
  @NonNull
  public static DialogLiveRoomLaunchChatRoomBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break and reaches
    // getResourceName.
    int id;
    missingId: {
      id = R.id.icon_view;
      // A null here means no view with this id was found. A view of another class is not null, but
      // it fails the cast on assignment with ClassCastException.
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.button;
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.tag_layout;
      FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogLiveRoomLaunchChatRoomBinding((RelativeLayout) rootView, iconView, button, tagLayout, textView);
    }
    // If iconView and button resolve but tagLayout is null, id equals R.id.tag_layout at the
    // break, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
