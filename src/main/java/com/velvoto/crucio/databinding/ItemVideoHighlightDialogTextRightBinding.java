/*
 * Binds the item_video_highlight_dialog_text_right layout, a RelativeLayout root holding an avatar
 * image, a checkbox image view, a name label and a text view. inflate builds the tree unattached
 * and finds the four children in the order avatar, checkbox, name, text. It constructs the binding
 * only if all four are present; otherwise the resource name of the first id that failed goes to
 * Logger2.reportNull and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemVideoHighlightDialogTextRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  private ItemVideoHighlightDialogTextRightBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView checkBox, @NonNull TextView nameView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.checkBox = checkBox;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemVideoHighlightDialogTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_video_highlight_dialog_text_right, parent, false);
    int id;
    // id is set before every lookup so that a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The id is R.id.checkbox while the field is checkBox; the generic lookup casts to ImageView
      // on assignment.
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemVideoHighlightDialogTextRightBinding((RelativeLayout) rootView, avatarView,
          checkBox, nameView, textView);
    }
    // Example: with avatar_view absent, the first lookup breaks at once and the message names
    // id/avatar_view; getResourceName needs the id to exist in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportNull("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
