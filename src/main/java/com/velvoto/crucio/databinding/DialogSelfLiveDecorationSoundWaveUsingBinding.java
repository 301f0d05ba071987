/*
 * Binds a dialog layout rooted in a ConstraintLayout and holds seven of its child views as final
 * fields. The static bind method is the only way to build an instance. It looks up each child in a
 * fixed order, stops at the first null lookup and throws with that id's resource name. It casts
 * the root only after all seven children are found.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class DialogSelfLiveDecorationSoundWaveUsingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkyStateButton actionButton;

  /**
   * This SimpleDraweeView uses the same numeric id that the mount dialog binding names mountImage.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CardLinearLayout contentLayout;

  @NonNull
  public final TextView descText;

  /**
   * This view uses the same numeric id that the mount dialog binding stores in its imageView
   * field, and it has the same AppCompatImageView type.
   */
  @NonNull
  public final AppCompatImageView mountImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order follows bind's lookup sequence, not the field order above. Adjacent TextView
   * parameters must stay in step with bind's call, or the text fields bind to the wrong views
   * without a compile error.
   */
  private DialogSelfLiveDecorationSoundWaveUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mountImage, @NonNull CardLinearLayout contentLayout,
      @NonNull TextView descText, @NonNull SkyStateButton actionButton,
      @NonNull SimpleDraweeView avatarView, @NonNull TextView nameText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mountImage = mountImage;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.actionButton = actionButton;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfLiveDecorationSoundWaveUsingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362335;
      AppCompatImageView mountImage = ViewBindings.findChildViewById(rootView, id);
      if (mountImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362517;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131362609;
      SkyStateButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362964;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131365177;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365188;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after every
      // child lookup has succeeded.
      return new DialogSelfLiveDecorationSoundWaveUsingBinding((ConstraintLayout) rootView,
          mountImage, contentLayout, descText, actionButton, avatarView, nameText, titleText);
    }
    // The id left from the failed step is turned into its resource name, so the exception names
    // the first absent child rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
