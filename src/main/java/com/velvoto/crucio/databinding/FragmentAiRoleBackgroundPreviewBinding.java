/*
 * Gives a fragment direct, typed handles to ten views of one layout under a ConstraintLayout root.
 * bind looks each view up by its R.id constant in a fixed order. Once all are found, it passes
 * them with the cast root to the private constructor. Any lookup that returns null ends instead in
 * a NullPointerException naming that id. The instance only stores what bind found, and getRoot
 * returns the root it was built from.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

public final class FragmentAiRoleBackgroundPreviewBinding implements ViewBinding {
  /**
   * Named rootLayout rather than rootView, but it is the same object passed to bind, and getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppStyleButton leftButton;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppStyleButton rightButton;

  @NonNull
  public final RecyclerView backgroundRecyclerView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Private, so a binding can come only from bind, whose checks guarantee every argument here is
   * non-null.
   */
  private FragmentAiRoleBackgroundPreviewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView nameText, @NonNull SimpleDraweeView avatarImage,
      @NonNull LinearLayout buttonLayout, @NonNull AppStyleButton leftButton,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull AppStyleButton rightButton, @NonNull RecyclerView backgroundRecyclerView,
      @NonNull TextView descriptionText, @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.buttonLayout = buttonLayout;
    this.leftButton = leftButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rightButton = rightButton;
    this.backgroundRecyclerView = backgroundRecyclerView;
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers can use constraint APIs on the root
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Looks up each view of the layout once; a missing one throws, naming its id, so the fields
   * keep their non-null promise.
   */
  @NonNull
  public static FragmentAiRoleBackgroundPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return with id still holding the failed lookup's id, so
    // the code after the block can name it.
    missingId: {
      // When more than one view is absent, only the first in this lookup order is reported.
      id = com.velvoto.crucio.R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.avatarImage;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.leftButton;
      // AppStyleButton is the assigned type, so a view with this id of an unrelated class fails
      // with ClassCastException during the lookup, before the null check.
      AppStyleButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.leftIcon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.rightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.rightButton;
      AppStyleButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.background_recycler_view;
      RecyclerView backgroundRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRecyclerView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all ten lookups succeed; a root of another
      // type throws ClassCastException here rather than the missing-view error.
      return new FragmentAiRoleBackgroundPreviewBinding((ConstraintLayout) rootView, nameText,
          avatarImage, buttonLayout, leftButton, leftIcon, rightIcon, rightButton,
          backgroundRecyclerView, descriptionText, contentLayout);
    }
    // The resource name is looked up only on failure, so a successful bind does no resource-name
    // work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
