/*
 * Gives typed access to five children of a dialog layout with a RelativeLayout root. bind resolves
 * them in a fixed order, from coverView to textView. It either builds the binding or throws naming
 * the first id it could not find.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

public final class DialogLiveRoomLaunchRadioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppStyleButton button;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is the only path to an instance, and every field is set from a successful
   * lookup.
   */
  private DialogLiveRoomLaunchRadioBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView coverView, @NonNull AppCompatImageView iconView,
      @NonNull AppStyleButton button, @NonNull LinearLayout infoLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.iconView = iconView;
    this.button = button;
    this.infoLayout = infoLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRoomLaunchRadioBinding bind(@NonNull View rootView) {
    // Records the lookup in progress so the throw below can report it.
    int id;
    missingId: {
      id = 2131362065;
      // Order matters only for which failure is reported. When several children are missing, the
      // earliest in this sequence is the one named.
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131362335;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362609;
      AppStyleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131364743;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131365188;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException for any other root type.
      return new DialogLiveRoomLaunchRadioBinding((RelativeLayout) rootView, coverView, iconView,
          button, infoLayout, textView);
    }
    // Reached only by a break, with id set to the child that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
