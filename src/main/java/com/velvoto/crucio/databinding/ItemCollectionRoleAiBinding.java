/*
 * Binds the avatar, name and description views of the item_collection_role_ai layout to typed
 * final fields. inflate inflates the layout detached, adds it to parent when asked, and passes the
 * root to bind. bind looks up three IDs in order and builds the instance only when every one is
 * found; otherwise it throws with the first missing ID's name. Two getters expose the text fields
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

public final class ItemCollectionRoleAiBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  private ItemCollectionRoleAiBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView nameText, @NonNull TextView descText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionRoleAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collection_role_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionRoleAiBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it holds the ID whose view was not
    // found. For example, if avatar_view and name_text exist but text_view does not, the message
    // names text_view.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // Only reached when all three views were found; a root that is not a FrameLayout makes the
      // cast throw ClassCastException.
      return new ItemCollectionRoleAiBinding((FrameLayout) rootView, avatar, nameText, descText);
    }
    // Gives the full resource name for the message, e.g. "com.velvoto.crucio:id/name_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read descText under the name descView. */
  @NonNull
  public TextView getDescView() {
    return descText;
  }

  /** Callers read nameText under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return nameText;
  }
}
