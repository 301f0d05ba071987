/*
 * Binds the item_role_tag layout, whose root is a LinearLayout. inflate inflates it without
 * attaching, then looks up nine required child ids in a fixed order. The first id that cannot be
 * found is named through Logger2.error, and inflate returns null. Each found view takes the class
 * of the variable it is assigned to, so a child whose class does not match throws
 * ClassCastException rather than producing null. Three getters expose dislikeLayout, likeLayout
 * and roleTagView under other names and return the same objects.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemRoleTagBinding implements ViewBinding {
  /**
   * Cast from the inflated view in inflate and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CardFrameLayout dislikeLayout;

  /**
   * Typed SkyStateButton, so like_count_view in this layout must be that class or a subclass, or
   * the assignment in inflate throws.
   */
  @NonNull
  public final SkyStateButton likeCountView;

  @NonNull
  public final CardFrameLayout likeLayout;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final TextView roleTagView;

  /**
   * A second LinearLayout found below the root by content_layout. It is a different view from
   * rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private ItemRoleTagBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView avatarView,
      @NonNull CardFrameLayout dislikeLayout, @NonNull AppCompatImageView dislikeView,
      @NonNull SkyStateButton likeCountView, @NonNull CardFrameLayout likeLayout,
      @NonNull AppCompatImageView likeView, @NonNull AppCompatImageView moreView,
      @NonNull TextView roleTagView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dislikeLayout = dislikeLayout;
    this.likeCountView = likeCountView;
    this.likeLayout = likeLayout;
    this.moreView = moreView;
    this.roleTagView = roleTagView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated with attachToRoot false. This class has no overload that adds the root to parent,
    // so attaching it is left to the caller.
    View rootView = inflater.inflate(R.layout.item_role_tag, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.dislike_layout;
      CardFrameLayout dislikeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dislikeLayout == null) {
        break missingId;
      }

      id = R.id.dislike_view;
      AppCompatImageView dislikeView = ViewBindings.findChildViewById(rootView, id);
      if (dislikeView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateButton likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_layout;
      CardFrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_view;
      AppCompatImageView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.role_tag_view;
      TextView roleTagView = ViewBindings.findChildViewById(rootView, id);
      if (roleTagView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several neighbouring
      // parameters share a type (two CardFrameLayouts, three AppCompatImageViews), so a swap would
      // still compile and bind the wrong view.
      return new ItemRoleTagBinding((LinearLayout) rootView, avatarView, dislikeLayout, dislikeView,
          likeCountView, likeLayout, likeView, moreView, roleTagView, contentLayout);
    }
    // Only reached through a break, with id left at the lookup that failed, so the logged name is
    // the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read dislikeLayout under the name dislikeView. */
  @NonNull
  public CardFrameLayout getDislikeView() {
    return dislikeLayout;
  }

  /** Callers read likeLayout under the name likeView. */
  @NonNull
  public CardFrameLayout getLikeView() {
    return likeLayout;
  }

  /** Callers read roleTagView under the name tagNameView. */
  @NonNull
  public TextView getTagNameView() {
    return roleTagView;
  }
}
