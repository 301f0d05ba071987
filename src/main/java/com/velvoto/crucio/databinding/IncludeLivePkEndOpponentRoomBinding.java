/*
 * Holds typed references to a block with an avatar, a name text and a button, all under a
 * ConstraintLayout root. bind searches for them by id in that order and stops at the first one
 * missing, throwing an exception with its resource name. When all three exist, it builds an
 * instance. getActionButton gives back the object stored in the button field.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

public final class IncludeLivePkEndOpponentRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SkyStateButton button;

  @NonNull
  public final TextView nameText;

  /**
   * Parameters arrive in lookup order (avatar, name, button), unlike the field declaration order;
   * the assignments pair each with its own field.
   */
  private IncludeLivePkEndOpponentRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView nameText,
      @NonNull SkyStateButton button) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.button = button;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLivePkEndOpponentRoomBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    // Each search first stores its id, so a break leaves id on the failing view. With the avatar
    // present but nameText missing, the exception names nameText and button is never searched.
    missingId: {
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.button;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only if all three views were found; a root that is not a ConstraintLayout makes
      // the cast throw.
      return new IncludeLivePkEndOpponentRoomBinding((ConstraintLayout) rootView, avatarView,
          nameText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read button under the name actionButton. */
  @NonNull
  public SkyStateButton getActionButton() {
    return button;
  }
}
