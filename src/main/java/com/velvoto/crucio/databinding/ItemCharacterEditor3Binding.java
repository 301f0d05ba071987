/*
 * Holds typed references to the four child views of the character-editor item layout, plus its
 * RelativeLayout root. The static inflate method builds the layout, finds each child by id in a
 * fixed order and passes them to the private constructor, so a returned binding has every field
 * set. If any lookup fails, it returns null instead.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ItemCharacterEditor3Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateImageView deleteView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateButton tipView;

  /**
   * Private, so instances come from inflate, which passes only views it has already checked for
   * null.
   */
  private ItemCharacterEditor3Binding(@NonNull RelativeLayout root,
      @NonNull SimpleDraweeView avatarView, @NonNull SkyStateImageView deleteView,
      @NonNull TextView nameView, @NonNull SkyStateButton tipView) {
    this.root = root;
    this.avatarView = avatarView;
    this.deleteView = deleteView;
    this.nameView = nameView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static ItemCharacterEditor3Binding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Inflated with attachToParent false: parent only supplies layout params, and adding the root
    // to a container is left to the caller.
    View rootView = inflater.inflate(R.layout.item_character_editor3, parent, false);
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.delete;
      SkyStateImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      SkyStateButton tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      return new ItemCharacterEditor3Binding((RelativeLayout) rootView, avatarView, deleteView,
          nameView, tipView);
    }
    // Reached only through a break. For example, if avatar_view is found but delete is not, id
    // still holds R.id.delete, and its resource name goes into the message before null is
    // returned.
    Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
