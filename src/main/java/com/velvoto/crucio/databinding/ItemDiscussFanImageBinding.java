/*
 * Binds the item_discuss_fan_image layout, whose ConstraintLayout root holds an avatar, a count
 * button, an image, like count and like views, and name and text views. It also holds a role
 * layout with its own avatar and name. The two-argument inflate creates the tree detached,
 * resolves ten child ids in a fixed order, and builds the binding only when each one is found. The
 * first absent id is logged by resource name and null is returned. The three-argument inflate
 * wraps it and can add the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.like.LikeV5AnimatedView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * All fields are final and assigned once in the private constructor, in the same order that
 * inflate runs its lookups.
 */
public final class ItemDiscussFanImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SimpleDraweeView avatarView;

  public final SkyStateButton countView;

  public final SimpleDraweeView imageView;

  public final SkyStateThemeButton likeCountView;

  public final LikeV5AnimatedView likeView;

  public final TextView nameView;

  public final SimpleDraweeView roleAvatarView;

  public final CardLinearLayout roleLayout;

  public final TextView roleNameView;

  public final TextView textView;

  private ItemDiscussFanImageBinding(ConstraintLayout rootView,
      SimpleDraweeView avatarView, SkyStateButton countView,
      SimpleDraweeView imageView, SkyStateThemeButton likeCountView,
      LikeV5AnimatedView likeView, TextView nameView,
      SimpleDraweeView roleAvatarView, CardLinearLayout roleLayout,
      TextView roleNameView, TextView textView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.countView = countView;
    this.imageView = imageView;
    this.likeCountView = likeCountView;
    this.likeView = likeView;
    this.nameView = nameView;
    this.roleAvatarView = roleAvatarView;
    this.roleLayout = roleLayout;
    this.roleNameView = roleNameView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDiscussFanImageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent argument only shapes the root's layout params here; attaching, if any, is left to
    // the three-argument overload.
    View rootView = inflater.inflate(R.layout.item_discuss_fan_image, parent, false);
    int id;
    // All ten lookups are required. The first null breaks out with id still naming it, and the
    // remaining ids are skipped.
    missingId: {
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.count_view;
      SkyStateButton countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.like_count_view;
      SkyStateThemeButton likeCountView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountView == null) {
        break missingId;
      }

      id = R.id.like_view;
      LikeV5AnimatedView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // roleAvatarView and roleNameView are searched from rootView rather than from roleLayout, so
      // a view with the same id that the search reaches earlier would be returned instead.
      id = R.id.role_avatar_view;
      SimpleDraweeView roleAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (roleAvatarView == null) {
        break missingId;
      }

      id = R.id.role_layout;
      CardLinearLayout roleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleLayout == null) {
        break missingId;
      }

      id = R.id.role_name_view;
      TextView roleNameView = ViewBindings.findChildViewById(rootView, id);
      if (roleNameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and it runs only after all
      // ten views were found.
      return new ItemDiscussFanImageBinding((ConstraintLayout) rootView, avatarView, countView,
          imageView, likeCountView, likeView, nameView, roleAvatarView, roleLayout, roleNameView,
          textView);
    }
    // This is reached only through break, with id holding the failing lookup, for example
    // R.id.like_view when that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Returning null instead of throwing means the caller sees no exception for an incomplete
    // layout and must check the result.
    return null;
  }

  /**
   * Delegates to the two-argument inflate, then adds the root to parent with addView only when
   * attachToParent is true; with false the result matches the two-argument call.
   */
  public static ItemDiscussFanImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemDiscussFanImageBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
