/*
 * Binds a photo comment layout rooted at a ConstraintLayout to two drawee views, an included
 * main-comment section, an image view and a card layout. bind checks the five ids in a fixed
 * order, wraps the include in its own binding, and throws a NullPointerException that names the
 * first id it cannot find. Besides the public fields, two accessors expose the include and the
 * photo view under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class FragmentStoryDialogPhotoCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView photo;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final IncludeStoryDialogCommentMainBinding mainComment;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final CardFrameLayout cardLayout;

  /**
   * Private, so every instance comes from bind with all five references already resolved and none
   * of them null.
   */
  private FragmentStoryDialogPhotoCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView photo, @NonNull SimpleDraweeView avatar,
      @NonNull IncludeStoryDialogCommentMainBinding mainComment,
      @NonNull AppCompatImageView image, @NonNull CardFrameLayout cardLayout) {
    this.rootView = rootView;
    this.photo = photo;
    this.avatar = avatar;
    this.mainComment = mainComment;
    this.image = image;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDialogPhotoCommentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all five lookups one shared exit: any break skips construction and
    // reports whichever id was tried last.
    missingId: {
      id = 2131362147;
      // Both this view and the avatar are SimpleDraweeView, so swapping their ids in the layout
      // would still bind without error, with the two fields reversed.
      SimpleDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = 2131363099;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131364059;
      // The include is found as a plain View and then handed to its own binding, which resolves
      // the views inside it.
      View mainComment = ViewBindings.findChildViewById(rootView, id);
      if (mainComment == null) {
        break missingId;
      }
      IncludeStoryDialogCommentMainBinding bindingMainComment = IncludeStoryDialogCommentMainBinding.bind(mainComment);

      id = 2131364802;
      // The typed assignment requires an AppCompatImageView, or a subclass of it, under this id.
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131365330;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root cast throws if the layout's top view is
      // not a ConstraintLayout.
      return new FragmentStoryDialogPhotoCommentBinding((ConstraintLayout) rootView, photo, avatar,
          bindingMainComment, image, cardLayout);
    }
    // Resolving the id to its name makes the failure message point at the specific layout entry
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read mainComment under the name mainLayout. */
  @NonNull
  public IncludeStoryDialogCommentMainBinding getMainLayout() {
    return mainComment;
  }

  /** Callers read photo under the name imageView. */
  @NonNull
  public SimpleDraweeView getImageView() {
    return photo;
  }
}
