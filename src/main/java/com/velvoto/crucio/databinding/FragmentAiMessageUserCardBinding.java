/*
 * Wraps a card layout whose root is a ConstraintLayout and keeps four required children in final
 * fields: two TextViews, a Fresco SimpleDraweeView and a name TextView. bind looks up each child
 * by id in a fixed order. It either builds the binding or throws a NullPointerException naming the
 * first id it could not find. getAvatarImage returns the same view as userAvatarImage.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FragmentAiMessageUserCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final SimpleDraweeView userAvatarImage;

  @NonNull
  public final TextView userNameText;

  private FragmentAiMessageUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull SimpleDraweeView userAvatarImage, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.userAvatarImage = userAvatarImage;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant return lets callers get the ConstraintLayout without a cast; it is the same
    // view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentAiMessageUserCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    missingId: {
      id = 2131361814;
      // A null here means no view with this id exists under rootView, so the required child is
      // absent from the layout.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131361815;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362039;
      SimpleDraweeView userAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImage == null) {
        break missingId;
      }

      id = 2131365054;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentAiMessageUserCardBinding((ConstraintLayout) rootView, firstText,
          secondText, userAvatarImage, userNameText);
    }
    // Turns the numeric id left by the break into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read userAvatarImage under the name avatarImage. */
  @NonNull
  public SimpleDraweeView getAvatarImage() {
    return userAvatarImage;
  }
}
