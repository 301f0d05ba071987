/*
 * Binds the item_profile_role_card layout, a LinearLayout root holding an image and two text
 * views. The two-argument inflate builds the tree detached and finds image_view, name_view and
 * story_title_view in that order. It returns null after reporting the first missing id through
 * Logger2.fail, or builds the binding through the private constructor. The three-argument inflate
 * delegates to it and can then attach the root to a parent. The two getters expose stored views
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemProfileRoleCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView storyTitleView;

  private ItemProfileRoleCardBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView nameView,
      @NonNull TextView storyTitleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.storyTitleView = storyTitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemProfileRoleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the returned root is never attached by this call.
    View rootView = inflater.inflate(R.layout.item_profile_role_card, parent, false);
    // Assigned before each lookup so that a break leaves it pointing at the missing view.
    int id;
    // Leaving this block by break means a required view was not found.
    missingId: {
      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.story_title_view;
      TextView storyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleView == null) {
        break missingId;
      }

      // The cast relies on the layout's top element being a LinearLayout.
      return new ItemProfileRoleCardBinding((LinearLayout) rootView, imageView, nameView,
          storyTitleView);
    }
    // Resolves the failing id to a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Null tells callers of either inflate that the layout lacked a required view.
    return null;
  }

  @NonNull
  public static ItemProfileRoleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment happens only after detached inflation, and only when attachToParent is true,
    // which then needs a non-null parent.
    ItemProfileRoleCardBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read imageView under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return imageView;
  }

  /** Callers read storyTitleView under the name collectionNameView. */
  @NonNull
  public TextView getCollectionNameView() {
    // Returns the same TextView stored in storyTitleView, found under story_title_view.
    return storyTitleView;
  }
}
