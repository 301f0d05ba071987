/*
 * Binds a role-card gallery screen rooted at a ConstraintLayout, with a background image, a
 * StackGalleryLayout, a role-name text, a toolbar, an avatar and an image, and it also requires a
 * Space under R.id.space_view. bind looks up seven children by ID and builds the binding with the
 * cast root. At the first missing ID it passes that name to Logger2.error and returns null.
 * getTitleView returns roleNameView under another name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.gallery.StackGalleryLayout;

import unnamed.Logger2;

public final class FragmentRoleCardGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * backgroundView, avatarView and imageView are all SimpleDraweeView instances, told apart only
   * by their IDs background_view, avatar_view and image_view.
   */
  @NonNull
  public final SimpleDraweeView backgroundView;

  /**
   * The gallery is a StackGalleryLayout found under R.id.gallery_view.
   */
  @NonNull
  public final StackGalleryLayout galleryView;

  @NonNull
  public final TextView roleNameView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final SimpleDraweeView imageView;

  private FragmentRoleCardGalleryBinding(@NonNull ConstraintLayout root,
      @NonNull SimpleDraweeView backgroundView, @NonNull StackGalleryLayout galleryView,
      @NonNull TextView roleNameView, @NonNull Space spaceView,
      @NonNull MaterialToolbar toolbar, @NonNull SimpleDraweeView avatarView, @NonNull SimpleDraweeView imageView) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.galleryView = galleryView;
    this.roleNameView = roleNameView;
    this.toolbar = toolbar;
    this.avatarView = avatarView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Lookups run in the order background_view, gallery_view, role_name_view, space_view, toolbar,
   * avatar_view, image_view. A layout that drops space_view therefore fails bind and reports
   * space_view, and the toolbar, avatar and image are never looked up.
   */
  public static FragmentRoleCardGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_view;
      SimpleDraweeView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.gallery_view;
      StackGalleryLayout galleryView = ViewBindings.findChildViewById(rootView, id);
      if (galleryView == null) {
        break missingId;
      }

      id = R.id.role_name_view;
      TextView roleNameView = ViewBindings.findChildViewById(rootView, id);
      if (roleNameView == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentRoleCardGalleryBinding((ConstraintLayout) rootView, backgroundView,
          galleryView, roleNameView, spaceView, toolbar, avatarView, imageView);
    }
    // Reached only through a break, with id holding the first of the seven IDs that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read roleNameView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return roleNameView;
  }
}
