/*
 * Gives typed, non-null access to the child views of a normal role detail layout rooted at a
 * ConstraintLayout. bind searches the root for five child views by id, one after another, and at
 * the first one missing throws a NullPointerException with that id's resource name. Otherwise it
 * builds the binding through the private constructor. The two getters at the end return existing
 * fields, so strokeView and recyclerView can be read either directly or through them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.role.RoleDetailStrokeView;
import com.velvoto.crucio.view.widget.like.LikeV5AnimatedView;

public final class ViewstubRoleDetailNormalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoleDetailStrokeView strokeView;

  @NonNull
  public final LikeV5AnimatedView likeView;

  /**
   * Private so the only way to get an instance is bind, after every view has been found.
   */
  private ViewstubRoleDetailNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull RoleDetailStrokeView strokeView, @NonNull LikeV5AnimatedView likeView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.strokeView = strokeView;
    this.likeView = likeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubRoleDetailNormalBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which view is reported: with both avatarView and likeView absent,
    // only avatarView's id appears in the exception, because the block breaks on the first null.
    missingId: {
      id = 2131362139;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131363882;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131364672;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364776;
      RoleDetailStrokeView strokeView = ViewBindings.findChildViewById(rootView, id);
      if (strokeView == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children were found, so a root of
      // another type throws ClassCastException rather than the missing-view exception.
      return new ViewstubRoleDetailNormalBinding((ConstraintLayout) rootView, avatarView, imageView,
          recyclerView, strokeView, likeView);
    }
    // id still holds the id of the failed lookup, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read strokeView under the name roleStrokeView. */
  @NonNull
  public RoleDetailStrokeView getRoleStrokeView() {
    // Returns the same object as the public strokeView field, not a copy.
    return strokeView;
  }

  /** Callers read recyclerView under the name barrageRecyclerView. */
  @NonNull
  public RecyclerView getBarrageRecyclerView() {
    // Returns the same object as the public recyclerView field, not a copy.
    return recyclerView;
  }
}
