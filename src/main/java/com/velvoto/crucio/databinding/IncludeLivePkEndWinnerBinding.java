/*
 * Holds typed references to a result block: two icons, an avatar, a name text, a score text and
 * another image, under a ConstraintLayout root. bind looks them up by id in a fixed order and
 * throws an exception naming the first id it cannot find. Otherwise it builds an instance whose
 * references never change.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

public final class IncludeLivePkEndWinnerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id winnerAvatarView, not from an id matching the field name.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Filled from the view with id winnerNameText.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final ImageView mvpImageView;

  private IncludeLivePkEndWinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView nameText,
      @NonNull TextView scoreText, @NonNull ImageView mvpImageView) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.mvpImageView = mvpImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLivePkEndWinnerBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id.
    int id;
    // id changes before each search. If leftIcon, rightIcon and the avatar are found but
    // winnerNameText is not, the break leaves id at R.id.winnerNameText and the message names it.
    missingId: {
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.winnerAvatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.winnerNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.mvp_image_view;
      ImageView mvpImageView = ViewBindings.findChildViewById(rootView, id);
      if (mvpImageView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root other than ConstraintLayout makes the
      // cast throw.
      return new IncludeLivePkEndWinnerBinding((ConstraintLayout) rootView, leftIcon, rightIcon,
          avatarView, nameText, scoreText, mvpImageView);
    }
    // Resolves the failing numeric id to its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
