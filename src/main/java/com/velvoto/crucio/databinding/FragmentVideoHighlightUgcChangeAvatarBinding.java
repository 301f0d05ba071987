/*
 * Keeps typed references to six required child views of the avatar-change layout. bind looks them
 * up in a fixed order beneath an inflated ConstraintLayout root and returns a new instance only
 * when all six are found. Otherwise it reports the first missing ID's resource name through
 * Logger2.fail and returns null if that call returns. The two extra getters expose bottomBar and
 * toolbar under second names and return the very same objects as the public fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import me.relex.largeimage.LargeDraweeView;

import unnamed.Logger2;

public final class FragmentVideoHighlightUgcChangeAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LargeDraweeView imageView;

  @NonNull
  public final AppStyleButton resetView;

  @NonNull
  public final SkyStateButton roleNameView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppStyleButton uploadImageView;

  /**
   * Private; only bind builds instances, after checking each looked-up view for null.
   */
  private FragmentVideoHighlightUgcChangeAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LargeDraweeView imageView,
      @NonNull AppStyleButton resetView, @NonNull SkyStateButton roleNameView,
      @NonNull MaterialToolbar toolbar, @NonNull AppStyleButton uploadImageView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.imageView = imageView;
    this.resetView = resetView;
    this.roleNameView = roleNameView;
    this.toolbar = toolbar;
    this.uploadImageView = uploadImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentVideoHighlightUgcChangeAvatarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id set to the ID being searched. For example, if
    // role_name_view is missing, bottom_bar, image_view and reset_view have already been found,
    // and the reported name ends in id/role_name_view.
    missingId: {
      id = R.id.bottom_bar;
      // The search covers the root's descendants through its children only, so an ID placed on the
      // root view itself is not found here.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.image_view;
      LargeDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.reset_view;
      AppStyleButton resetView = ViewBindings.findChildViewById(rootView, id);
      if (resetView == null) {
        break missingId;
      }

      id = R.id.role_name_view;
      SkyStateButton roleNameView = ViewBindings.findChildViewById(rootView, id);
      if (roleNameView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload_image_view;
      AppStyleButton uploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other ViewGroup raises
      // ClassCastException here, after every lookup has passed.
      return new FragmentVideoHighlightUgcChangeAvatarBinding((ConstraintLayout) rootView,
          bottomBar, imageView, resetView, roleNameView, toolbar, uploadImageView);
    }
    // Turns the numeric id into its package:type/entry resource name, so the logged message says
    // which layout ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns normally.
    return null;
  }

  /** Callers read bottomBar under the name bottomLayout. */
  @NonNull
  public LinearLayout getBottomLayout() {
    return bottomBar;
  }

  /** Callers read toolbar under the name topBar. */
  @NonNull
  public MaterialToolbar getTopBar() {
    return toolbar;
  }
}
